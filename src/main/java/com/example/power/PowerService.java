/*
 * Connects the powers to the game by registering server event handlers, running the per-tick loop,
 * and offering the calls that assign, remove and trigger powers. Each path looks up the player's
 * PowerType through PowerManager and the matching Power through PowerRegistry, and skips the hook
 * when either is missing. Each tick resets the tickrate request, sends every player a
 * PowerTagsPayload, ticks each power and shows its HUD text, then applies the lowest requested
 * tickrate. registerEvents() must be called for any handler to exist.
 */
package com.example.power;

import com.example.network.PowerTagsPayload;
import com.example.power.powers.SuperSpeedPower;

import java.util.Optional;
import java.util.function.Function;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1324;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.server.MinecraftServer;

public class PowerService {
    private final PowerManager powerManager;
    private final CooldownManager cooldownManager;

    public PowerService(PowerManager powerManager, CooldownManager cooldownManager) {
        this.powerManager = powerManager;
        this.cooldownManager = cooldownManager;
    }

    public void registerEvents() {
        // On join, onAssigned runs again for whatever power the player already carries.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
                onPlayerJoin(handler.method_32311()));

        // Cooldowns are held only in memory and are dropped when the player leaves.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
                cooldownManager.clearPlayer(handler.method_32311()));

        UseItemCallback.EVENT.register((player, level, hand) -> {
            // Client-side calls return at once, so powers only see server-side item use.
            if (level.method_8608()) {
                return class_1269.field_5811;
            }
            if (player instanceof class_3222 serverPlayer) {
                return withPower(serverPlayer, power ->
                        power.onUseItem(serverPlayer, serverPlayer.method_5998(hand), level, powerManager, cooldownManager));
            }
            return class_1269.field_5811;
        });

        AttackEntityCallback.EVENT.register((player, level, hand, entity, hitResult) -> {
            if (level.method_8608()) {
                return class_1269.field_5811;
            }
            if (player instanceof class_3222 serverPlayer) {
                // Returns field_5811 either way, the same value given for players with no power.
                applyExtraAttackDamage(serverPlayer, entity);
                return class_1269.field_5811;
            }
            return class_1269.field_5811;
        });

        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            if (!(entity instanceof class_3222 player)) {
                return true;
            }
            // Only damage whose source reports "fall" from method_5525 is considered; returning
            // false from ALLOW_DAMAGE blocks the damage.
            if (!"fall".equals(source.method_5525())) {
                return true;
            }
            // A flight player takes fall damage unless flight_active is set.
            if (powerManager.hasPower(player, PowerType.STRENGTH) && powerManager.hasState(player, "strength_smash_active")) {
                return false;
            }
            if (!powerManager.hasPower(player, PowerType.FLIGHT)) {
                return true;
            }
            return !powerManager.hasState(player, "flight_active");
        });
    }

    public void tickServer(MinecraftServer server) {
        // Reset before any power ticks, so a slower rate stays only if some power asks for it
        // again during this tick.
        TickrateController.beginServerTick();

        for (class_3222 player : server.method_3760().method_14571()) {
            long nowTick = player.method_51469().method_75260();
            Optional<PowerType> powerType = powerManager.getPower(player);
            // Runs for every player, with or without a power, so a leftover scale is undone once
            // strength is gone.
            ensureHulkScaleReset(player, powerType);
            // Sent before the empty check, so that a removed power reaches the client too.
            ServerPlayNetworking.send(player, PowerTagsPayload.of(player));
            if (powerType.isEmpty()) {
                continue;
            }

            Power power = PowerRegistry.get(powerType.get());
            if (power == null) {
                continue;
            }

            power.onServerTick(player, powerManager, cooldownManager, nowTick);
            class_2561 hudText = power.hudMessage(player, powerManager, cooldownManager, nowTick);
            if (!hudText.getString().isBlank()) {
                player.method_7353(hudText, true);
            }
        }

        // Runs after all players, so the lowest rate requested this tick is the one applied.
        TickrateController.apply(server);
    }

    /**
     * Skips STRENGTH players. For others the scale is set back to 1.0 when hulk_scaled is set or
     * the read value is over 0.01 from 1.0: 1.005 without the state is left, 1.5 is reset.
     */
    private void ensureHulkScaleReset(class_3222 player, Optional<PowerType> powerType) {
        boolean isStrength = powerType.isPresent() && powerType.get() == PowerType.STRENGTH;
        if (isStrength) {
            return;
        }

        class_1324 scale = player.method_5996(class_5134.field_47760);
        // With no such attribute there is nothing to reset, so only the state is cleared.
        if (scale == null) {
            powerManager.setState(player, "hulk_scaled", false);
            return;
        }

        boolean wasHulkState = powerManager.hasState(player, "hulk_scaled");
        boolean hasNonDefaultScale = Math.abs(scale.method_6201() - 1.0) > 0.01;
        if (!wasHulkState && !hasNonDefaultScale) {
            return;
        }

        scale.method_6192(1.0);
        player.method_18382();
        powerManager.setState(player, "hulk_scaled", false);
    }

    public void activate(class_3222 player) {
        withPower(player, power -> {
            power.onActivate(player, powerManager, cooldownManager);
            return class_1269.field_5812;
        });
    }

    public void setPower(class_3222 player, PowerType powerType) {
        // onRemoved runs before the strings change, so the old power can still read its states.
        // clearStates then wipes every state and onAssigned runs last, so states it sets survive.
        // Reassigning the same power still runs both hooks.
        Optional<PowerType> previous = powerManager.getPower(player);
        if (previous.isPresent()) {
            Power previousPower = PowerRegistry.get(previous.get());
            if (previousPower != null) {
                previousPower.onRemoved(player, powerManager, cooldownManager);
            }
        }
        powerManager.setPower(player, powerType);
        powerManager.clearStates(player);
        Power currentPower = PowerRegistry.get(powerType);
        if (currentPower != null) {
            currentPower.onAssigned(player, powerManager, cooldownManager);
        }
    }

    public void removePower(class_3222 player) {
        Optional<PowerType> previous = powerManager.getPower(player);
        if (previous.isPresent()) {
            Power previousPower = PowerRegistry.get(previous.get());
            if (previousPower != null) {
                previousPower.onRemoved(player, powerManager, cooldownManager);
            }
        }
        powerManager.removePower(player);
        powerManager.clearStates(player);
    }

    /**
     * Returns -1 when no power is set or it is not SuperSpeedPower, otherwise adjustAmplifier's
     * result.
     */
    public int adjustCurrentPowerAmp(class_3222 player, int delta) {
        Optional<PowerType> powerType = powerManager.getPower(player);
        if (powerType.isEmpty()) {
            return -1;
        }
        Power power = PowerRegistry.get(powerType.get());
        if (power instanceof SuperSpeedPower superSpeedPower) {
            return superSpeedPower.adjustAmplifier(player, delta);
        }
        return -1;
    }

    /**
     * Returns false when no power is set or registered, otherwise the power's own answer; the two
     * methods below follow the same pattern.
     */
    public boolean toggleCurrentPowerTimeSlow(class_3222 player) {
        Optional<PowerType> powerType = powerManager.getPower(player);
        if (powerType.isEmpty()) {
            return false;
        }
        Power power = PowerRegistry.get(powerType.get());
        if (power == null) {
            return false;
        }
        return power.toggleTimeSlow(player, powerManager, cooldownManager);
    }

    public boolean triggerCurrentPowerSpecial(class_3222 player) {
        Optional<PowerType> powerType = powerManager.getPower(player);
        if (powerType.isEmpty()) {
            return false;
        }
        Power power = PowerRegistry.get(powerType.get());
        if (power == null) {
            return false;
        }
        return power.specialAction(player, powerManager, cooldownManager);
    }

    public boolean triggerCurrentPowerChargedJump(class_3222 player, int chargeTicks) {
        Optional<PowerType> powerType = powerManager.getPower(player);
        if (powerType.isEmpty()) {
            return false;
        }
        Power power = PowerRegistry.get(powerType.get());
        if (power == null) {
            return false;
        }
        return power.chargedJump(player, chargeTicks, powerManager, cooldownManager);
    }

    private void onPlayerJoin(class_3222 player) {
        withPower(player, power -> {
            power.onAssigned(player, powerManager, cooldownManager);
            return class_1269.field_5812;
        });
    }

    private void applyExtraAttackDamage(class_3222 player, class_1297 target) {
        withPower(player, power -> {
            // Base damage is the player's attribute value from method_45325; the bonus goes out as
            // its own method_64419 call with a source built from the player.
            float bonus = power.extraAttackDamage(player, target, (float) player.method_45325(class_5134.field_23721));
            if (bonus > 0.0f) {
                target.method_64419(player.method_48923().method_48802(player), bonus);
            }
            return class_1269.field_5812;
        });
    }

    /**
     * Returns field_5811 when there is no power or no registered implementation, so event callers
     * can return the result unchanged.
     */
    private class_1269 withPower(class_3222 player, Function<Power, class_1269> action) {
        Optional<PowerType> powerType = powerManager.getPower(player);
        if (powerType.isEmpty()) {
            return class_1269.field_5811;
        }
        Power power = PowerRegistry.get(powerType.get());
        if (power == null) {
            return class_1269.field_5811;
        }
        return action.apply(power);
    }
}
