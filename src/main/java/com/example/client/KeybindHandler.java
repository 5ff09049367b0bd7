/*
 * Turns client key input into /power commands for the server. Four registered keys, bound to F, G,
 * H and V by default, are polled after every client tick; G opens the selection screen locally
 * instead of sending a command. Holding and then releasing sneak builds a charged jump for players
 * that carry the strength power tag, and Ctrl plus scroll sends throttled amp steps. The static
 * fields hold the key handles created in register and the state carried between ticks, and
 * register must run before handleKeys, which reads the key fields without null checks.
 */
package com.example.client;

import com.example.power.PowerType;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_310;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public final class KeybindHandler {
    private static class_304 activatePowerKey;
    private static class_304 openMenuKey;
    private static class_304 toggleTimeSlowKey;
    private static class_304 specialActionKey;
    /**
     * Wall-clock time of the last scroll that sent an amp command; it starts at 0, so the first
     * scroll always passes the throttle.
     */
    private static long lastScrollAdjustMs;
    /**
     * Ticks that sneak has been held on the ground with the strength tag, kept within 0..45 and
     * sent as the charge of "power jump" on release.
     */
    private static int strengthJumpChargeTicks;
    /**
     * Records that sneak was held while charging, so a release can be told apart from never having
     * sneaked.
     */
    private static boolean strengthSneakWasDown;

    private KeybindHandler() {
    }

    public static void register() {
        activatePowerKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.lynx-superpowers.activate",
                GLFW.GLFW_KEY_F,
                class_304.class_11900.field_62556
        ));
        openMenuKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.lynx-superpowers.open_menu",
                GLFW.GLFW_KEY_G,
                class_304.class_11900.field_62556
        ));
        toggleTimeSlowKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.lynx-superpowers.toggle_time_slow",
                GLFW.GLFW_KEY_H,
                class_304.class_11900.field_62556
        ));
        specialActionKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.lynx-superpowers.special_action",
                GLFW.GLFW_KEY_V,
                class_304.class_11900.field_62556
        ));

        // Polling happens at the end of every client tick, so all key handling and jump charging
        // advance once per tick.
        ClientTickEvents.END_CLIENT_TICK.register(KeybindHandler::handleKeys);
    }

    private static void handleKeys(class_310 client) {
        if (client.field_1724 == null) {
            return;
        }

        // Each while loop sends one command per true result of method_1436 and stops when it
        // returns false; the strings match the "activate", "timeslow" and "smash" literals of
        // PowerCommand's tree.
        while (activatePowerKey.method_1436()) {
            client.field_1724.field_3944.method_45730("power activate");
        }

        while (openMenuKey.method_1436()) {
            // Only opens the menu; the chosen power is sent later by the screen's buttons as
            // "power choose <id>".
            client.method_1507(new PowerSelectionScreen(PowerType.values()));
        }

        while (toggleTimeSlowKey.method_1436()) {
            client.field_1724.field_3944.method_45730("power timeslow");
        }

        while (specialActionKey.method_1436()) {
            client.field_1724.field_3944.method_45730("power smash");
        }

        handleStrengthChargedJump(client);
    }

    private static void handleStrengthChargedJump(class_310 client) {
        // When sending is not possible, or field_1755 is non-null, the charge state is cleared so
        // a half-built charge never carries over.
        if (client.field_1724 == null || client.field_1724.field_3944 == null || client.field_1755 != null) {
            strengthJumpChargeTicks = 0;
            strengthSneakWasDown = false;
            return;
        }

        // Strength is detected from the same "lynx_power:" tag string that PowerHelpHud reads.
        boolean isStrength = client.field_1724.method_5752().contains("lynx_power:strength");
        boolean sneakingKey = client.field_1690.field_1832.method_1434();
        boolean grounded = client.field_1724.method_24828();

        if (!isStrength) {
            strengthJumpChargeTicks = 0;
            strengthSneakWasDown = false;
            return;
        }

        // Holding sneak on the ground charges the jump, capped at 45 ticks
        if (sneakingKey && grounded) {
            strengthJumpChargeTicks = Math.min(45, strengthJumpChargeTicks + 1);
            strengthSneakWasDown = true;
            return;
        }

        // Fires on the first grounded tick after sneak is released with some charge. For example,
        // sneaking for 20 ticks and releasing sends "power jump 20", while holding for 60 ticks
        // still sends 45 because of the cap.
        if (strengthSneakWasDown && !sneakingKey && grounded && strengthJumpChargeTicks > 0) {
            client.field_1724.field_3944.method_45730("power jump " + strengthJumpChargeTicks);
        }

        // The charge is cleared after a release or while airborne, so releasing in mid-air sends
        // nothing; strengthSneakWasDown survives a hop while sneak stays held, but the charge
        // restarts from 0 on landing.
        if (!sneakingKey || !grounded) {
            strengthJumpChargeTicks = 0;
            if (!sneakingKey) {
                strengthSneakWasDown = false;
            }
        }
    }

    /**
     * Returns true when the scroll is taken as an amp adjustment, including throttled ones, and
     * false otherwise. Any scroll of 0.01 or more becomes a single step, so a scroll of 3.0 sends
     * "power amp 1" and one of -0.5 sends "power amp -1".
     */
    public static boolean handleCtrlScroll(double verticalAmount, long window) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.field_1724.field_3944 == null) {
            return false;
        }
        if (client.field_1755 != null) {
            return false;
        }
        if (Math.abs(verticalAmount) < 0.01) {
            return false;
        }

        boolean ctrlDown = GLFW.glfwGetKey(window, GLFW.GLFW_KEY_LEFT_CONTROL) == GLFW.GLFW_PRESS
                || GLFW.glfwGetKey(window, GLFW.GLFW_KEY_RIGHT_CONTROL) == GLFW.GLFW_PRESS;
        if (!ctrlDown) {
            return false;
        }

        // Throttle amp adjustments to one per 35 ms
        long now = System.currentTimeMillis();
        // A scroll within 35 ms of the last sent step is still reported as handled but sends
        // nothing, so a fast wheel spin yields at most one step per 35 ms.
        if (now - lastScrollAdjustMs < 35) {
            return true;
        }
        lastScrollAdjustMs = now;

        int delta = verticalAmount > 0 ? 1 : -1;
        client.field_1724.field_3944.method_45730("power amp " + delta);
        return true;
    }
}
