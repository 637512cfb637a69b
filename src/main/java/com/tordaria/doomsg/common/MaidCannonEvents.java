/*
 * On each server-side living tick, makes a maid mob with a live attack target and a shoulder
 * cannon fire at most one cannon ability at that target. onMaidTick first applies a global fire
 * interval, then walks PRIORITY, asking isUnlocked and ready before calling fire for each type.
 * The first type whose fire returns true gets its own cooldown stamped, along with the global
 * timestamp. Both timestamps live in the maid's persistent data. ICE, FRAG, ENDER and
 * DRAGON_BREATH spawn projectiles, while FLAME and BLOOD_PUNCH damage entities directly and may
 * report no hit, which lets the next type try.
 */
package com.tordaria.doomsg.common;

import com.tordaria.doomsg.Config;
import com.tordaria.doomsg.entity.DoomEnderPearlEntity;
import com.tordaria.doomsg.entity.DragonBreathEntity;
import com.tordaria.doomsg.entity.FragGrenadeEntity;
import com.tordaria.doomsg.entity.IceGrenadeEntity;
import com.tordaria.doomsg.registry.ModSounds;

import java.util.Optional;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 女仆模式：每 tick 为持炮女仆施放炮弹技能。
 * <p>
 * - 只对有攻击目标且启用 maidEnabled 的女仆生效；
 * - 弹头需在炮上解锁（CuriosIntegration.unlocked）才可用，血拳始终可用；
 * - 每种弹头独立冷却（Charges.rechargeOf），并按炮等级缩短（复用 CannonTier.cooldownFactor）；
 * - 女仆判定见 MaidCompat.isMaid（touhou_little_maid:maid）。
 */
