// Stand-in for Minecraft's ServerPlayNetworkHandler: a player's connection, and the client at its other end (none for a player without one).
package net.minecraft;

public class class_3244 {
    private final class_3222 player;
    public final class_310 client;

    public class_3244(class_3222 player, class_310 client) {
        this.player = player;
        this.client = client;
        player.field_13987 = this;
    }

    public class_3222 method_32311() {
        return player;
    }
}
