// Stand-in for Minecraft's SoundEvents: each sound is recorded by its field name (field_14879 is the enderman teleport).
package net.minecraft;

public final class class_3417 {
    public static final String field_14550 = "field_14550";
    public static final String field_15226 = "field_15226";
    public static final String field_14703 = "field_14703";
    public static final String field_14891 = "field_14891";
    public static final String field_14879 = "field_14879";
}
