// Stand-in for Minecraft's EntityHitResult: the aim at an entity (the game's attack passes none, as a server does).
package net.minecraft;

public class class_3966 {
}
