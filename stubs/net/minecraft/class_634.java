// Stand-in for Minecraft's ClientPlayNetworkHandler: a command typed or sent by the client runs on the server as its player.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public class class_634 {
    public final List<String> sent = new ArrayList<>();
    private final MinecraftServer server;
    private final class_3222 player;

    public class_634(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.player = player;
    }

    public void method_45730(String command) {
        sent.add(command);
        server.execute(new class_2168(player, server), command);
    }
}
