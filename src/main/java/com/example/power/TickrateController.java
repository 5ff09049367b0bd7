package com.example.power;

import java.lang.reflect.Method;

import net.minecraft.server.MinecraftServer;

/**
 * All state is static, so there is one rate for the whole server, shared by all players.
 */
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
        // The lowest request in a tick wins, floored at 1.0. Requests of 12 and 8 give 8, and a
        // request of 0 gives 1.
        requestedTickrate = Math.min(requestedTickrate, Math.max(1.0f, tickrate));
    }

    public static void apply(MinecraftServer server) {
        // Changes under 0.01 are skipped, avoiding a reflective call every tick.
        if (Math.abs(requestedTickrate - appliedTickrate) < 0.01f) {
            return;
        }

        if (setServerTickrate(server, requestedTickrate)) {
            // The applied rate is updated only on success, so a failed set is tried again the next
            // tick.
            appliedTickrate = requestedTickrate;
        }
    }

    // Looks up the server's tick rate manager and its setter reflectively
    private static boolean setServerTickrate(MinecraftServer server, float tickrate) {
        try {
            Object manager = null;
            for (Method method : server.getClass().getMethods()) {
                // Takes the first public zero-argument method whose return type's simple name
                // contains "TickRate". The order from getMethods is unspecified.
                if (method.getParameterCount() == 0 && method.getReturnType().getSimpleName().contains("TickRate")) {
                    manager = method.invoke(server);
                    break;
                }
            }
            if (manager == null) {
                return false;
            }

            for (Method method : manager.getClass().getMethods()) {
                if ((method.getName().equalsIgnoreCase("setTickRate") || method.getName().equalsIgnoreCase("setTickrate"))
                        && method.getParameterCount() == 1
                        && (method.getParameterTypes()[0] == float.class || method.getParameterTypes()[0] == Float.class)) {
                    method.invoke(manager, tickrate);
                    return true;
                }
            }
            return false;
        } catch (Exception ignored) {
            return false;
        }
    }
}
