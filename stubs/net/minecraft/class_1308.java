// Stand-in for Minecraft's MobEntity: a mob with a target.
package net.minecraft;

public class class_1308 extends class_1309 {
    /**
     * This flag marks hostile mobs here; the game marks them by subclass instead.
     */
    public final boolean hostile;
    private class_1309 target;

    public class_1308(class_1937 world, String name, float width, float height, boolean hostile) {
        super(world, name, width, height);
        this.hostile = hostile;
    }

    public class_1309 method_5968() {
        return target;
    }

    public void method_5980(class_1309 target) {
        this.target = target;
    }
}
