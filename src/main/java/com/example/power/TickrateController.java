/*
 * Folds all tickrate requests made during one server tick into their minimum and applies it at the
 * tick's end, using static state shared by every caller. apply() calls the server only when the
 * request differs from the last applied rate, so a tick without requests brings the rate back to
 * 20.
 */
package com.example.power;

import net.minecraft.server.MinecraftServer;

public final class TickrateController {
    private static final float DEFAULT_TICKRATE = 20.0f;
    private static float requestedTickrate = DEFAULT_TICKRATE;
    private static float appliedTickrate = DEFAULT_TICKRATE;

    private TickrateController() {
    }

    public static void beginServerTick() {
        requestedTickrate = DEFAULT_TICKRATE;
    }

    public static void requestTickrate(float tickrate) {
        // Arguments below 1 count as 1, so requests of 8 and 0.5 in one tick end at 1.
        requestedTickrate = Math.min(requestedTickrate, Math.max(1.0f, tickrate));
    }

    public static void apply(MinecraftServer server) {
        // Changes under 0.01 are skipped, avoiding a call every tick.
        if (Math.abs(requestedTickrate - appliedTickrate) < 0.01f) {
            return;
        }

        server.method_54833().method_54671(requestedTickrate);
        appliedTickrate = requestedTickrate;
    }
}
