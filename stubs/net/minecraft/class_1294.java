// Stand-in for Minecraft's StatusEffects: the effects that the mod applies.
package net.minecraft;

/**
 * The effects here are plain records that are equal when their names match, not the game's
 * registry entries.
 */
public final class class_1294 {
    public static final class_1291 field_5904 = new class_1291("speed");
    public static final class_1291 field_5917 = new class_1291("haste");
    public static final class_1291 field_5900 = new class_1291("dolphins_grace");
    public static final class_1291 field_5923 = new class_1291("water_breathing");
    public static final class_1291 field_5905 = new class_1291("invisibility");
    public static final class_1291 field_5909 = new class_1291("slowness");
    public static final class_1291 field_5911 = new class_1291("weakness");
}
