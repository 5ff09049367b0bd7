// Stand-in for Minecraft's Screen: title, size, buttons; drawing records the title's and buttons' labels.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
    public final List<class_4185> buttons = new ArrayList<>();
    protected final class_2561 field_22785;
    protected int field_22789;
    protected int field_22790;
    protected class_327 field_22793;
    private class_310 client;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public String title() {
        return field_22785.getString();
    }

    public void init(class_310 client, int width, int height) {
        this.client = client;
        this.field_22789 = width;
        this.field_22790 = height;
        this.field_22793 = client.field_1772;
        buttons.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends class_4185> T method_37063(T button) {
        buttons.add(button);
        return button;
    }

    public void method_25419() {
        client.method_1507(null);
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_4185 button : buttons) {
            context.method_27534(field_22793, button.message, button.x + button.width / 2, button.y + 6, 0xFFFFFF);
        }
    }

    public boolean method_25421() {
        return true;
    }

    /**
     * Presses the first button under the cursor for any mouse button, while the game's buttons
     * react only to the left button and only when active and visible.
     */
    public void mouseClicked(double mouseX, double mouseY) {
        for (class_4185 button : List.copyOf(buttons)) {
            if (mouseX >= button.x && mouseX < button.x + button.width && mouseY >= button.y && mouseY < button.y + button.height) {
                button.onPress.onPress(button);
                return;
            }
        }
    }
}
