// Stand-in for Minecraft's GameOptions: the game's own key bindings that the mod and the stand-in game read.
package net.minecraft;

public class class_315 {
    public final class_304 field_1832 = new class_304("key.sneak", 340, class_304.class_11900.field_62556);
    public final class_304 forwardKey = new class_304("key.forward", 87, class_304.class_11900.field_62556);
}
