package com.tordaria.doomsg.common;

import com.tordaria.doomsg.Config;
import com.tordaria.doomsg.network.ArmorPacket;
import com.tordaria.doomsg.network.ModNetwork;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.PacketDistributor;

/**
 * <b>Doom Armor</b>: a value stored in the player's persistent data, capped at
 * {@code armorCapFraction × max HP} and synced to the client whenever it changes.
 */
public final class DoomArmor {

    private static final String KEY = "doom_sg_armor";

    /** Maximum armor the wearer can hold. */
    public static float maxArmor(Player p) {
        // For example, 20 max HP with a fraction of 0.5 gives a cap of 10.
        return (float) (p.m_21233_() * Config.ARMOR_CAP_FRACTION.get());
    }

    public static float get(Player p) {
        CompoundTag pd = p.getPersistentData();
        // A missing key reads as 0, and a negative stored value is floored to 0.
        return pd.m_128441_(KEY) ? Math.max(0f, pd.m_128457_(KEY)) : 0f;
    }

    public static void set(Player p, float v) {
        float clamped = Math.max(0f, Math.min(v, maxArmor(p)));
        // The clamped value is rounded to hundredths, so 3.14159 is stored as 3.14.
        clamped = Math.round(clamped * 100f) / 100f;
        p.getPersistentData().m_128350_(KEY, clamped);
        if (p instanceof ServerPlayer sp) sync(sp);
    }

    /** Grant a quantity of armor, returning how much was actually added. */
    public static float add(Player p, float amount) {
        float before = get(p);
        set(p, before + amount);
        // Returns the real change after clamping and rounding. It can be less than amount, and it
        // is negative if stored armor was above a cap that has since dropped.
        return get(p) - before;
    }

    public static void sync(ServerPlayer p) {
        // Skipping the send here still leaves the stored value updated by set.
        if (ModNetwork.CHANNEL == null) return; // network channel not set up yet
        ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> p),
                new ArmorPacket(get(p), maxArmor(p)));
    }

    private DoomArmor() {}
}
