/*
 * Gives a toggled invisibility power whose on/off flag lives in PowerManager state under one key.
 * onActivate only flips the flag and plays feedback. onServerTick does the actual work each tick:
 * when the flag is off it removes class_1294.field_5905, and when it is on it re-adds that effect,
 * clears the target of nearby mobs aimed at the player and spawns particles. onRemoved resets the
 * flag and removes the effect right away instead of waiting for the next tick.
 */
package com.example.power.powers;

import com.example.power.CooldownManager;
import com.example.power.Power;
import com.example.power.PowerManager;
import com.example.power.PowerType;

import java.util.List;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1308;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class InvisibilityPower implements Power {
    private static final String STATE_INVISIBLE = "invisible_active";

    @Override
    public PowerType type() {
        return PowerType.INVISIBILITY;
    }

    @Override
    public void onRemoved(class_3222 player, PowerManager powerManager, CooldownManager cooldownManager) {
        // Writing false here means a later reassignment starts with invisibility off.
        powerManager.setState(player, STATE_INVISIBLE, false);
        player.method_6016(class_1294.field_5905);
    }

    @Override
    public void onActivate(class_3222 player, PowerManager powerManager, CooldownManager cooldownManager) {
        boolean active = !powerManager.hasState(player, STATE_INVISIBLE);
        powerManager.setState(player, STATE_INVISIBLE, active);
        // Pitch shows the new state: 1.6 when turning on, 0.7 when turning off.
        player.method_51469().method_8396(null, player.method_24515(), class_3417.field_14891, class_3419.field_15248, 0.5f, active ? 1.6f : 0.7f);
        player.method_64398(class_2561.method_43470(active ? "Invisibility enabled" : "Invisibility disabled"));
    }

    @Override
    public void onServerTick(class_3222 player, PowerManager powerManager, CooldownManager cooldownManager, long gameTime) {
        // When the flag is off, this removes class_1294.field_5905 from the player on every tick,
        // whatever added it.
        if (!powerManager.hasState(player, STATE_INVISIBLE)) {
            player.method_6016(class_1294.field_5905);
            return;
        }

        // Re-adding the effect on every tick keeps it present for as long as the flag stays on.
        player.method_6092(new class_1293(class_1294.field_5905, 30, 0, true, false, false));

        // Nearby mobs lose track of the invisible player
        List<class_1308> mobs = player.method_51469().method_8390(class_1308.class, player.method_5829().method_1014(24.0D), mob -> mob.method_5968() == player);
        // Only mobs inside the player's box grown by 24.0 on each side whose method_5968() is this
        // player are matched; mobs aimed at anyone else are left alone.
        for (class_1308 mob : mobs) {
            mob.method_5980(null);
        }

        // Particles need a class_3218 world and a gameTime that is a multiple of 10, so there is
        // one burst of 4 every ten ticks.
        if (player.method_51469() instanceof class_3218 level && gameTime % 10L == 0L) {
            level.method_65096(
                class_2398.field_11214,
                player.method_23317(),
                player.method_23318() + 1.0D,
                player.method_23321(),
                4,
                0.2D,
                0.3D,
                0.2D,
                0.01D
            );
        }
    }

    @Override
    public class_2561 hudMessage(class_3222 player, PowerManager powerManager, CooldownManager cooldownManager, long gameTime) {
        boolean active = powerManager.hasState(player, STATE_INVISIBLE);
        return class_2561.method_43470("Power: Invisibility [" + (active ? "ON" : "OFF") + "]");
    }
}
