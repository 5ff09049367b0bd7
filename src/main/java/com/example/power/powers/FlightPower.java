/*
 * Makes flight a toggled power. onActivate flips a per-player boolean kept in PowerManager state,
 * and every other hook reads that flag back and passes it to updateFlight. updateFlight writes the
 * flag onto fields of player.method_31549() and then calls method_7355. onServerTick reapplies the
 * flag each tick, so while the power is held, any other change to those fields is overwritten on
 * the next tick. onRemoved stores false before its last update, so a later assignment starts with
 * flight off.
 */
package com.example.power.powers;

import com.example.config.SuperpowersConfig;
import com.example.power.CooldownManager;
import com.example.power.Power;
import com.example.power.PowerManager;
import com.example.power.PowerType;

import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class FlightPower implements Power {
    /**
     * Key for the on/off flag in PowerManager's per-player state; all five hooks below read or
     * write the flag through it.
     */
    private static final String STATE_FLIGHT_ACTIVE = "flight_active";

    @Override
    public PowerType type() {
        return PowerType.FLIGHT;
    }

    @Override
    public void onAssigned(class_3222 player, PowerManager powerManager, CooldownManager cooldownManager) {
        // Reapplies whatever flag PowerManager already holds, so a player who had flight on gets
        // it back on assignment.
        updateFlight(player, powerManager.hasState(player, STATE_FLIGHT_ACTIVE));
    }

    @Override
    public void onRemoved(class_3222 player, PowerManager powerManager, CooldownManager cooldownManager) {
        powerManager.setState(player, STATE_FLIGHT_ACTIVE, false);
        updateFlight(player, false);
    }

    @Override
    public void onActivate(class_3222 player, PowerManager powerManager, CooldownManager cooldownManager) {
        // The new value is the negation of the stored flag, so a false flag turns flight on and a
        // true one turns it off.
        boolean enabled = !powerManager.hasState(player, STATE_FLIGHT_ACTIVE);
        powerManager.setState(player, STATE_FLIGHT_ACTIVE, enabled);
        updateFlight(player, enabled);

        // Sound choice and pitch follow the new state: 1.2 when enabling, 0.8 when disabling.
        player.method_51469().method_8396(
            null,
            player.method_24515(),
            enabled ? class_3417.field_14550 : class_3417.field_15226,
            class_3419.field_15248,
            0.7f,
            enabled ? 1.2f : 0.8f
        );
        player.method_64398(class_2561.method_43470(enabled ? "Flight enabled" : "Flight disabled"));
    }

    @Override
    public void onServerTick(class_3222 player, PowerManager powerManager, CooldownManager cooldownManager, long gameTime) {
        boolean active = powerManager.hasState(player, STATE_FLIGHT_ACTIVE);
        updateFlight(player, active);
        if (active) {
            // Zeroing field_6017 on every active tick keeps it from building up for as long as
            // flight stays on.
            player.field_6017 = 0.0;
        }
    }

    @Override
    public class_2561 hudMessage(class_3222 player, PowerManager powerManager, CooldownManager cooldownManager, long gameTime) {
        boolean active = powerManager.hasState(player, STATE_FLIGHT_ACTIVE);
        return class_2561.method_43470("Power: Flight [" + (active ? "ON" : "OFF") + "]");
    }

    private void updateFlight(class_3222 player, boolean active) {
        // Players whose game mode already governs flight are left untouched
        if (player.method_68878() || player.method_7325()) {
            return;
        }

        SuperpowersConfig config = SuperpowersConfig.get();
        player.method_31549().field_7478 = active;
        // field_7479 can stay true only if it was already true and active is true; this line never
        // switches it on.
        player.method_31549().field_7479 = active && player.method_31549().field_7479;
        // The value comes from config on each call, so a changed flightSpeed takes effect on the
        // next tick.
        player.method_31549().method_7248(active ? config.flightSpeed : config.flightDefaultSpeed);
        if (!active) {
            player.method_31549().field_7479 = false;
        }
        player.method_7355();
    }
}
