// Stand-in for Minecraft's ServerCommandSource: who runs a command; feedback and errors go to the player, or to the console.
package net.minecraft;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final class_1297 entity;
    private final MinecraftServer server;

    public class_2168(class_1297 entity, MinecraftServer server) {
        this.entity = entity;
        this.server = server;
    }

    public class_1297 method_9228() {
        return entity;
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public void method_9213(class_2561 message) {
        send(message);
    }

    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        send(feedback.get());
    }

    private void send(class_2561 message) {
        if (entity instanceof class_3222 player) {
            player.method_64398(message);
        } else {
            server.console.add(message.getString());
        }
    }
}
