// Stand-in for Minecraft's ParticleTypes: each particle is recorded by its field name (field_11214 is the portal).
package net.minecraft;

public final class class_2398 {
    public static final String field_11214 = "field_11214";
    public static final String field_11204 = "field_11204";
}
