package com.tordaria.doomsg.network;

import com.tordaria.doomsg.common.SyringeLogic;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** C->S : touche d'injection de la seringue. Aucun contenu. */
public class SyringeInjectPacket {

    public static void encode(SyringeInjectPacket m, FriendlyByteBuf buf) {
    }

    public static SyringeInjectPacket decode(FriendlyByteBuf buf) {
        return new SyringeInjectPacket();
    }

    /** Runs on the server thread; the sender injects with its worn syringe. */
    public static void handle(SyringeInjectPacket m, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player != null) SyringeLogic.inject(player);
        });
        context.setPacketHandled(true);
    }
}
