// Stand-in for Minecraft, written for this mod.
package net.minecraft.network.protocol.game;

/** The client side of the game connection. */
public interface ClientGamePacketListener {}
