// Stand-in for Fabric API's PacketSender: the way back over a connection (the mod sends nothing through it).
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
