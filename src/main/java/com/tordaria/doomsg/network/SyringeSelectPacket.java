/*
 * Carries a scroll offset from client to server. handle queues SyringeLogic.cycleSelected for the
 * sending player on the server thread.
 */
package com.tordaria.doomsg.network;

import com.tordaria.doomsg.common.SyringeLogic;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** C->S : molette de la seringue. {@code delta} = décalage de la sélection. */
public class SyringeSelectPacket {

    private final int delta;

    public SyringeSelectPacket(int delta) {
        this.delta = delta;
    }

    public static void encode(SyringeSelectPacket m, FriendlyByteBuf buf) {
        buf.m_130130_(m.delta);
    }

    public static SyringeSelectPacket decode(FriendlyByteBuf buf) {
        // The single int is the whole payload, read with m_130242_ to pair with the m_130130_
        // write in encode.
        return new SyringeSelectPacket(buf.m_130242_());
    }

    public static void handle(SyringeSelectPacket m, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // getSender yields null when no server player sent the packet; in that case nothing
            // happens. The delta, negative or positive, is passed on unchanged.
            if (player != null) SyringeLogic.cycleSelected(player, m.delta);
        });
        context.setPacketHandled(true);
    }
}
