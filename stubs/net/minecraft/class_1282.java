// Stand-in for Minecraft's DamageSource: its name ("fall", "player") and the attacker, if any.
package net.minecraft;

public record class_1282(String name, class_1297 attacker) {
    public String method_5525() {
        return name;
    }
}
