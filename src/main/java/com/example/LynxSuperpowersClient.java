/*
 * Sets up the client side: it registers the four key bindings and their tick handler, attaches the
 * power help HUD element, and installs a receiver that applies each incoming PowerTagsPayload to
 * the context's player.
 */
package com.example;

import com.example.client.KeybindHandler;
import com.example.client.PowerHelpHud;
import com.example.network.PowerTagsPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

@Environment(EnvType.CLIENT)
public class LynxSuperpowersClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        KeybindHandler.register();
        PowerHelpHud.register();
        ClientPlayNetworking.registerGlobalReceiver(PowerTagsPayload.ID, (payload, context) -> payload.applyTo(context.player()));
    }
}
