/*
 * Sends an ability choice from client to server as the ordinal of an Abilities.Type. On the server
 * thread, handle maps the number back to a type and calls Abilities.use for the sender.
 */
package com.tordaria.doomsg.network;

import com.tordaria.doomsg.common.Abilities;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client -> serveur : le joueur a pressé une touche de talent.
 * Le client n'envoie que l'intention ; le serveur applique le talent.
 */
public class UseAbilityPacket {

    /**
     * Because the ordinal goes over the wire, reordering the constants of Abilities.Type changes
     * which ability a given number selects.
     */
    private final int ability; // Abilities.Type ordinal

    public UseAbilityPacket(Abilities.Type type) {
        this.ability = type.ordinal();
    }

    /**
     * Only decode uses this constructor, since it has a raw int rather than a type.
     */
    private UseAbilityPacket(int ability) {
        this.ability = ability;
    }

    public static void encode(UseAbilityPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.ability);
    }

    public static UseAbilityPacket decode(FriendlyByteBuf buf) {
        return new UseAbilityPacket(buf.m_130242_());
    }

    public static void handle(UseAbilityPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;
            Abilities.Type[] values = Abilities.Type.values();
            // With N types the accepted values run from 0 to N-1. Anything else, such as -1 or N,
            // is ignored instead of throwing from the array lookup.
            if (msg.ability >= 0 && msg.ability < values.length) {
                Abilities.use(player, values[msg.ability]);
            }
        });
        context.setPacketHandled(true);
    }
}
