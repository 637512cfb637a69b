// Stand-in for Minecraft, written for this mod.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl(this);
    private final PlayerAdvancements advancements = new PlayerAdvancements();

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.f_8924_ = server;
    }

    public PlayerAdvancements m_8960_() { return advancements; }

    /** playNotifySound: a sound only this player hears. */
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
        // This only adds to the inherited sounds list, whereas Minecraft sends a sound packet to
        // this player's connection alone.
        sounds.add(new Level.PlayedSound(null, m_20185_(), m_20186_(), m_20189_(), sound, source, volume, pitch));
    }
}
