/*
 * Tracks cooldown deadlines as absolute game ticks, keyed first by the player's UUID and then by a
 * free-form string key. Deadlines are set directly or as seconds at 20 ticks each. Queries turn
 * the gap between a deadline and the given tick into ticks or whole seconds, never below zero.
 */
package com.example.power;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_3222;

public class CooldownManager {
    private final Map<UUID, Map<String, Long>> cooldowns = new HashMap<>();

    public void setCooldown(class_3222 player, String key, long untilTick) {
        cooldowns.computeIfAbsent(player.method_5667(), id -> new HashMap<>()).put(key, untilTick);
    }

    public void setCooldownSeconds(class_3222 player, String key, long nowTick, int seconds) {
        // With nowTick 100 and 3 seconds, the deadline is tick 160.
        setCooldown(player, key, nowTick + (long) seconds * 20L);
    }

    public boolean isCoolingDown(class_3222 player, String key, long nowTick) {
        return remainingTicks(player, key, nowTick) > 0L;
    }

    public long remainingTicks(class_3222 player, String key, long nowTick) {
        Long untilTick = cooldowns.getOrDefault(player.method_5667(), Map.of()).get(key);
        if (untilTick == null) {
            return 0L;
        }
        return Math.max(0L, untilTick - nowTick);
    }

    public int remainingSeconds(class_3222 player, String key, long nowTick) {
        long ticks = remainingTicks(player, key, nowTick);
        // Rounds up: 21 ticks left gives ceil(1.05) = 2, so this reaches 0 only when no ticks
        // remain.
        return (int) Math.ceil(ticks / 20.0);
    }

    public void clearPlayer(class_3222 player) {
        cooldowns.remove(player.method_5667());
    }
}
