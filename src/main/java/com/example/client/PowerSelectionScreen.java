/*
 * Shows a menu with one button per given PowerType, stacked and centered on the screen. Pressing a
 * button sends "power choose" with that power's id and closes the screen. The render override
 * paints a full-screen backdrop and the centered title before the superclass draws the buttons,
 * and method_25421 is overridden to return false.
 */
package com.example.client;

import com.example.power.PowerType;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class PowerSelectionScreen extends class_437 {
    private final PowerType[] powers;

    public PowerSelectionScreen(PowerType[] powers) {
        super(class_2561.method_43470("Choose Superpower"));
        this.powers = powers;
    }

    @Override
    protected void method_25426() {
        int width = 180;
        int buttonHeight = 20;
        int spacing = 6;
        // Each button takes 26 units including its gap, and totalHeight also counts the gap after
        // the last one. For example, 5 powers give 130, so on a 240-tall screen the first button
        // starts at y (240-130)/2 = 55.
        int totalHeight = powers.length * (buttonHeight + spacing);
        int startX = (this.field_22789 - width) / 2;
        int startY = (this.field_22790 - totalHeight) / 2;

        for (int i = 0; i < powers.length; i++) {
            PowerType power = powers[i];
            int y = startY + i * (buttonHeight + spacing);
            // The lambda captures power fresh on each iteration, so every button sends its own id.
            this.method_37063(class_4185.method_46430(class_2561.method_43470(power.displayName()), button -> {
                        class_310 client = class_310.method_1551();
                        if (client.field_1724 != null) {
                            // The command is sent only when field_1724 is present, but
                            // method_25419 runs in either case.
                            client.field_1724.field_3944.method_45730("power choose " + power.id());
                        }
                        method_25419();
                    })
                    .method_46434(startX, y, width, buttonHeight)
                    .method_46431());
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xAA101018);
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 25, 0xFFFFFF);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
