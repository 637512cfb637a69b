/*
 * Keeps a list of smoke spheres, each tied to a dimension and an expiry game time, and uses them
 * to hide players from mobs. add registers a sphere. onChangeTarget cancels a new player target
 * that hidden reports as concealed, and onLivingTick clears an existing player target by the same
 * test. At the end of each server tick, onServerTick drops spheres whose dimension is gone or
 * whose game time has reached expireAt.
 */
package com.tordaria.doomsg.common;

import com.tordaria.doomsg.Config;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 烟雾弹：区域视线遮蔽。
 * <p>
 * 烟雾区存在期间，玩家身处烟雾球内，或生物到玩家的视线穿过烟雾球时，生物看不见该玩家：
 * - 拦截 LivingChangeTargetEvent：生物把看不见的玩家设为新目标时取消。
 * - 每 tick 清除生物身上已看不见的玩家目标（已在攻击的也脱锁）。
 * 过期或所在维度不存在的烟雾在服务器 tick 末移除。
 */
@Mod.EventBusSubscriber(modid = "doom_sg", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class SmokeEvents {

    /**
     * expireAt is compared with the game time of the cloud's own dimension.
     */
    private record Cloud(ResourceKey<Level> dim, Vec3 center, double radius, long expireAt) {}

    /**
     * Clouds from all dimensions share this list, so each lookup filters by dimension.
     */
    private static final List<Cloud> CLOUDS = new ArrayList<>();

    public static void add(ResourceKey<Level> dim, Vec3 center, double radius, long expireAt) {
        CLOUDS.add(new Cloud(dim, center, radius, expireAt));
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || CLOUDS.isEmpty()) return;
        MinecraftServer server = event.getServer();
        CLOUDS.removeIf(c -> {
            ServerLevel lvl = server.m_129880_(c.dim);
            return lvl == null || lvl.m_46467_() >= c.expireAt;
        });
    }

    /** 玩家身处烟雾球内，或生物到玩家的视线穿过烟雾球 → 看不见。 */
    private static boolean hidden(ResourceKey<Level> dim, Mob mob, Player player) {
        Vec3 pe = player.m_146892_();
        Vec3 pf = player.m_20182_();
        Vec3 me = mob.m_146892_();
        for (Cloud c : CLOUDS) {
            if (!c.dim.equals(dim)) continue;
            double r2 = c.radius * c.radius;
            // The player counts as hidden if either the eye or the feet are inside the sphere.
            if (pe.m_82557_(c.center) <= r2 || pf.m_82557_(c.center) <= r2) return true;
            // Otherwise, the line from the mob's eye to the player's eye is tested against the
            // sphere.
            if (segmentIntersectsSphere(me, pe, c.center, c.radius)) return true;
        }
        return false;
    }

    private static boolean segmentIntersectsSphere(Vec3 a, Vec3 b, Vec3 center, double r) {
        Vec3 d = b.m_82546_(a);
        double dd = d.m_82526_(d);
        // When the segment is a single point, the test is whether that point lies in the sphere.
        if (dd < 1.0e-8) return a.m_82557_(center) <= r * r;
        // Projects the centre onto the segment and clamps t to [0,1] so the closest point stays
        // between a and b; with a at x 0, b at x 10 and the centre at x 12, t = 1.2 is clamped to
        // 1, so the closest point is b.
        double t = Math.max(0, Math.min(1, -a.m_82546_(center).m_82526_(d) / dd));
        return a.m_82549_(d.m_82490_(t)).m_82557_(center) <= r * r;
    }

    @SubscribeEvent
    public static void onChangeTarget(LivingChangeTargetEvent event) {
        if (!Config.MOD_ENABLED.get() || CLOUDS.isEmpty()) return;
        if (!(event.getEntity() instanceof Mob mob) || mob.m_9236_().f_46443_) return;
        if (!(event.getNewTarget() instanceof Player player)) return;
        // Cancelling the event keeps the mob from switching to the hidden player.
        if (hidden(mob.m_9236_().m_46472_(), mob, player)) event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (CLOUDS.isEmpty()) return;
        if (!(event.getEntity() instanceof Mob mob) || mob.m_9236_().f_46443_) return;
        if (!(mob.m_5448_() instanceof Player player)) return;
        if (hidden(mob.m_9236_().m_46472_(), mob, player)) {
            // Clearing the target also makes a mob that is already attacking lose the player.
            mob.m_6710_(null);
        }
    }

    private SmokeEvents() {}
}