@Mod.EventBusSubscriber(modid = "doom_sg", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class MaidCannonEvents {

    /** 发射优先级（冰/火/血拳/龙息/破片/末影）。 */
    private static final Abilities.Type[] PRIORITY = {
            Abilities.Type.ICE, Abilities.Type.FLAME, Abilities.Type.BLOOD_PUNCH,
            Abilities.Type.DRAGON_BREATH, Abilities.Type.FRAG, Abilities.Type.ENDER };

    /**
     * Per-type cooldown keys are this prefix plus the ability's ordinal, so reordering the
     * Abilities.Type constants would make stored timestamps belong to different types.
     */
    private static final String CD_PREFIX = "doom_sg_maid_cd_";
    /**
     * Holds the game time of the last successful shot of any type; a missing key reads as 0.
     */
    private static final String GLOBAL_CD_KEY = "doom_sg_maid_lastfire";

    @SubscribeEvent
    public static void onMaidTick(LivingEvent.LivingTickEvent event) {
        LivingEntity living = event.getEntity();
        Level level = living.m_9236_();
        // Works only on the server side, and only while both the mod switch and the maid switch in
        // Config are on.
        if (level.f_46443_ || !Config.MOD_ENABLED.get() || !Config.MAID_ENABLED.get()) {
            return;
        }
        if (!(living instanceof Mob mob) || !MaidCompat.isMaid(living)) return;

        LivingEntity target = mob.m_5448_();
        // Needs a living target other than the maid itself, since targeting itself would give a
        // zero aim direction.
        if (target == null || !target.m_6084_() || target == mob) return;

        Optional<ItemStack> cannonOpt = CuriosIntegration.getShoulderCannon(mob);
        if (cannonOpt.isEmpty()) return;
        ItemStack cannon = cannonOpt.get();

        long now = level.m_46467_();
        long lastGlobal = mob.getPersistentData().m_128454_(GLOBAL_CD_KEY);
        // Global throttle: with MAID_FIRE_INTERVAL 20 and the last shot at tick 100, ticks 101 to
        // 119 return here and tick 120 may fire.
        if (now - lastGlobal < Config.MAID_FIRE_INTERVAL.get()) return;

        // Types are tried in PRIORITY order; a type that is locked, still cooling down, or whose
        // fire reports no hit is skipped, so a missed flame lets a lower-priority shot go off in
        // the same tick.
        for (Abilities.Type type : PRIORITY) {
            if (!isUnlocked(cannon, type)) continue;
            if (!ready(mob, cannon, type, now)) continue;
            if (fire(mob, cannon, type, target)) {
                // Both stamps are written only after a successful fire, so a miss uses up neither
                // cooldown.
                stamp(mob, type, now);
                mob.getPersistentData().m_128356_(GLOBAL_CD_KEY, now);
                return; // 每 tick 最多发一枚
            }
        }
    }

    private static boolean isUnlocked(ItemStack cannon, Abilities.Type type) {
        if (type == Abilities.Type.BLOOD_PUNCH) return true; // 始终解锁
        return CuriosIntegration.unlocked(cannon, Abilities.unlockItem(type));
    }

    private static boolean ready(Mob mob, ItemStack cannon, Abilities.Type type, long now) {
        long last = mob.getPersistentData().m_128454_(CD_PREFIX + type.ordinal());
        // Recharge is the base from Charges scaled by the tier's cooldown factor, rounded and
        // clamped to at least one tick; for example, base 40 with factor 0.75 gives 30 ticks.
        int recharge = Math.max(1,
                (int) Math.round(Charges.rechargeOf(type.ordinal()) * CannonTier.cooldownFactor(CannonTier.getTier(cannon))));
        // A stored 0 means the type has never fired, so the first use of each type is ready at
        // once.
        return last == 0 || now - last >= recharge;
    }

    private static void stamp(Mob mob, Abilities.Type type, long now) {
        mob.getPersistentData().m_128356_(CD_PREFIX + type.ordinal(), now);
    }

    private static double attackDamage(LivingEntity e) {
        // Gives the attack damage attribute value, or 0 for entities without it; dragon breath and
        // blood punch damage scale with it.
        AttributeInstance attr = e.m_21051_(Attributes.f_22281_);
        return attr != null ? attr.m_22135_() : 0.0;
    }

    private static boolean fire(Mob maid, ItemStack cannon, Abilities.Type type, LivingEntity target) {
        Level level = maid.m_9236_();
        int tier = CannonTier.getTier(cannon);
        // Aim runs from the maid's eye position to the target's eye position.
        Vec3 from = maid.m_146892_();
        Vec3 dir = target.m_146892_().m_82546_(from);
        // A near-zero vector cannot be normalised, so overlapping eyes cancel this type and let
        // the next one try.
        if (dir.m_82556_() < 1.0e-6) return false;
        dir = dir.m_82541_();

        switch (type) {
            case ICE -> {
                IceGrenadeEntity g = new IceGrenadeEntity(level, maid);
                g.setTier(tier);
                // Each projectile starts at the maid's eye and is shot along the unit direction at
                // its configured speed with inaccuracy 1.0.
                g.m_6034_(from.f_82479_, from.f_82480_, from.f_82481_);
                g.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, Config.ICE_SPEED.get().floatValue(), 1.0F);
                level.m_7967_(g);
                play(maid, ModSounds.FREEZE_FIRE.get());
                return true;
            }
            case FRAG -> {
                FragGrenadeEntity g = new FragGrenadeEntity(level, maid);
                g.setTier(tier);
                g.m_6034_(from.f_82479_, from.f_82480_, from.f_82481_);
                g.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, Config.FRAG_SPEED.get().floatValue(), 1.0F);
                level.m_7967_(g);
                play(maid, ModSounds.FRAG_FIRE.get());
                return true;
            }
            case ENDER -> {
                DoomEnderPearlEntity pearl = new DoomEnderPearlEntity(level, maid);
                pearl.setTier(tier);
                pearl.m_6034_(from.f_82479_, from.f_82480_, from.f_82481_);
                // The pearl uses a fixed speed of 3.0 instead of a Config value.
                pearl.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, 3.0F, 1.0F);
                level.m_7967_(pearl);
                play(maid, SoundEvents.f_11857_);
                return true;
            }
            case DRAGON_BREATH -> {
                DragonBreathEntity proj = new DragonBreathEntity(level, maid);
                // Damage per pulse is (base + maid attack × scale) × tier multiplier × cannon
                // dragon multiplier; for example, base 4, attack 6, scale 0.5 and multipliers 1.5
                // and 1.0 give (4 + 3) × 1.5 = 10.5.
                double perPulse = (Config.DRAGON_DAMAGE.get()
                        + attackDamage(maid) * Config.DRAGON_ATK_SCALE.get())
                        * CannonTier.multiplier(tier)
                        * CannonTier.dragonDamageMult(cannon);
                proj.setDamagePerPulse((float) perPulse);
                proj.setRangeBonus(CannonTier.rangeBonus(tier));
                proj.m_6034_(from.f_82479_, from.f_82480_, from.f_82481_);
                proj.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, Config.DRAGON_SPEED.get().floatValue(), 1.0F);
                level.m_7967_(proj);
                play(maid, SoundEvents.f_11894_);
                return true;
            }
            case FLAME -> { return maidFlame(maid, cannon, from, dir, tier, target); }
            case BLOOD_PUNCH -> { return maidBloodPunch(maid, from, dir, tier, target); }
        }
        // Reached only by a type without a case, which counts as no shot.
        return false;
    }

    private static boolean maidFlame(Mob maid, ItemStack cannon, Vec3 eye, Vec3 look, int tier, LivingEntity target) {
        Level level = maid.m_9236_();
        double range = Config.FLAME_RANGE.get() + CannonTier.rangeBonus(tier);
        // Squared reach with one block of slack beyond the flame range lets distances be compared
        // without square roots; range 6 gives reach2 = 49.
        double reach2 = (range + 1.0) * (range + 1.0);
        // A target out of reach means no shot, which leaves the flame cooldown untouched.
        if (target.m_20275_(eye.f_82479_, eye.f_82480_, eye.f_82481_) > reach2) return false;

        double damage = Config.FLAME_DAMAGE.get() * CannonTier.multiplier(tier);
        int burn = CannonTier.flameBurnSeconds(cannon);
        DamageSource src = level.m_269111_().m_269425_();

        if (level instanceof ServerLevel sl) {
            // Particles are drawn every half block from 0.6 blocks out to the range, with spread
            // growing as 0.12 × distance so the stream widens like a cone.
            for (double d = 0.6; d <= range; d += 0.5) {
                Vec3 p = eye.m_82549_(look.m_82490_(d));
                double spread = 0.12 * d;
                sl.m_8767_(ParticleTypes.f_123744_, p.f_82479_, p.f_82480_, p.f_82481_, 6, spread, spread, spread, 0.01);
            }
        }
        // Candidates come from the maid's box stretched along the look vector by the range and
        // grown by 1.5 blocks on every side.
        AABB box = maid.m_20191_()
                .m_82369_(look.m_82490_(range))
                .m_82400_(1.5);
        boolean hit = false;
        // Skips the maid, dead or spectator entities, players and other maids, so this flame never
        // hurts players or maids.
        for (LivingEntity e : level.m_6443_(LivingEntity.class, box,
                t -> t != maid && t.m_6084_() && !t.m_5833_()
                        && !(t instanceof Player)
                        && !MaidCompat.isMaid(t))) {
            Vec3 raw = e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0).m_82546_(eye);
            // The direction to each entity's mid-height must have a dot product with look of at
            // least 0.6, which is within about 53 degrees of the aim axis.
            if (raw.m_82556_() < 1.0e-6 || raw.m_82541_().m_82526_(look) < 0.6) continue;
            if (e.m_20275_(eye.f_82479_, eye.f_82480_, eye.f_82481_) > reach2) continue;
            // Sets the entity on fire for the cannon's burn seconds before the damage is applied.
            e.m_20254_(burn);
            // 登记燃烧标记与炮等级
            CompoundTag pd = e.getPersistentData();
            pd.m_128379_(CombatEvents.FLAMED_TAG, true);
            pd.m_128405_(CombatEvents.FLAME_TIER_TAG, tier);
            e.m_6469_(src, (float) damage);
            hit = true;
        }
        // The sound plays only on a hit, and hit is also the return value, so a miss leaves FLAME
        // unstamped.
        if (hit) maid.m_9236_().m_5594_(null, maid.m_20183_(), ModSounds.FLAMEBELCH.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
        return hit;
    }

    private static boolean maidBloodPunch(Mob maid, Vec3 eye, Vec3 look, int tier, LivingEntity target) {
        Level level = maid.m_9236_();
        double radius = Config.BP_RADIUS.get() + CannonTier.rangeBonus(tier);
        // The target must lie within the punch radius of the eye; otherwise nothing is punched.
        if (target.m_20275_(eye.f_82479_, eye.f_82480_, eye.f_82481_) > radius * radius) return false;

        // The cone threshold is the cosine of half the configured angle; a 90-degree cone gives
        // cos 45° ≈ 0.707.
        double cosHalf = Math.cos(Math.toRadians(Config.BP_CONE_DEGREES.get() / 2.0));
        double damage = (Config.BP_DAMAGE.get() + attackDamage(maid) * Config.BP_ATK_SCALE.get())
                * CannonTier.multiplier(tier);
        DamageSource src = level.m_269111_().m_269425_();
        AABB box = new AABB(eye.f_82479_ - radius, eye.f_82480_ - radius, eye.f_82481_ - radius,
                            eye.f_82479_ + radius, eye.f_82480_ + radius, eye.f_82481_ + radius);
        boolean hit = false;
        for (LivingEntity e : level.m_6443_(LivingEntity.class, box,
                t -> t != maid && t.m_6084_() && !t.m_5833_()
                        && !(t instanceof Player)
                        && !MaidCompat.isMaid(t))) {
            Vec3 center = e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0);
            Vec3 to = center.m_82546_(eye);
            double d = to.m_82553_();
            // The cubic search box has corners beyond the sphere, and this true-distance check
            // drops entities in them.
            if (d > radius) continue;
            // An entity whose centre is practically at the eye skips the cone test and is hit
            // whatever its direction.
            if (d > 1.0e-4 && to.m_82490_(1.0 / d).m_82526_(look) < cosHalf) continue;
            e.m_6469_(src, (float) damage);
            hit = true;
        }
        if (hit) {
            if (level instanceof ServerLevel sl) {
                // The particle sits one block ahead of the eye horizontally, at eye height.
                sl.m_8767_(ParticleTypes.f_123766_,
                        eye.f_82479_ + look.f_82479_, eye.f_82480_, eye.f_82481_ + look.f_82481_, 3, 0.3, 0.2, 0.3, 0.0);
            }
            maid.m_9236_().m_5594_(null, maid.m_20183_(), ModSounds.BLOODPUNCH_HIT.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
        }
        return hit;
    }

    /**
     * Shared firing sound at volume 0.9, played at the maid's block position.
     */
    private static void play(Mob maid, SoundEvent snd) {
        maid.m_9236_().m_5594_(null, maid.m_20183_(), snd, SoundSource.PLAYERS, 0.9F, 1.0F);
    }

    private MaidCannonEvents() {}
}
