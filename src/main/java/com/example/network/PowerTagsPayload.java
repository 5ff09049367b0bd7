package com.example.network;

import com.example.LynxSuperpowers;

import java.util.stream.Collectors;

import net.minecraft.class_1297;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * The game sends no command tags to clients, so the player's lynx_power: and lynx_state: tags,
 * which the client's HUD and keys read, travel in this payload, joined by spaces.
 */
public record PowerTagsPayload(String tags) implements class_8710 {
    private static final String TAG_PREFIX = "lynx_";
    public static final class_8710.class_9154<PowerTagsPayload> ID = new class_8710.class_9154<>(class_2960.method_60655(LynxSuperpowers.MOD_ID, "power_tags"));
    public static final class_9139<class_9129, PowerTagsPayload> CODEC = class_9139.method_56434(class_9135.field_48554, PowerTagsPayload::tags, PowerTagsPayload::new);

    public static PowerTagsPayload of(class_3222 player) {
        return new PowerTagsPayload(player.method_5752().stream()
                .filter(tag -> tag.startsWith(TAG_PREFIX))
                .collect(Collectors.joining(" ")));
    }

    /**
     * Replaces the lynx_ tags of the receiving player with the ones carried here.
     */
    public void applyTo(class_1297 player) {
        player.method_5752().removeIf(tag -> tag.startsWith(TAG_PREFIX));
        for (String tag : tags.split(" ")) {
            if (!tag.isEmpty()) {
                player.method_5780(tag);
            }
        }
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
