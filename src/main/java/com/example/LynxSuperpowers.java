/*
 * Sets the mod up at startup. One shared PowerManager, CooldownManager and PowerService are built
 * as static singletons. onInitialize loads the config, bootstraps the power registry, registers
 * the server-to-client tag payload and hands the singletons to PowerCommand. It then hooks command
 * registration and an end-of-server-tick callback into the service.
 */
package com.example;

import com.example.command.PowerCommand;
import com.example.config.SuperpowersConfig;
import com.example.network.PowerTagsPayload;
import com.example.power.CooldownManager;
import com.example.power.PowerManager;
import com.example.power.PowerRegistry;
import com.example.power.PowerService;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LynxSuperpowers implements ModInitializer {
    public static final String MOD_ID = "lynx-superpowers";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public static final PowerManager POWER_MANAGER = new PowerManager();
    public static final CooldownManager COOLDOWN_MANAGER = new CooldownManager();
    /**
     * Declared after the two managers it receives, because static fields initialize in textual
     * order.
     */
    public static final PowerService POWER_SERVICE = new PowerService(POWER_MANAGER, COOLDOWN_MANAGER);

    @Override
    public void onInitialize() {
        SuperpowersConfig.load();
        PowerRegistry.bootstrap();
        PayloadTypeRegistry.playS2C().register(PowerTagsPayload.ID, PowerTagsPayload.CODEC);
        // Stores the shared instances in PowerCommand's static fields before any command can
        // execute; the dispatcher overload registered below only builds the command tree.
        PowerCommand.register(POWER_MANAGER, COOLDOWN_MANAGER, POWER_SERVICE);
        POWER_SERVICE.registerEvents();

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                PowerCommand.register(dispatcher));

        ServerTickEvents.END_SERVER_TICK.register(POWER_SERVICE::tickServer);

        LOGGER.info("Initialized superpowers system");
    }
}
