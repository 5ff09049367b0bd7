// Stand-in for Minecraft's StatusEffectInstance: an effect with its amplifier and the ticks it has left.
package net.minecraft;

public class class_1293 {
    public final class_1291 effect;
    public final int amplifier;
    public int duration;

    public class_1293(class_1291 effect, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    @Override
    public String toString() {
        return effect.name() + " " + amplifier + " (" + duration + ")";
    }
}
