/*
 * Gives a Strength player a lasting scale boost, doubled melee damage, a charged jump and a Ground
 * Smash. onServerTick keeps the base of attribute field_47760 at 1.5 and, while the
 * strength_smash_active state is set, lands the smash on the first tick that method_24828 reports
 * true. specialAction sets that state in the air, and landSmash clears it and starts the 5-second
 * strength_smash cooldown that hudMessage shows. States live in PowerManager and cooldowns in
 * CooldownManager.
 */
package com.example.power.powers;

import com.example.power.CooldownManager;
import com.example.power.Power;
import com.example.power.PowerManager;
import com.example.power.PowerType;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1324;
import net.minecraft.class_1657;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5134;

public class StrengthPower implements Power {
    private static final String STATE_HULK_SCALED = "hulk_scaled";
    private static final String STATE_SMASH_ACTIVE = "strength_smash_active";
    private static final String SMASH_COOLDOWN_KEY = "strength_smash";
    private static final double HULK_SCALE = 1.5;
    /**
     * Charges longer than 45 ticks give the same lift as 45.
     */
    private static final int MAX_JUMP_CHARGE_TICKS = 45;
    private static final double JUMP_BASE_VELOCITY = 0.42;
    private static final double JUMP_CHARGE_VELOCITY = 1.6;
    private static final double SMASH_DOWN_VELOCITY = -2.5;
    private static final double SMASH_RADIUS = 4.0;
    private static final float SMASH_DAMAGE = 8.0f;
    /**
     * Horizontal speed given to each hit entity, split between x and z by its direction from the
     * player.
     */
    private static final double SMASH_KNOCKBACK = 1.2;
    private static final double SMASH_LIFT = 0.5;
    private static final int SMASH_COOLDOWN_SECONDS = 5;

    @Override
    public PowerType type() {
        return PowerType.STRENGTH;
    }

    @Override
    public void onServerTick(class_3222 player, PowerManager powerManager, CooldownManager cooldownManager, long gameTime) {
        class_1324 scale = player.method_5996(class_5134.field_47760);
        if (scale != null) {
            // The dimensions are recalculated only when the base really changes, not every tick.
            if (Math.abs(scale.method_6201() - HULK_SCALE) > 0.01) {
                scale.method_6192(HULK_SCALE);
                player.method_18382();
            }
            // Set on every tick the attribute exists, even when the base did not change.
            powerManager.setState(player, STATE_HULK_SCALED, true);
        }

        // Landing is polled tick by tick, so a smash started in the air resolves on the first
        // server tick that finds the player on the ground.
        if (powerManager.hasState(player, STATE_SMASH_ACTIVE) && player.method_24828()) {
            landSmash(player, powerManager, cooldownManager, gameTime);
        }
    }

    /**
     * Equal to the attacker's attack damage, so a Strength hit deals double.
     */
    @Override
    public float extraAttackDamage(class_1657 attacker, class_1297 target, float baseDamage) {
        // Worked number: a plain 1-point hit becomes 2, taking the zombie from 19 to 17 in
        // strengthHitsDealBonusDamage.
        return baseDamage;
    }

    @Override
    public boolean chargedJump(class_3222 player, int chargeTicks, PowerManager powerManager, CooldownManager cooldownManager) {
        // A zero or negative charge, or a player off the ground, gets no jump, and false reports
        // that nothing happened.
        if (chargeTicks <= 0 || !player.method_24828()) {
            return false;
        }

        // A full charge of 45 ticks adds 1.6 to the plain jump of 0.42; horizontal motion is kept.
        double charge = Math.min(chargeTicks, MAX_JUMP_CHARGE_TICKS) / (double) MAX_JUMP_CHARGE_TICKS;
        // For 10 ticks the charge is 10 / 45 = 0.222, so the vertical speed is 0.42 + 1.6 * 0.222
        // = 0.776; 60 ticks is clamped to 45 and gives 2.02.
        class_243 velocity = player.method_18798();
        player.method_18800(velocity.field_1352, JUMP_BASE_VELOCITY + JUMP_CHARGE_VELOCITY * charge, velocity.field_1350);
        player.field_6037 = true;
        return true;
    }

