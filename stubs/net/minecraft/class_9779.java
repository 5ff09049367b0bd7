// Stand-in for Minecraft's RenderTickCounter: the mod's HUD reads nothing from it.
package net.minecraft;

public interface class_9779 {
}
