// Stand-in for Minecraft's ServerTickManager: the tick rate that the server runs at.
package net.minecraft;

public class class_8915 {
    private float tickRate = 20.0f;

    public void method_54671(float tickRate) {
        this.tickRate = tickRate;
    }

    public float method_54748() {
        return tickRate;
    }
}