    @Override
    public boolean specialAction(class_3222 player, PowerManager powerManager, CooldownManager cooldownManager) {
        if (player.method_24828()) {
            player.method_64398(class_2561.method_43470("Ground Smash works only while falling"));
            return false;
        }
        long nowTick = player.method_51469().method_75260();
        // Checked before the state is set, so a refused smash changes nothing about the fall.
        if (cooldownManager.isCoolingDown(player, SMASH_COOLDOWN_KEY, nowTick)) {
            player.method_64398(class_2561.method_43470("Ground Smash ready in " + cooldownManager.remainingSeconds(player, SMASH_COOLDOWN_KEY, nowTick) + "s"));
            return false;
        }

        // The state stays until the landing, and PowerService cancels fall damage while it is set.
        powerManager.setState(player, STATE_SMASH_ACTIVE, true);
        class_243 velocity = player.method_18798();
        // Only the vertical part is replaced; x and z keep their current values.
        player.method_18800(velocity.field_1352, SMASH_DOWN_VELOCITY, velocity.field_1350);
        player.field_6037 = true;
        return true;
    }

    private void landSmash(class_3222 player, PowerManager powerManager, CooldownManager cooldownManager, long gameTime) {
        // The query's predicate keeps only class_1309 instances inside the player's box grown
        // through method_1014 by SMASH_RADIUS.
        for (class_1297 entity : player.method_51469().method_8333(player, player.method_5829().method_1014(SMASH_RADIUS), other -> other instanceof class_1309)) {
            // Worked number: 8 damage takes the test zombie from 20 to 12.
            entity.method_64419(player.method_48923().method_48802(player), SMASH_DAMAGE);
            // Pushed straight away from the player; one standing on the same spot goes along +x.
            double dx = entity.method_23317() - player.method_23317();
            double dz = entity.method_23321() - player.method_23321();
            double distance = Math.sqrt(dx * dx + dz * dz);
            if (distance < 0.01) {
                dx = 1.0;
                distance = 1.0;
            }
            // Example: a zombie at (4, 4) and a player at (0, 0) are 5.657 apart, so the zombie
            // gets x and z speed 4 / 5.657 * 1.2 = 0.849 and 0.5 upward.
            entity.method_18800(dx / distance * SMASH_KNOCKBACK, SMASH_LIFT, dz / distance * SMASH_KNOCKBACK);
            entity.field_6037 = true;
        }

        if (player.method_51469() instanceof class_3218 level) {
            level.method_65096(class_2398.field_11204, player.method_23317(), player.method_23318() + 0.1, player.method_23321(), 40, 1.5, 0.1, 1.5, 0.05);
        }
        player.method_51469().method_8396(null, player.method_24515(), class_3417.field_15226, class_3419.field_15248, 1.0f, 0.5f);

        // Clearing the state ends both the landing check in onServerTick and the fall-damage
        // cancel, so one activation smashes once.
        powerManager.setState(player, STATE_SMASH_ACTIVE, false);
        // The cooldown starts at impact, not at activation, so the HUD reads SMASH 5s right after
        // landing.
        cooldownManager.setCooldownSeconds(player, SMASH_COOLDOWN_KEY, gameTime, SMASH_COOLDOWN_SECONDS);
    }

    @Override
    public class_2561 hudMessage(class_3222 player, PowerManager powerManager, CooldownManager cooldownManager, long gameTime) {
        int seconds = cooldownManager.remainingSeconds(player, SMASH_COOLDOWN_KEY, gameTime);
        return class_2561.method_43470("Power: Strength [SMASH " + (seconds > 0 ? seconds + "s" : "READY") + "]");
    }
}
