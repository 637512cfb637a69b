// Stand-in for Minecraft, written for this mod.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.UUID;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import top.theillusivec4.curios.api.CuriosApi;

/** The server's level; it ticks its entities. */
public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    /** Host: the server this level belongs to. */
    public MinecraftServer server() { return server; }

    /** getEntity(uuid) */
    public Entity m_8791_(UUID uuid) {
        for (Entity e : entities) if (e.m_20148_().equals(uuid)) return e;
        return null;
    }

    /** sendParticles: particles are not kept; returns how many players would see them. */
    public int m_8767_(ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        return (int) entities.stream().filter(e -> e instanceof Player).count();
    }

    /**
     * Host: ticks every entity (living ones also tick their worn curios, players the items of
     * their inventory), then drops discarded ones and dead non-players.
     */
    public void tickEntities() {
        for (Entity e : new ArrayList<>(entities)) {
            if (e.isRemoved()) continue;
            e.setOldPos();
            e.f_19797_++;
            e.m_8119_();
            if (e instanceof LivingEntity le) CuriosApi.tick(le);
            if (e instanceof Player p) {
                for (int i = 0; i < p.m_150109_().m_6643_(); i++) {
                    var stack = p.m_150109_().m_8020_(i);
                    if (!stack.m_41619_()) stack.m_41720_().m_6883_(stack, this, p, i, i == p.m_150109_().selected);
                }
            }
        }
        entities.removeIf(e -> e.isRemoved() || e instanceof LivingEntity le && !(e instanceof Player) && le.m_21224_());
    }

    /** Host: game time + 1. */
    public void advanceTime() { gameTime++; }
}
