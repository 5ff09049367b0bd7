package com.example;

import com.example.client.KeybindHandler;
import com.example.client.PowerHelpHud;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class LynxSuperpowersClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        KeybindHandler.register();
        PowerHelpHud.register();
    }
}
