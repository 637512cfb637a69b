package com.tordaria.doomsg.common;

import com.tordaria.doomsg.Config;
import com.tordaria.doomsg.registry.ModEffects;

import net.minecraft.ChatFormatting;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "doom_sg", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class EffectEvents {

    // Name of the scoreboard team that gives vulnerable entities their glow color;
    // also used to recognize and remove only our own team membership.
    private static final String TEAM_NAME = "doom_sg_vuln";

    /** Vulnerability amplifies incoming damage by a fixed percentage per level. */
    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        MobEffectInstance eff = event.getEntity().m_21124_(ModEffects.VULNERABILITY.get());
        if (eff != null) {
            // For example, with 0.25 per level, amplifier 0 gives ×1.25 and amplifier 1 gives
            // ×1.5. This event fires after armor reductions, so the multiplier scales the final
            // damage.
            float mult = 1.0F + Config.VULN_PER_LEVEL.get().floatValue() * (eff.m_19564_() + 1);
            event.setAmount(event.getAmount() * mult);
        }
    }

    /**
     * Lock a Vulnerable target's movement each server tick: horizontal motion and
     * movement input are zeroed, navigation is stopped and the attack target cleared.
     * Vertical motion is kept, so the entity can still fall.
     */
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity e = event.getEntity();
        if (e.m_9236_().f_46443_) return; // server logic only; client just renders
        if (!e.m_6084_()) return; // a dying entity was cleared by onDeath and must not glow again
        if (!e.m_21023_(ModEffects.VULNERABILITY.get())) return;
        // Zero planar motion each tick, but keep vertical so the mob still falls.
        Vec3 dm = e.m_20184_();
        e.m_20334_(0, dm.f_82480_, 0);
        e.f_20900_ = 0;
        e.f_20901_ = 0;
        e.f_20902_ = 0;
        e.m_6862_(false);
        // Mark the motion change so it gets synced.
        e.f_19864_ = true;
        // A marked creature does not chase: stop navigation and clear the target.
        if (e instanceof Mob mob) {
            mob.m_21573_().m_26573_();
            mob.m_6710_(null);
        }
        // Glow is reapplied every tick, so it comes back if something else turns it off while the
        // effect lasts.
        ensureGlow(e);
    }

    /** Attacks caused by a Vulnerable creature are cancelled. */
    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        Entity src = event.getSource().m_7639_();
        if (src instanceof LivingEntity le && le.m_21023_(ModEffects.VULNERABILITY.get())) {
            // Cancelling at the attack stage stops the hit before any damage is computed.
            event.setCanceled(true);
        }
    }

    /** When the effect runs out, stop the glowing. */
    @SubscribeEvent
    public static void onEffectExpired(MobEffectEvent.Expired event) {
        MobEffectInstance inst = event.getEffectInstance();
        // The instance can be null, so it is checked before its effect is compared.
        if (inst != null && inst.m_19544_() == ModEffects.VULNERABILITY.get()) {
            clearGlow(event.getEntity());
        }
    }

    /** Removing the effect (e.g. through milk or commands) must also clear the glow. */
    @SubscribeEvent
    public static void onEffectRemoved(MobEffectEvent.Remove event) {
        if (event.getEffect() == ModEffects.VULNERABILITY.get()) clearGlow(event.getEntity());
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        // Death also clears team membership, so dead entities do not stay on the vulnerability
        // team.
        clearGlow(event.getEntity());
    }

    /**
     * Force glowing and put the entity on the vulnerability team; glowing uses the
     * scoreboard team color for rendering.
     */
    private static void ensureGlow(LivingEntity e) {
        // Team and glow changes are made only on the server level's scoreboard; client levels skip
        // them.
        if (!(e.m_9236_() instanceof ServerLevel sl)) return;
        e.m_146915_(true);
        PlayerTeam team = vulnTeam(sl);
        // Joining only when not already a member avoids re-adding every tick. Joining replaces any
        // team the entity had, and clearGlow does not restore it.
        if (e.m_5647_() != team) sl.m_6188_().m_6546_(e.m_6302_(), team);
    }

    /** Turn glowing off and leave the team only if it is the one maintained by this mod. */
    private static void clearGlow(LivingEntity e) {
        if (!(e.m_9236_() instanceof ServerLevel sl)) return;
        e.m_146915_(false);
        // Glowing is turned off regardless, but membership is removed only from this mod's team.
        // An entity moved to another team keeps that team.
        PlayerTeam current = sl.m_6188_().m_83500_(e.m_6302_());
        if (current != null && TEAM_NAME.equals(current.m_5758_())) {
            sl.m_6188_().m_6519_(e.m_6302_(), current);
        }
    }

    private static PlayerTeam vulnTeam(ServerLevel sl) {
        Scoreboard sb = sl.m_6188_();
        PlayerTeam t = sb.m_83489_(TEAM_NAME);
        if (t == null) {
            // The team is created on first use and reused afterwards, so its color is set only
            // once.
            t = sb.m_83492_(TEAM_NAME);
            // Blue outline for every vulnerable target.
            t.m_83351_(ChatFormatting.BLUE);
            t.m_83362_(false);
        }
        return t;
    }

    private EffectEvents() {}
}
