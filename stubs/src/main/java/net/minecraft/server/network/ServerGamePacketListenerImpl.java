// Stand-in for Minecraft, written for this mod.
package net.minecraft.server.network;

import net.minecraft.server.level.ServerPlayer;

/** The player's connection. */
public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) { this.player = player; }

    /** teleport(x, y, z, yaw, pitch) */
    public void m_9774_(double x, double y, double z, float yRot, float xRot) {
        player.m_6034_(x, y, z);
        player.yRot = yRot;
        player.xRot = xRot;
    }
}
