/*
 * Defines the hooks a power implements, where only type() is required and each other hook defaults
 * to doing nothing or returning a neutral value. PowerService finds a player's implementation
 * through PowerRegistry and calls these hooks from server events, its per-tick loop and player
 * actions, handing over the shared PowerManager and CooldownManager.
 */
package com.example.power;

import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public interface Power {
    PowerType type();

    default void onAssigned(class_3222 player, PowerManager powerManager, CooldownManager cooldownManager) {
    }

    default void onRemoved(class_3222 player, PowerManager powerManager, CooldownManager cooldownManager) {
    }

    default void onActivate(class_3222 player, PowerManager powerManager, CooldownManager cooldownManager) {
    }

    default void onServerTick(class_3222 player, PowerManager powerManager, CooldownManager cooldownManager, long gameTime) {
    }

    default class_1269 onUseItem(class_3222 player, class_1799 stack, class_1937 level, PowerManager powerManager, CooldownManager cooldownManager) {
        return class_1269.field_5811;
    }

    /**
     * A result above zero is dealt by PowerService as separate damage; baseDamage is the
     * attacker's attribute value read there.
     */
    default float extraAttackDamage(class_1657 attacker, class_1297 target, float baseDamage) {
        return 0.0f;
    }

    default void onTargetingMob(class_3222 player, class_1308 mob, PowerManager powerManager, CooldownManager cooldownManager) {
    }

    default class_2561 hudMessage(class_3222 player, PowerManager powerManager, CooldownManager cooldownManager, long gameTime) {
        // PowerService shows the returned text only when its string is not blank.
        return class_2561.method_43473();
    }

    /**
     * This and the two hooks below report whether the action was handled; PowerService passes the
     * result back unchanged.
     */
    default boolean toggleTimeSlow(class_3222 player, PowerManager powerManager, CooldownManager cooldownManager) {
        return false;
    }

    default boolean specialAction(class_3222 player, PowerManager powerManager, CooldownManager cooldownManager) {
        return false;
    }

    default boolean chargedJump(class_3222 player, int chargeTicks, PowerManager powerManager, CooldownManager cooldownManager) {
        return false;
    }
}
