/*
 * Draws a help panel in the top-left of the HUD, attached before the vanilla chat element, for
 * players that carry a "lynx_power:" tag. render finds the power from that tag, gets the text
 * lines from buildLines, sizes a box to the widest line and draws the header line in a different
 * color from the rest. The flight and invisibility status lines come from "lynx_state:" tags, so
 * the panel shows whatever those tags say at render time.
 */
package com.example.client;

import com.example.LynxSuperpowers;
import com.example.power.PowerType;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

@Environment(EnvType.CLIENT)
public final class PowerHelpHud {
    /**
     * The same prefix KeybindHandler checks; whatever follows it is looked up as a PowerType id.
     */
    private static final String POWER_TAG_PREFIX = "lynx_power:";

    private PowerHelpHud() {
    }

    public static void register() {
        HudElementRegistry.attachElementBefore(
                VanillaHudElements.CHAT,
                class_2960.method_60655(LynxSuperpowers.MOD_ID, "power_help"),
                PowerHelpHud::render
        );
    }

    private static void render(class_332 context, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) {
            return;
        }

        Optional<PowerType> powerType = getCurrentPower(client.field_1724);
        if (powerType.isEmpty()) {
            return;
        }

        List<String> lines = buildLines(client.field_1724, powerType.get());
        if (lines.isEmpty()) {
            return;
        }

        // The layout is fixed: an 8-unit margin and 10 units per line. For example, 5 lines give a
        // height of 5*10+6 = 56, and the box extends 4 units left of and above the text and 6
        // units past the widest line.
        int x = 8;
        int y = 8;
        int lineHeight = 10;
        int width = 0;
        for (String line : lines) {
            width = Math.max(width, client.field_1772.method_1727(line));
        }
        int height = lines.size() * lineHeight + 6;

        context.method_25294(x - 4, y - 4, x + width + 6, y + height, 0x90000000);
        for (int i = 0; i < lines.size(); i++) {
            // Index 0 is the "Power:" header added first in buildLines, so only it gets the first
            // color.
            int color = i == 0 ? 0x8CFF8C : 0xFFFFFF;
            context.method_25303(client.field_1772, lines.get(i), x, y + i * lineHeight, color);
        }
    }

    /**
     * Only the first tag with the prefix counts. If its suffix is not a known id the result is
     * empty even when a later tag would match, and the tag collection's iteration order decides
     * which tag comes first.
     */
    private static Optional<PowerType> getCurrentPower(class_1657 player) {
        for (String tag : player.method_5752()) {
            if (!tag.startsWith(POWER_TAG_PREFIX)) {
                continue;
            }
            String id = tag.substring(POWER_TAG_PREFIX.length());
            return PowerType.fromId(id);
        }
        return Optional.empty();
    }

    /**
     * The "Power:" header and the trailing menu hint surround the per-power lines, so every result
     * has at least two entries.
     */
    private static List<String> buildLines(class_1657 player, PowerType powerType) {
        List<String> lines = new ArrayList<>();
        lines.add("Power: " + powerType.displayName());

        // A power with no case here shows only the header and menu lines.
        switch (powerType) {
            case FLIGHT -> {
                boolean active = player.method_5752().contains("lynx_state:flight_active");
                lines.add("F: Flight an/aus");
                lines.add("Status: " + (active ? "AN" : "AUS"));
            }
            case SUPER_SPEED -> {
                lines.add("F: Super Speed an/aus");
                lines.add("Strg + Mausrad: AMP +/-");
                lines.add("H: Zeitlupe an/aus");
            }
            case STRENGTH -> {
                lines.add("Sneak halten: Jump laden");
                lines.add("Sneak loslassen: Super Jump");
                lines.add("V (im Fall): Ground Smash");
                lines.add("Hulk aktiv bei Strength");
            }
            case INVISIBILITY -> {
                boolean active = player.method_5752().contains("lynx_state:invisible_active");
                lines.add("F: Unsichtbarkeit an/aus");
                lines.add("Status: " + (active ? "AN" : "AUS"));
            }
            case TELEPORT -> {
                lines.add("Rechtsklick: Teleport");
                lines.add("F: Teleport (zus\u00e4tzlich)");
            }
        }

        lines.add("G: Power-Men\u00fc");
        return lines;
    }
}
