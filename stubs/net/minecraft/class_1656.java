// Stand-in for Minecraft's PlayerAbilities: may fly, flying and fly speed.
package net.minecraft;

public class class_1656 {
    public boolean field_7478;
    public boolean field_7479;
    private float flySpeed = 0.05f;

    public void method_7248(float flySpeed) {
        this.flySpeed = flySpeed;
    }

    public float method_7252() {
        return flySpeed;
    }
}
