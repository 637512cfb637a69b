/*
 * Handles two combat rules on the Forge event bus, all server-side. When a player is hurt, a
 * stored armor pool from `DoomArmor` absorbs damage before health does. Non-player entities marked
 * as ignited by the cannon drop armor orbs once every 20 ticks while the burn check holds, and
 * again on death, sized from the cannon tier recorded in their persistent data.
 */
package com.tordaria.doomsg.common;

import com.tordaria.doomsg.Config;
import com.tordaria.doomsg.entity.DoomOrbEntity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 护甲吸收与护甲球掉落。
 * <ul>
 *   <li><b>护甲吸收</b>：玩家受伤时先由护甲值抵消伤害。</li>
 *   <li><b>护甲球掉落</b>：带点燃标记的生物在燃烧期间每秒、以及死亡时掉落 {@link DoomOrbEntity}。</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "doom_sg", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CombatEvents {

    private CombatEvents() {}

    /** 标记目标已被点燃的 key。 */
    public static final String FLAMED_TAG = "doom_sg_flamed";
    /** 点燃时记录的炮等级 key。 */
    public static final String FLAME_TIER_TAG = "doom_sg_flame_tier";

    /** 玩家受击 LOW：先由护甲吸收伤害，直至护甲耗尽。 */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onPlayerHurt(LivingHurtEvent event) {
        if (!Config.MOD_ENABLED.get()) return;
        if (!(event.getEntity() instanceof Player player) || player.m_9236_().f_46443_) return;
        // Sources in the damage tag checked here skip the armor pool entirely.
        if (event.getSource().m_269533_(DamageTypeTags.f_268738_)) return;

        float shield = DoomArmor.get(player);
        if (shield <= 0) return;
        float amount = event.getAmount();
        if (amount <= 0) return;

        // For example, a pool of 6 against a hit of 10 lets 4 through to health and leaves the
        // pool at 0.
        float absorbed = Math.min(shield, amount);
        event.setAmount(amount - absorbed);
        DoomArmor.set(player, shield - absorbed);
    }

    /** 点燃计时：带点燃标记且仍在燃烧的生物，每秒按炮等级掉落护甲球。 */
    @SubscribeEvent
    public static void onEntityTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity instanceof Player) return;
        Level level = entity.m_9236_();
        if (level.f_46443_) return;

        // Runs once every 20 ticks of the entity's own tick count, and only while `m_20094_()` is
        // positive; the flag check then limits drops to entities marked by the cannon.
        if (entity.m_20094_() > 0 && entity.f_19797_ % 20 == 0) {
            CompoundTag data = entity.getPersistentData();
            if (!data.m_128471_(CombatEvents.FLAMED_TAG)) return;
            int tier = data.m_128451_(CombatEvents.FLAME_TIER_TAG);
            int amount = CannonTier.armorPerSecond(tier);
            double ey = entity.m_20186_() + entity.m_20206_() * 0.5;
            // Orbs spawn at mid-height of the entity, with the amount split across at most
            // `MAX_ORBS_PER_DROP` orbs by `DoomOrbEntity.spawn`.
            DoomOrbEntity.spawn(level, entity.m_20185_(), ey, entity.m_20189_(), DoomOrbEntity.TYPE_ARMOR, amount, MAX_ORBS_PER_DROP);
        }

    }

    /**
     * 击杀奖励：带点燃标记且仍在燃烧的生物死亡时，按记录的炮等级额外掉落护甲球。
     */
    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().f_46443_ || entity instanceof Player) return;
        // The death drop needs the same positive `m_20094_()` as the tick drop, so a marked entity
        // that stopped burning before dying drops nothing extra.
        if (entity.m_20094_() <= 0) return;
        CompoundTag data = entity.getPersistentData();
        if (!data.m_128471_(CombatEvents.FLAMED_TAG)) return;
        int tierAtKill = data.m_128451_(CombatEvents.FLAME_TIER_TAG);
        // Uses the tier stored when the entity was marked, not the killer's current cannon.
        int kill = CannonTier.armorOnKill(tierAtKill);
        DoomOrbEntity.spawn(entity.m_9236_(), entity.m_20185_(),
                entity.m_20186_() + entity.m_20206_() * 0.5, entity.m_20189_(), DoomOrbEntity.TYPE_ARMOR, kill,
                MAX_ORBS_PER_DROP);
    }

    /** 单次掉落最多生成的护甲球数。 */
    private static final int MAX_ORBS_PER_DROP = 8;
}
