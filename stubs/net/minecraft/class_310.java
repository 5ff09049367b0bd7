// Stand-in for Minecraft's MinecraftClient: its player, open screen, options, text renderer and mouse.
package net.minecraft;

public class class_310 {
    private static class_310 instance;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    public final class_312 mouse = new class_312();
    public final int width;
    public final int height;
    public class_746 field_1724;
    public class_437 field_1755;

    public class_310(int width, int height) {
        this.width = width;
        this.height = height;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    /**
     * The old screen gets no removed call here, unlike the game's setScreen.
     */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.init(this, width, height);
        }
    }
}
