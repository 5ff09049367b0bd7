// Stand-in for Fabric API's HudElementRegistry: the mod's HUD layers, drawn in order (the game's own layers draw nothing here).
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_9779;

public final class HudElementRegistry {
    private static final List<HudElement> ELEMENTS = new ArrayList<>();

    public static void attachElementBefore(class_2960 beforeThis, class_2960 id, HudElement element) {
        ELEMENTS.add(element);
    }

    public static void render(class_332 context, class_9779 tickCounter) {
        for (HudElement element : ELEMENTS) {
            element.render(context, tickCounter);
        }
    }
}
