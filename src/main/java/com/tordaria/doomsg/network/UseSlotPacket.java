/*
 * Sends a slot number from client to server. handle queues Abilities.useSlot for the sending
 * player on the server thread.
 */
package com.tordaria.doomsg.network;

import com.tordaria.doomsg.common.Abilities;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Client -> serveur : le joueur utilise un slot. */
public class UseSlotPacket {

    private final int slot;

    public UseSlotPacket(int slot) {
        this.slot = slot;
    }

    public static void encode(UseSlotPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.slot);
    }

    public static UseSlotPacket decode(FriendlyByteBuf buf) {
        return new UseSlotPacket(buf.m_130242_());
    }

    public static void handle(UseSlotPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;
            // This handler applies no range test of its own; slot reaches Abilities.useSlot
            // exactly as decoded.
            Abilities.useSlot(player, msg.slot);
        });
        context.setPacketHandled(true);
    }
}
