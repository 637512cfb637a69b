/*
 * Creates the mod's single SimpleChannel and registers seven packet types on it, each with its
 * encode, decode and handle methods. CHANNEL stays null until register runs, so register must be
 * called before any packet is sent. Each side accepts the other only when the peer reports exactly
 * the same protocol string.
 */
package com.tordaria.doomsg.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Canal réseau du mod. L'index des messages est FIGÉ : ne jamais réordonner ni insérer
 * au milieu (uniquement ajouter en fin), sinon les paquets désynchronisent côté client/serveur.
 */
public final class ModNetwork {

    /**
     * Client and server must hold the same value here. If the string differs, the equals checks
     * passed to newSimpleChannel reject the connection.
     */
    private static final String PROTOCOL = "1";
    public static SimpleChannel CHANNEL;

    public static void register() {
        CHANNEL = NetworkRegistry.newSimpleChannel(
                new ResourceLocation("doom_sg", "main"),
                () -> PROTOCOL,
                PROTOCOL::equals,
                PROTOCOL::equals);

        // Ids follow call order: UseAbilityPacket gets 0, ChargePacket 1, UseSlotPacket 2,
        // ArmorPacket 3, SlicePacket 4, SyringeSelectPacket 5 and SyringeInjectPacket 6. Both
        // sides decode by these numbers.
        int id = 0;
        CHANNEL.registerMessage(id++, UseAbilityPacket.class,
                UseAbilityPacket::encode, UseAbilityPacket::decode, UseAbilityPacket::handle);
        CHANNEL.registerMessage(id++, ChargePacket.class,
                ChargePacket::encode, ChargePacket::decode, ChargePacket::handle);
        CHANNEL.registerMessage(id++, UseSlotPacket.class,
                UseSlotPacket::encode, UseSlotPacket::decode, UseSlotPacket::handle);
        CHANNEL.registerMessage(id++, ArmorPacket.class,
                ArmorPacket::encode, ArmorPacket::decode, ArmorPacket::handle);
        CHANNEL.registerMessage(id++, SlicePacket.class,
                SlicePacket::encode, SlicePacket::decode, SlicePacket::handle);
        // Seringue : sélection à la molette et injection.
        CHANNEL.registerMessage(id++, SyringeSelectPacket.class,
                SyringeSelectPacket::encode, SyringeSelectPacket::decode, SyringeSelectPacket::handle);
        CHANNEL.registerMessage(id++, SyringeInjectPacket.class,
                SyringeInjectPacket::encode, SyringeInjectPacket::decode, SyringeInjectPacket::handle);
    }

    private ModNetwork() {}
}
