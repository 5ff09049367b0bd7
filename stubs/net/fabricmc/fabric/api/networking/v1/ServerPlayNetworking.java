// Stand-in for Fabric API's ServerPlayNetworking: encodes a payload and hands it over the player's connection to its client.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class ServerPlayNetworking {
    public static void send(class_3222 player, class_8710 payload) {
        class_9139<class_9129, class_8710> codec = PayloadTypeRegistry.playS2C().codec(payload.method_56479());
        class_9129 buf = new class_9129();
        codec.encode(buf, payload);
        // A player with no client (a second player here) receives nothing.
        if (player.field_13987.client != null) {
            ClientPlayNetworking.receive(player.field_13987.client, codec.decode(buf));
        }
    }
}
