// Stand-in for Minecraft's ItemStack: what a hand holds (the stand-in game's items have no use of their own).
package net.minecraft;

public class class_1799 {
}
