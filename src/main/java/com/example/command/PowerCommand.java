/*
 * Builds the /power command tree and routes each subcommand to PowerService, PowerManager or
 * SuperpowersConfig. The first register overload, called by LynxSuperpowers during initialization,
 * stores the services in static fields that the handlers read when a command runs. Set and remove
 * act on a named player, while choose, activate, amp, timeslow, smash, jump and info need a player
 * as the source. The parsePower and suggestPowers helpers handle id lookup and tab completion.
 * Each handler returns 1 on success and 0 when it rejects the source or the input.
 */
package com.example.command;

import com.example.config.SuperpowersConfig;
import com.example.power.CooldownManager;
import com.example.power.PowerManager;
import com.example.power.PowerService;
import com.example.power.PowerType;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.concurrent.CompletableFuture;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class PowerCommand {
    /**
     * Filled by register(PowerManager, CooldownManager, PowerService); the handlers that use them
     * assume that call has already happened.
     */
    private static PowerManager powerManager;
    private static CooldownManager cooldownManager;
    private static PowerService powerService;

    private PowerCommand() {
    }

    public static void register(PowerManager manager, CooldownManager cooldowns, PowerService service) {
        powerManager = manager;
        cooldownManager = cooldowns;
        powerService = service;
    }

    /**
     * The literals here are the strings the client sends: "activate", "timeslow", "smash", "jump
     * <charge>", "amp <delta>" and "choose <id>". Brigadier range-checks the integer arguments
     * before a handler runs, so amp accepts -255..255 and jump accepts 0..200, while the client
     * sends only ±1 and at most 45.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("power")
                .then(class_2170.method_9247("set")
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                .then(class_2170.method_9244("power", StringArgumentType.word())
                                        .suggests(PowerCommand::suggestPowers)
                                        .executes(PowerCommand::setPower))))
                .then(class_2170.method_9247("remove")
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                .executes(PowerCommand::removePower)))
                .then(class_2170.method_9247("choose")
                        .then(class_2170.method_9244("power", StringArgumentType.word())
                                .suggests(PowerCommand::suggestPowers)
                                .executes(PowerCommand::chooseSelfPower)))
                .then(class_2170.method_9247("activate")
                        .executes(PowerCommand::activatePower))
                .then(class_2170.method_9247("amp")
                        .then(class_2170.method_9244("delta", IntegerArgumentType.integer(-255, 255))
                                .executes(PowerCommand::adjustAmp)))
                .then(class_2170.method_9247("timeslow")
                        .executes(PowerCommand::toggleTimeSlow))
                .then(class_2170.method_9247("smash")
                        .executes(PowerCommand::specialAction))
                .then(class_2170.method_9247("jump")
                        .then(class_2170.method_9244("charge", IntegerArgumentType.integer(0, 200))
                                .executes(PowerCommand::chargedJump)))
                .then(class_2170.method_9247("info")
                        .executes(PowerCommand::info))
                .then(class_2170.method_9247("config")
                        .then(class_2170.method_9247("reload")
                                .executes(PowerCommand::reloadConfig))));
    }

    /**
     * Resolves the target first, then the power id. When parsePower returns null it has already
     * sent the error, so this method only returns 0.
     */
    private static int setPower(CommandContext<class_2168> context) {
        class_3222 target;
        try {
            target = class_2186.method_9315(context, "player");
        } catch (CommandSyntaxException e) {
            context.getSource().method_9213(class_2561.method_43470("Player not found"));
            return 0;
        }

        String value = StringArgumentType.getString(context, "power");
        PowerType power = parsePower(context.getSource(), value);
        if (power == null) {
            return 0;
        }

        powerService.setPower(target, power);
        context.getSource().method_9226(() -> class_2561.method_43470("Set " + target.method_5477().getString() + " power to " + power.displayName()), true);
        target.method_64398(class_2561.method_43470("Your power is now " + power.displayName()));
        return 1;
    }

    private static int removePower(CommandContext<class_2168> context) {
        class_3222 target;
        try {
            target = class_2186.method_9315(context, "player");
        } catch (CommandSyntaxException e) {
            context.getSource().method_9213(class_2561.method_43470("Player not found"));
            return 0;
        }

        powerService.removePower(target);
        context.getSource().method_9226(() -> class_2561.method_43470("Removed power from " + target.method_5477().getString()), true);
        target.method_64398(class_2561.method_43470("Your power has been removed"));
        return 1;
    }

    /**
     * Works like setPower but for the executing entity, which must be a class_3222; any other
     * source gets an error and 0.
     */
    private static int chooseSelfPower(CommandContext<class_2168> context) {
        if (!(context.getSource().method_9228() instanceof class_3222 player)) {
            context.getSource().method_9213(class_2561.method_43470("Only players can choose a power"));
            return 0;
        }

        String value = StringArgumentType.getString(context, "power");
        PowerType power = parsePower(context.getSource(), value);
        if (power == null) {
            return 0;
        }

        powerService.setPower(player, power);
        player.method_64398(class_2561.method_43470("Selected power: " + power.displayName()));
        return 1;
    }

    private static int activatePower(CommandContext<class_2168> context) {
        if (!(context.getSource().method_9228() instanceof class_3222 player)) {
            context.getSource().method_9213(class_2561.method_43470("Only players can activate powers"));
            return 0;
        }

        powerService.activate(player);
        return 1;
    }

    private static int info(CommandContext<class_2168> context) {
        if (!(context.getSource().method_9228() instanceof class_3222 player)) {
            context.getSource().method_9213(class_2561.method_43470("Only players can use /power info"));
            return 0;
        }

        String text = powerManager.getPower(player)
                .map(power -> "Current power: " + power.displayName())
                .orElse("No power selected");

        player.method_64398(class_2561.method_43470(text));
        return 1;
    }

    private static int adjustAmp(CommandContext<class_2168> context) {
        if (!(context.getSource().method_9228() instanceof class_3222 player)) {
            context.getSource().method_9213(class_2561.method_43470("Only players can adjust power amp"));
            return 0;
        }

        // A delta of 0 does nothing and still reports success.
        int delta = IntegerArgumentType.getInteger(context, "delta");
        if (delta == 0) {
            return 1;
        }

        int updated = powerService.adjustCurrentPowerAmp(player, delta);
        // A negative result from adjustCurrentPowerAmp means the change was refused, which the
        // message ties to Super Speed being on.
        if (updated < 0) {
            context.getSource().method_9213(class_2561.method_43470("Amp control works only while Super Speed is ON"));
            return 0;
        }
        return 1;
    }

    private static int toggleTimeSlow(CommandContext<class_2168> context) {
        if (!(context.getSource().method_9228() instanceof class_3222 player)) {
            context.getSource().method_9213(class_2561.method_43470("Only players can toggle time slow"));
            return 0;
        }

        // A false result means nothing was toggled, and the command reports failure with 0.
        boolean toggled = powerService.toggleCurrentPowerTimeSlow(player);
        if (!toggled) {
            context.getSource().method_9213(class_2561.method_43470("Time slow toggle works only with Super Speed selected"));
            return 0;
        }
        return 1;
    }

    /**
     * Unlike the other player-only commands, smash and jump give a non-player source no error
     * message, only 0.
     */
    private static int specialAction(CommandContext<class_2168> context) {
        if (!(context.getSource().method_9228() instanceof class_3222 player)) {
            return 0;
        }

        powerService.triggerCurrentPowerSpecial(player);
        return 1;
    }

    private static int chargedJump(CommandContext<class_2168> context) {
        if (!(context.getSource().method_9228() instanceof class_3222 player)) {
            return 0;
        }
        // The charge goes through unchanged, for example 45 from a fully charged client jump.
        int charge = IntegerArgumentType.getInteger(context, "charge");
        powerService.triggerCurrentPowerChargedJump(player, charge);
        return 1;
    }

    /**
     * Returns null rather than an Optional so callers can bail out early; the error listing
     * PowerType.choices() is sent only on a miss.
     */
    private static PowerType parsePower(class_2168 source, String raw) {
        return PowerType.fromId(raw).orElseGet(() -> {
            source.method_9213(class_2561.method_43470("Unknown power. Options: " + PowerType.choices()));
            return null;
        });
    }

    /**
     * Offers every PowerType id as a completion for both the set and choose power arguments.
     */
    private static CompletableFuture<Suggestions> suggestPowers(CommandContext<class_2168> context, SuggestionsBuilder builder) {
        for (PowerType type : PowerType.values()) {
            builder.suggest(type.id());
        }
        return builder.buildFuture();
    }

    /**
     * Re-runs the same SuperpowersConfig.load called at startup, so anything that reads the config
     * afterwards sees the reloaded values.
     */
    private static int reloadConfig(CommandContext<class_2168> context) {
        SuperpowersConfig.load();
        context.getSource().method_9226(() -> class_2561.method_43470("Reloaded lynx-superpowers config"), false);
        return 1;
    }
}
