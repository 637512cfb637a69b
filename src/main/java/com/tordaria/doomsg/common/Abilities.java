/*
 * Runs every player-triggered shoulder-cannon ability on the server, plus the impact, pulse and
 * blast callbacks that the thrown entities call back into. A key press enters through use or
 * useSlot, which pick the ability method by Type. Each cannon ability checks, in a fixed order,
 * the worn cannon and its unlock, then the ammo, then a charge from Charges, and only then takes
 * one ammo and spawns its projectile or effect. Cannon tier, read through CannonTier, scales
 * damage, radius and duration both at throw time and inside the later callbacks. Area effects
 * share one pattern: a cube search box, a sphere or cone test, then damage and effects.
 */
package com.tordaria.doomsg.common;

import com.tordaria.doomsg.Config;
import com.tordaria.doomsg.entity.BlackHoleFieldEntity;
import com.tordaria.doomsg.entity.BlackHoleProjectileEntity;
import com.tordaria.doomsg.entity.DoomEnderPearlEntity;
import com.tordaria.doomsg.entity.DoomOrbEntity;
import com.tordaria.doomsg.entity.DragonBreathEntity;
import com.tordaria.doomsg.entity.FragGrenadeEntity;
import com.tordaria.doomsg.entity.IceGrenadeEntity;
import com.tordaria.doomsg.entity.NetherBurstEntity;
import com.tordaria.doomsg.entity.NetherSkullEntity;
import com.tordaria.doomsg.entity.SmokeBombEntity;
import com.tordaria.doomsg.entity.SmokeCloudEntity;
import com.tordaria.doomsg.entity.WitherStarBarrageEntity;
import com.tordaria.doomsg.registry.ModEffects;
import com.tordaria.doomsg.registry.ModSounds;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * All weapon behaviour. One method per ability; each one decides what happens when a player
 * presses that ability's key (on the server).
 *
 * The flow of a cannon weapon:
 *
 *   1) Make sure you are wearing the cannon and have the item for this weapon unlocked. If not,
 *      play the error sound and stop.
 *   2) Make sure you hold the right ammo (if ammo use is on).
 *   3) Spend a charge of this weapon; stop if none is available.
 *   4) Take 1 of that ammo (if ammo use is on), then actually perform the shot.
 */
public final class Abilities {
    private Abilities() {}

    /**
     * Charges.tryUse is indexed by ordinal(), so reordering or inserting constants here shifts
     * which charge slot each ability spends.
     */
    public enum Type {
        FRAG, ICE, FLAME, ENDER, BLOOD_PUNCH, DRAGON_BREATH, WITHER_STAR, SMOKE_BOMB, BLACK_HOLE
    }

    /** Run the ability the player chose. */
    public static void use(ServerPlayer player, Type type) {
        // The global switch gates every ability, so with the mod disabled a key press does
        // nothing, not even the not-ready sound.
        if (!Config.MOD_ENABLED.get()) return;

        switch (type) {
            case FRAG -> fireGrenade(player, true);
            case ICE -> fireGrenade(player, false);
            case FLAME -> flame(player);
            case ENDER -> ender(player);
            case DRAGON_BREATH -> dragonBreath(player);
            case WITHER_STAR -> witherStarBarrage(player);
            case SMOKE_BOMB -> deploySmoke(player);
            case BLACK_HOLE -> blackHole(player);
            case BLOOD_PUNCH -> bloodPunch(player);
            // Every constant has a case, so this branch only fires for constants added later and
            // leaves them silent.
            default -> {}
        }
    }

    /** Which ability does this item represent, or empty if it's not an ability item. */
    public static Optional<Type> forSlotItem(ItemStack item) {
        // Null and empty stacks are both treated as "no ability". Checks run in order and the
        // first matching item wins; BLOOD_PUNCH has no mapping here, so it can never be fired from
        // a cannon slot.
        if (item == null || item.m_41619_()) return Optional.empty();
        if (item.m_150930_(Items.f_42613_)) return Optional.of(Type.FRAG);
        if (item.m_150930_(Items.f_42363_)) return Optional.of(Type.ICE);
        if (item.m_150930_(Items.f_42448_)) return Optional.of(Type.FLAME);
        if (item.m_150930_(Items.f_42584_)) return Optional.of(Type.ENDER);
        if (item.m_150930_(Items.f_42735_)) return Optional.of(Type.DRAGON_BREATH);
        if (item.m_150930_(Items.f_42686_)) return Optional.of(Type.WITHER_STAR);
        if (item.m_150930_(Items.f_41830_)) return Optional.of(Type.SMOKE_BOMB);
        if (item.m_150930_(Items.f_220224_)) return Optional.of(Type.BLACK_HOLE);
        return Optional.empty();
    }

    /** The item that has to be unlocked for this weapon to work at all. */
    public static Item unlockItem(Type type) {
        // A switch expression over the enum must cover every constant, so adding a Type without a
        // case here fails to compile instead of returning null.
        return switch (type) {
            case FRAG -> Items.f_42613_;
            case ICE -> Items.f_42363_;
            case FLAME -> Items.f_42448_;
            case ENDER -> Items.f_42584_;
            case BLOOD_PUNCH -> Items.f_41852_;
            case DRAGON_BREATH -> Items.f_42735_;
            case WITHER_STAR -> Items.f_42686_;
            case SMOKE_BOMB -> Items.f_41830_;
            case BLACK_HOLE -> Items.f_220224_;
        };
    }

    /** Fire whichever weapon sits in this cannon slot. */
    public static void useSlot(ServerPlayer player, int index) {
        if (!Config.MOD_ENABLED.get()) return;
        // Without a worn cannon there are no slots to read, so the press ends with the not-ready
        // sound.
        Optional<ItemStack> cannon = CuriosIntegration.getShoulderCannon(player);
        if (cannon.isEmpty()) {
            notReady(player);
            return;
        }
        // The valid slot range depends on the worn cannon's tier. For example, if slotCount
        // returns 3, only indices 0, 1 and 2 pass and index 3 is rejected before itemInSlot is
        // ever called.
        if (index < 0 || index >= CannonTier.slotCount(cannon.get())) {
            notReady(player);
            return;
        }
        ItemStack slotItem = CuriosIntegration.itemInSlot(cannon.get(), index);
        // A slot holding a non-ability item, or nothing, resolves to empty and counts as not
        // ready. A valid item is routed through use, so the chosen method repeats its own cannon
        // and unlock checks.
        Optional<Type> type = forSlotItem(slotItem);
        if (type.isEmpty()) {
            notReady(player);
            return;
        }
        use(player, type.get());
    }

    /**
     * Callers add this to a configured base damage. It yields 0 when the entity has no such
     * attribute, so scaling terms like atk * scale drop out instead of throwing.
     */
    private static double attackDamage(LivingEntity living) {
        AttributeInstance attack = living.m_21051_(Attributes.f_22281_);
        return attack != null ? attack.m_22135_() : 0.0D;
    }

    /** Throw a frag grenade (frag=true) or an ice grenade (false). */
    private static void fireGrenade(ServerPlayer player, boolean frag) {
        Optional<ItemStack> cannon = CuriosIntegration.getShoulderCannon(player);
        Item needed = frag ? Items.f_42613_ : Items.f_42363_;
        // The order of the checks matters: unlock and ammo are tested before Charges.tryUse, so a
        // missing unlock or missing ammo never spends a charge. Ammo is only taken after the
        // charge succeeds.
        if (cannon.isEmpty() || !CuriosIntegration.unlocked(cannon.get(), needed)) {
            notReady(player);
            return;
        }
        if (!hasAmmo(player, needed)) {
            notReady(player);
            return;
        }
        // The charge index is the enum ordinal, matching the FRAG or ICE constant chosen by the
        // flag.
        int ability = frag ? Type.FRAG.ordinal() : Type.ICE.ordinal();
        if (!Charges.tryUse(player, ability)) {
            notReady(player);
            return;
        }
        consumeAmmo(player, needed);

        Level level = player.m_9236_();
        Vec3 look = player.m_20154_();
        // Frag and ice grenades read separate speed settings. Both cast to float for the throw
        // call, which also passes 1.0F as its last argument.
        float speed = (float) (frag ? Config.FRAG_SPEED.get().doubleValue() : Config.ICE_SPEED.get().doubleValue());
        if (frag) {
            FragGrenadeEntity grenade = new FragGrenadeEntity(level, player);
            // The tier is stamped on the entity now, so fragExplode and iceExplode later scale by
            // the cannon worn at throw time, not at impact.
            grenade.setTier(CannonTier.getTier(cannon.get()));
            // Spawns a tenth of a block below the player's m_20188_ height, the same offset used
            // for the dragon breath, smoke bomb and black hole throws.
            grenade.m_6034_(player.m_20185_(), player.m_20188_() - 0.1D, player.m_20189_());
            grenade.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, speed, 1.0F);
            level.m_7967_(grenade);
        } else {
            IceGrenadeEntity grenade = new IceGrenadeEntity(level, player);
            grenade.setTier(CannonTier.getTier(cannon.get()));
            grenade.m_6034_(player.m_20185_(), player.m_20188_() - 0.1D, player.m_20189_());
            grenade.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, speed, 1.0F);
            level.m_7967_(grenade);
        }
        // The sound plays at the thrower's block position, with a null first argument, once the
        // grenade has been added to the level.
        level.m_5594_(null, player.m_20183_(), frag ? ModSounds.FRAG_FIRE.get() : ModSounds.FREEZE_FIRE.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    /** Shoot a cone of fire that burns anything it hits. */
    private static void flame(ServerPlayer player) {
        Optional<ItemStack> cannon = CuriosIntegration.getShoulderCannon(player);
        if (cannon.isEmpty() || !CuriosIntegration.unlocked(cannon.get(), Items.f_42448_)) {
            notReady(player);
            return;
        }
        if (!hasAmmo(player, Items.f_42448_)) {
            notReady(player);
            return;
        }
        if (!Charges.tryUse(player, Type.FLAME.ordinal())) {
            notReady(player);
            return;
        }
        consumeAmmo(player, Items.f_42448_);
        // Particles are sent from the server level.
        ServerLevel level = (ServerLevel) player.m_9236_();
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_();
        int tier = CannonTier.getTier(cannon.get());
        // Range and damage both scale with tier. For example, a FLAME_RANGE of 5 plus a rangeBonus
        // of 1 gives range 6, and a FLAME_DAMAGE of 4 times a multiplier of 1.5 gives 6 damage per
        // target.
        double range = Config.FLAME_RANGE.get() + CannonTier.rangeBonus(tier);
        double mult = CannonTier.multiplier(tier);

        // The fire particles are drawn out over the whole range, wider the farther they are.
        for (double d = 0.6D; d <= range; d += 0.5D) {
            Vec3 p = eye.m_82549_(look.m_82490_(d));
            double spread = 0.12D * d;
            level.m_8767_(ParticleTypes.f_123744_, p.f_82479_, p.f_82480_, p.f_82481_, 6, spread, spread, spread, 0.01D);
            level.m_8767_(ParticleTypes.f_123762_, p.f_82479_, p.f_82480_, p.f_82481_, 1, spread, spread, spread, 0.0D);
        }

        // This box is only a coarse pre-filter built from the player's box, the look scaled to
        // range, and a 1.5 margin. The cone and distance test below decides who is actually hit.
        AABB box = player.m_20191_().m_82369_(look.m_82490_(range)).m_82400_(1.5D);
        DamageSource src = level.m_269111_().m_269075_(player);
        int burnSeconds = CannonTier.flameBurnSeconds(cannon.get());
        double damage = Config.FLAME_DAMAGE.get() * mult;
        for (LivingEntity e : level.m_6443_(LivingEntity.class, box,
                t -> t != player && t.m_6084_() && !t.m_5833_() && !MaidCompat.isImmune(t))) {
            // The direction is aimed at the target's mid-height, not its feet, so tall mobs are
            // measured from their centre.
            Vec3 to = e.m_20182_().m_82520_(0.0D, e.m_20206_() * 0.5D, 0.0D).m_82546_(eye).m_82541_();
            // A normalised direction scored against the look under 0.6 is outside the cone.
            // Distance is compared squared against (range + 1)^2, so range 6 admits targets up to
            // 49, i.e. 7 blocks away.
            if (to.m_82526_(look) < 0.6D || e.m_20280_(player) > (range + 1.0D) * (range + 1.0D)) continue;
            // Burn time comes from the cannon stack itself, not from the tier number used for
            // damage.
            e.m_20254_(burnSeconds);
            // Mark the target as flamed, with the cannon tier that did it.
            CompoundTag data = e.getPersistentData();
            // The flag and tier are written before the damage call, so anything reacting to that
            // hit through CombatEvents can already see them.
            data.m_128379_(CombatEvents.FLAMED_TAG, true);
            data.m_128405_(CombatEvents.FLAME_TIER_TAG, tier);
            e.m_6469_(src, (float) damage);
        }
        level.m_5594_(null, player.m_20183_(), ModSounds.FLAMEBELCH.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    /** Throw a doom ender pearl. */
    private static void ender(ServerPlayer player) {
        Optional<ItemStack> cannon = CuriosIntegration.getShoulderCannon(player);
        if (cannon.isEmpty() || !CuriosIntegration.unlocked(cannon.get(), Items.f_42584_)) {
            notReady(player);
            return;
        }
        if (!hasAmmo(player, Items.f_42584_)) {
            notReady(player);
            return;
        }
        if (!Charges.tryUse(player, Type.ENDER.ordinal())) {
            notReady(player);
            return;
        }
        consumeAmmo(player, Items.f_42584_);

        Level level = player.m_9236_();
        // The pearl carries the cannon tier, which reaches enderImpact to scale its blast; the
        // throw uses a fixed speed of 3.0.
        DoomEnderPearlEntity pearl = new DoomEnderPearlEntity(level, player);
        pearl.setTier(CannonTier.getTier(cannon.get()));
        Vec3 look = player.m_20154_();
        pearl.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, 3.0F, 1.0F);
        level.m_7967_(pearl);
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_11857_, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    /** Throw a dragon breath projectile; its per-pulse damage is fixed at throw time. */
    private static void dragonBreath(ServerPlayer player) {
        Optional<ItemStack> cannon = CuriosIntegration.getShoulderCannon(player);
        if (cannon.isEmpty() || !CuriosIntegration.unlocked(cannon.get(), Items.f_42735_)) {
            notReady(player);
            return;
        }
        if (!hasAmmo(player, Items.f_42735_)) {
            notReady(player);
            return;
        }
        if (!Charges.tryUse(player, Type.DRAGON_BREATH.ordinal())) {
            notReady(player);
            return;
        }
        consumeAmmo(player, Items.f_42735_);
        ItemStack cannonStack = cannon.get();
        double mult = CannonTier.multiplier(cannonStack);
        int tier = CannonTier.getTier(cannonStack);
        // Damage per pulse is frozen into the projectile here. For example, with DRAGON_DAMAGE 3,
        // attack 5, DRAGON_ATK_SCALE 0.5, multiplier 1.2 and dragonDamageMult 1, perPulse is (3 +
        // 2.5) * 1.2 * 1 = 6.6.
        double perPulse = (Config.DRAGON_DAMAGE.get()
                + attackDamage(player) * Config.DRAGON_ATK_SCALE.get()) * mult
                * CannonTier.dragonDamageMult(cannonStack);

        Level level = player.m_9236_();
        DragonBreathEntity proj = new DragonBreathEntity(level, player);
        proj.setDamagePerPulse((float) perPulse);
        // Only the tier's range bonus is passed on; how the projectile uses it is up to
        // DragonBreathEntity.
        proj.setRangeBonus(CannonTier.rangeBonus(tier));
        proj.m_6034_(player.m_20185_(), player.m_20188_() - 0.1D, player.m_20189_());
        Vec3 look = player.m_20154_();
        proj.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, Config.DRAGON_SPEED.get().floatValue(), 1.0F);
        level.m_7967_(proj);
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_11894_, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    /** Start a wither star barrage; the shot count depends on the cannon. */
    private static void witherStarBarrage(ServerPlayer player) {
        Optional<ItemStack> cannon = CuriosIntegration.getShoulderCannon(player);
        if (cannon.isEmpty() || !CuriosIntegration.unlocked(cannon.get(), Items.f_42686_)) {
            notReady(player);
            return;
        }
        if (!hasAmmo(player, Items.f_42686_)) {
            notReady(player);
            return;
        }
        if (!Charges.tryUse(player, Type.WITHER_STAR.ordinal())) {
            notReady(player);
            return;
        }
        consumeAmmo(player, Items.f_42686_);

        Level level = player.m_9236_();
        int tier = CannonTier.getTier(cannon.get());
        // Both the tier and the shot count are fixed when the barrage entity is created, so
        // changing the cannon afterwards does not alter a barrage in flight.
        int shots = CannonTier.starBarrageCount(cannon.get());
        level.m_7967_(new WitherStarBarrageEntity(level, player, tier, shots));
    }

    /** Throw a smoke bomb. */
    private static void deploySmoke(ServerPlayer player) {
        Optional<ItemStack> cannon = CuriosIntegration.getShoulderCannon(player);
        if (cannon.isEmpty() || !CuriosIntegration.unlocked(cannon.get(), Items.f_41830_)) {
            notReady(player);
            return;
        }
        if (!hasAmmo(player, Items.f_41830_)) {
            notReady(player);
            return;
        }
        if (!Charges.tryUse(player, Type.SMOKE_BOMB.ordinal())) {
            notReady(player);
            return;
        }
        consumeAmmo(player, Items.f_41830_);

        Level level = player.m_9236_();
        SmokeBombEntity bomb = new SmokeBombEntity(level, player);
        bomb.m_6034_(player.m_20185_(), player.m_20188_() - 0.1D, player.m_20189_());
        Vec3 look = player.m_20154_();
        // The bomb is thrown at a fixed 1.2 speed. Its landing triggers smokeDeploy, which does
        // not read the cannon or tier.
        bomb.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, 1.2F, 1.0F);
        level.m_7967_(bomb);
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_12473_, SoundSource.PLAYERS, 0.9F, 0.7F);
    }

    /** Called when the smoke bomb lands: register the smoke area and spawn the cloud. */
    public static void smokeDeploy(ThrowableItemProjectile bomb) {
        Level level = bomb.m_9236_();
        Vec3 c = bomb.m_20182_();
        double radius = Config.SMOKE_RADIUS.get();
        // Config values are in seconds, converted to ticks at 20 per second; for example, 8
        // seconds gives 160 ticks.
        int durTicks = Config.SMOKE_DURATION.get() * 20;
        // The smoke area is registered with an absolute end value, the level's current time plus
        // durTicks, together with the dimension key, so SmokeEvents can drop it without polling
        // the cloud entity.
        SmokeEvents.add(level.m_46472_(), c, radius, level.m_46467_() + durTicks);

        SmokeCloudEntity cloud = new SmokeCloudEntity(level, c.f_82479_, c.f_82480_, c.f_82481_);
        // The visible cloud gets the same radius and duration as the registered area, keeping the
        // effect and its visuals in step.
        cloud.configure(radius, durTicks);
        level.m_7967_(cloud);
        level.m_5594_(null, bomb.m_20183_(), SoundEvents.f_11937_, SoundSource.PLAYERS, 1.0F, 0.8F);
    }

    /** Throw a black hole orb. */
    private static void blackHole(ServerPlayer player) {
        Optional<ItemStack> cannon = CuriosIntegration.getShoulderCannon(player);
        if (cannon.isEmpty() || !CuriosIntegration.unlocked(cannon.get(), Items.f_220224_)) {
            notReady(player);
            return;
        }
        if (!hasAmmo(player, Items.f_220224_)) {
            notReady(player);
            return;
        }
        if (!Charges.tryUse(player, Type.BLACK_HOLE.ordinal())) {
            notReady(player);
            return;
        }
        consumeAmmo(player, Items.f_220224_);

        Level level = player.m_9236_();
        BlackHoleProjectileEntity orb = new BlackHoleProjectileEntity(level, player);
        orb.m_6034_(player.m_20185_(), player.m_20188_() - 0.1D, player.m_20189_());
        // Whether the field ends in a finisher is decided by the cannon at throw time.
        orb.setFinisher(CannonTier.hasBhFinisher(cannon.get()));
        Vec3 look = player.m_20154_();
        orb.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, Config.BH_SPEED.get().floatValue(), 1.0F);
        level.m_7967_(orb);
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_11857_, SoundSource.PLAYERS, 0.9F, 0.6F);
    }

    /** Where the orb hit: spawn the black hole field. */
    public static void blackHoleImpact(ThrowableItemProjectile proj) {
        Level level = proj.m_9236_();
        Vec3 c = proj.m_20182_();
        Entity owner = proj.m_19749_();
        double radius = Config.BH_RADIUS.get();
        int durTicks = Config.BH_DURATION.get() * 20;
        // Any other projectile type arriving here is treated as having no finisher.
        boolean finisher = proj instanceof BlackHoleProjectileEntity bh && bh.isFinisher();
        BlackHoleFieldEntity field = new BlackHoleFieldEntity(level, c.f_82479_, c.f_82480_, c.f_82481_);
        // A non-living owner, or none, is passed as null to the field.
        field.configure(owner instanceof LivingEntity le ? le : null, radius, durTicks, finisher);
        level.m_7967_(field);
        if (level instanceof ServerLevel server) {
            server.m_8767_(Particles.dust("A020F0", 2.0F), c.f_82479_, c.f_82480_, c.f_82481_, 24, 0.3D, 0.3D, 0.3D, 0.0D);
            server.m_8767_(ParticleTypes.f_123760_, c.f_82479_, c.f_82480_, c.f_82481_, 40, 0.5D, 0.5D, 0.5D, 0.3D);
        }
        level.m_5594_(null, proj.m_20183_(), SoundEvents.f_12288_, SoundSource.PLAYERS, 0.7F, 0.6F);
    }

    /** The field's tug: inward acceleration that grows toward the centre. */
    public static void blackHolePull(Level level, Entity owner, Vec3 center, double radius) {
        // Reads BH_PULL on every call, so config changes apply to fields already in the world.
        double pull = Config.BH_PULL.get();
        AABB box = new AABB(center.f_82479_ - radius, center.f_82480_ - radius, center.f_82481_ - radius,
                center.f_82479_ + radius, center.f_82480_ + radius, center.f_82481_ + radius);
        for (LivingEntity e : level.m_6443_(LivingEntity.class, box,
                t -> !(t instanceof Player) && t != owner && t.m_6084_() && !t.m_5833_()
                        && !MaidCompat.isImmune(t))) {
            double dx = center.f_82479_ - e.m_20185_();
            // The vertical offset is measured to the entity's mid-height, so the pull aims the
            // body's centre at the field.
            double dy = center.f_82480_ - (e.m_20186_() + e.m_20206_() * 0.5D);
            double dz = center.f_82481_ - e.m_20189_();
            double d2 = dx * dx + dy * dy + dz * dz;
            // The cube box also catches corners outside the sphere, which the squared-radius test
            // removes. Entities almost exactly at the centre are skipped because the division by d
            // below would blow up.
            if (d2 > radius * radius || d2 < 1.0E-4D) continue;
            double d = Math.sqrt(d2);
            double frac = 1.0D - d / radius;
            // Acceleration rises from 0.4 * pull at the edge to 1.4 * pull at the centre. For
            // example, with radius 5 and d = 2.5, frac is 0.5 and accel is 0.65 * pull.
            double accel = pull * (0.4D + frac * frac);
            e.m_20256_(e.m_20184_().m_82520_(dx / d * accel, dy / d * accel, dz / d * accel));
            // f_19789_ is reset to zero on every pull tick for each affected entity.
            e.f_19789_ = 0.0F;
            // Each tick reapplies a 40-tick effect at amplifier 0 with the two trailing flags
            // false, so it lasts while the entity stays in range and lapses about two seconds
            // after it leaves.
            e.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 40, 0, false, false));
        }
    }

    /**
     * The implosion: everything still close enough to the collapsing field takes a magic-typed
     * crush that scales with the owner's attack damage.
     */
    public static void blackHoleFinisher(Level level, Entity owner, Vec3 center) {
        double radius = Config.BH_FINISHER_RADIUS.get();
        double atk = owner instanceof LivingEntity le ? attackDamage(le) : 0.0D;
        // For example, with BH_FINISHER_DAMAGE 10, attack 6 and scale 0.5, every target takes 13.
        // The cannon tier is not applied here.
        double damage = Config.BH_FINISHER_DAMAGE.get() + atk * Config.BH_FINISHER_ATK_SCALE.get();
        DamageSource src = level.m_269111_().m_269425_();
        AABB box = new AABB(center.f_82479_ - radius, center.f_82480_ - radius, center.f_82481_ - radius,
                center.f_82479_ + radius, center.f_82480_ + radius, center.f_82481_ + radius);
        for (LivingEntity e : level.m_6443_(LivingEntity.class, box,
                t -> t != owner && t.m_6084_() && !t.m_5833_() && !MaidCompat.isImmune(t))) {
            // Players are only hit when PVP_ENABLED is on; the owner is always excluded by the
            // filter above.
            if (e.m_20182_().m_82557_(center) > radius * radius) continue;
            if (e instanceof Player && !Config.PVP_ENABLED.get()) continue;
            e.m_6469_(src, (float) damage);
        }
        if (level instanceof ServerLevel server) {
            server.m_8767_(Particles.dust("A020F0", 2.2F), center.f_82479_, center.f_82480_, center.f_82481_,
                    50, radius * 0.4D, radius * 0.4D, radius * 0.4D, 0.05D);
            server.m_8767_(ParticleTypes.f_123812_, center.f_82479_, center.f_82480_, center.f_82481_,
                    1, 0.0D, 0.0D, 0.0D, 0.0D);
        }
        level.m_6263_(null, center.f_82479_, center.f_82480_, center.f_82481_, SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0F, 0.7F);
    }

    /**
     * A melee cone in front of the player, computed in world space: a target counts when the
     * angle between the player's look vector and the eye-to-target vector is within half the
     * cone angle. A charge is spent ONLY when at least one target is inside the cone, so
     * whiffing costs nothing. Mobs killed by it drop Doom Orbs.
     */
    private static void bloodPunch(ServerPlayer player) {
        Level level = player.m_9236_();
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();

        // Cannon tiers give the cone a touch of extra reach.
        int wornTier = CuriosIntegration.getShoulderCannon(player).map(CannonTier::getTier).orElse(0);
        double radius = Config.BP_RADIUS.get() + CannonTier.rangeBonus(wornTier);
        // cosHalf turns the configured full cone angle into a dot-product threshold. For example,
        // 90 degrees gives cos 45 degrees, about 0.707.
        double cosHalf = Math.cos(Math.toRadians(Config.BP_CONE_DEGREES.get() / 2.0D));

        AABB box = new AABB(eye.f_82479_ - radius, eye.f_82480_ - radius, eye.f_82481_ - radius,
                eye.f_82479_ + radius, eye.f_82480_ + radius, eye.f_82481_ + radius);
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, box,
                e -> e != player && e.m_6084_() && !e.m_5833_() && !MaidCompat.isImmune(e)
                        && inCone(eye, look, e, radius, cosHalf));
        // Targets are gathered before any charge is spent, which is what makes a whiff free.
        if (targets.isEmpty()) {
            notReady(player); // whiffed: an empty cone costs no charge
            return;
        }
        // A charge is still needed once targets exist; failing here hits no one.
        if (!Charges.tryUse(player, Type.BLOOD_PUNCH.ordinal())) {
            notReady(player);
            return;
        }

        double mult = CannonTier.multiplier(wornTier);
        // For example, with BP_DAMAGE 4, attack 7, BP_ATK_SCALE 0.5 and tier multiplier 1, each
        // target takes 7.5.
        double damage = (Config.BP_DAMAGE.get() + attackDamage(player) * Config.BP_ATK_SCALE.get()) * mult;
        DamageSource src = level.m_269111_().m_269075_(player);
        // Orb value is random between the configured min and max (inclusive).
        int lifeMin = Config.LIFE_DROP_MIN.get();
        int lifeMax = Config.LIFE_DROP_MAX.get();
        // The bound is the inclusive span size. Min 2 and max 5 give 4, so draws of 0 to 3 yield
        // orb values 2 to 5. If max is below min, the bound is clamped to 1 so it never reaches
        // zero or below.
        int lifeBonus = Math.max(1, lifeMax - lifeMin + 1);

        double knockback = Config.BP_KNOCKBACK.get();
        for (LivingEntity caught : targets) {
            caught.m_6469_(src, (float) damage);
            // Knockback is pushed away from the player's eye position; a setting of 0 or less
            // disables it.
            if (knockback > 0.0D) push(caught, eye, knockback);
            // The check runs right after this punch's damage, so only non-player targets that the
            // m_21224_ check reports are given a life orb, placed at their mid-height.
            if (!(caught instanceof Player) && caught.m_21224_()) {
                int orbValue = lifeMin + player.m_217043_().m_188503_(lifeBonus);
                DoomOrbEntity.spawn(level, caught.m_20185_(), caught.m_20186_() + caught.m_20206_() * 0.5D,
                        caught.m_20189_(), DoomOrbEntity.TYPE_LIFE, orbValue, 8);
            }
        }

        // Particle sweep: a 120° arc around the player's middle, facing the player's yaw,
        // drawn in two alternating dust colours from config.
        if (level instanceof ServerLevel server) {
            Vec3 arcCenter = player.m_20182_().m_82520_(0.0D, player.m_20206_() * 0.5D, 0.0D);
            double arcRadius = 3.0D;
            double half = Math.toRadians(60.0D);
            double yaw = Math.toRadians(player.m_146908_());
            // A horizontal forward vector built from yaw alone, so the arc stays level whatever
            // the pitch.
            Vec3 fwd = new Vec3(-Math.sin(yaw), 0.0D, Math.cos(yaw));
            int steps = 24;
            DustParticleOptions colA = Particles.dust(Config.BP_SWEEP_COLOR1.get(), 1.4F);
            DustParticleOptions colB = Particles.dust(Config.BP_SWEEP_COLOR2.get(), 1.1F);
            for (int i = 0; i <= steps; i++) {
                // With half at 60 degrees and 24 steps, the 25 points run from -60 to +60 degrees
                // in 5-degree steps. Even points use colour A and odd points colour B.
                double a = -half + (2.0D * half * i) / steps;
                double ca = Math.cos(a), sa = Math.sin(a);
                // fwd rotated about the vertical axis by angle a
                Vec3 dir = new Vec3(fwd.f_82479_ * ca - fwd.f_82481_ * sa, 0.0D, fwd.f_82479_ * sa + fwd.f_82481_ * ca);
                Vec3 q = arcCenter.m_82549_(dir.m_82490_(arcRadius));
                server.m_8767_(i % 2 == 0 ? colA : colB, q.f_82479_, q.f_82480_, q.f_82481_, 2, 0.04D, 0.10D, 0.04D, 0.0D);
                // i = 0, 4, ..., 24 gives 7 points carrying the extra particle.
                if (i % 4 == 0) { // every fourth point gets an extra particle
                    server.m_8767_(ParticleTypes.f_123810_, q.f_82479_, q.f_82480_, q.f_82481_, 1, 0.02D, 0.02D, 0.02D, 0.01D);
                }
            }
        }
        // The hit sound only plays on a real hit, since a whiff or a failed charge returns
        // earlier.
        level.m_5594_(null, player.m_20183_(), ModSounds.BLOODPUNCH_HIT.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    /** True when {@code e}'s centre is inside the view cone (world space, no approximation). */
    private static boolean inCone(Vec3 eye, Vec3 look, LivingEntity e, double radius, double cosHalf) {
        // The target point is the entity's mid-height, matching the aim point used for flame and
        // push.
        Vec3 center = e.m_20182_().m_82520_(0.0D, e.m_20206_() * 0.5D, 0.0D);
        Vec3 to = center.m_82546_(eye);
        double dist = to.m_82553_();
        if (dist > radius) return false;
        // A centre this close to the eye cannot be normalised, so it is counted as inside the
        // cone.
        if (dist < 1.0E-4D) return true; // dead centre
        // Normalising by 1 / dist and comparing the dot product with the look against cosHalf is
        // the exact angle test; look must already be normalised, as bloodPunch does.
        return to.m_82490_(1.0D / dist).m_82526_(look) >= cosHalf;
    }

    /** A nether star shot exploding: damage and wither in a radius, then a nether burst. */
    public static void netherStarImpact(ThrowableItemProjectile skull) {
        Level level = skull.m_9236_();
        Vec3 c = skull.m_20182_();
        // Cannon tiers scale the blast (damage, radius) the moment it detonates.
        int tier = skull instanceof NetherSkullEntity ns ? ns.getTier() : 0;
        double radius = Config.STAR_RADIUS.get() + CannonTier.starRadiusBonus(tier);
        Entity owner = skull.m_19749_();
        double atk = owner instanceof LivingEntity le ? attackDamage(le) : 0.0D;
        // Two tier factors stack. For example, STAR_DAMAGE 8 plus attack 4 times scale 0.5 gives
        // 10, and with multiplier 1.2 and starDamageMult 1.5 that becomes 18.
        double damage = (Config.STAR_DAMAGE.get() + atk * Config.STAR_ATK_SCALE.get())
                * CannonTier.multiplier(tier) * CannonTier.starDamageMult(tier);
        // A living owner gets a damage source tied to both the skull and the owner; otherwise the
        // ownerless source is used.
        DamageSource src = owner instanceof LivingEntity le
                ? level.m_269111_().m_269104_(skull, le)
                : level.m_269111_().m_269425_();
        // Config levels start at 1 while amplifiers start at 0, so level 2 becomes amplifier 1;
        // levels of 0 or below are floored at 0.
        int witherAmp = Math.max(0, Config.STAR_WITHER_LEVEL.get() - 1);
        int witherTicks = Config.STAR_WITHER_SECONDS.get() * 20;

        AABB box = new AABB(c.f_82479_ - radius, c.f_82480_ - radius, c.f_82481_ - radius,
                c.f_82479_ + radius, c.f_82480_ + radius, c.f_82481_ + radius);
        for (LivingEntity e : level.m_6443_(LivingEntity.class, box,
                t -> t != owner && t.m_6084_() && !t.m_5833_() && !MaidCompat.isImmune(t))) {
            if (e.m_20182_().m_82557_(c) > radius * radius) continue;
            if (e instanceof Player && !Config.PVP_ENABLED.get()) continue;
            e.m_6469_(src, (float) damage);
            // A duration of 0 seconds skips the effect entirely, while the damage still applies.
            if (witherTicks > 0) e.m_7292_(new MobEffectInstance(MobEffects.f_19615_, witherTicks, witherAmp));
        }
        if (level instanceof ServerLevel server) {
            server.m_8767_(ParticleTypes.f_123813_, c.f_82479_, c.f_82480_, c.f_82481_, 1, 0.2D, 0.2D, 0.2D, 0.0D);
            server.m_8767_(ParticleTypes.f_123762_, c.f_82479_, c.f_82480_, c.f_82481_, 12, 0.3D, 0.2D, 0.3D, 0.02D);
        }
        // The burst entity is spawned at the impact point whether or not anything was hit.
        level.m_7967_(new NetherBurstEntity(level, c.f_82479_, c.f_82480_, c.f_82481_));
        level.m_5594_(null, skull.m_20183_(), SoundEvents.f_12557_, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    /**
     * The frag grenade's blast: a block-breaking explosion when enabled in config, plus
     * direct area damage with knockback that never touches players.
     */
    public static void fragExplode(ThrowableItemProjectile grenade) {
        Level level = grenade.m_9236_();
        Vec3 c = grenade.m_20182_();
        int tier = grenade instanceof FragGrenadeEntity f ? f.getTier() : 0;
        double radius = Config.FRAG_RADIUS.get() + CannonTier.rangeBonus(tier);
        // The block-breaking explosion is optional and reuses the blast radius as its power; area
        // damage below is applied either way.
        if (Config.GRENADE_BREAKS_BLOCKS.get()) {
            level.m_254849_(grenade, c.f_82479_, c.f_82480_, c.f_82481_, (float) radius, Level.ExplosionInteraction.TNT);
        }
        Entity owner = grenade.m_19749_();
        double atk = owner instanceof LivingEntity le ? attackDamage(le) : 0.0D;
        double damage = (Config.FRAG_DAMAGE.get() + atk * Config.FRAG_ATK_SCALE.get()) * CannonTier.multiplier(tier);
        DamageSource src = level.m_269111_().m_269036_(grenade, owner);
        // With skipPlayers set to true, areaHurt never damages players, whatever the PvP setting.
        areaHurt(level, owner, src, c, radius, damage, 0.8D, true);
        if (level instanceof ServerLevel server) {
            server.m_8767_(ParticleTypes.f_123812_, c.f_82479_, c.f_82480_, c.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }
        level.m_5594_(null, grenade.m_20183_(), ModSounds.FRAG_EXPLODE.get(), SoundSource.PLAYERS, 1.2F, 1.0F);
    }

    /** The ice grenade's blast: slows, weakens and makes non-player foes vulnerable; spores are also hurt. */
    public static void iceExplode(ThrowableItemProjectile grenade) {
        Level level = grenade.m_9236_();
        Vec3 c = grenade.m_20182_();
        int tier = grenade instanceof IceGrenadeEntity ice ? ice.getTier() : 0;
        double radius = Config.ICE_RADIUS.get() + CannonTier.rangeBonus(tier);
        // For example, ICE_DEBUFF_SECONDS 5 plus a bonus of 2 gives 140 ticks.
        int durTicks = (Config.ICE_DEBUFF_SECONDS.get() + CannonTier.debuffBonusSeconds(tier)) * 20;
        int vulnAmp = CannonTier.vulnerabilityBonus(tier);

        Entity owner = grenade.m_19749_();
        double atk = owner instanceof LivingEntity le ? attackDamage(le) : 0.0D;
        double sporeDamage = (Config.SPORE_DAMAGE.get() + atk * Config.SPORE_DAMAGE_SCALE.get()) * CannonTier.multiplier(tier);
        double sporeDurMult = Config.SPORE_DURATION_MULT.get();
        DamageSource sporeSrc = owner instanceof Player p
                ? level.m_269111_().m_269075_(p) : level.m_269111_().m_269425_();

        AABB box = new AABB(c.f_82479_ - radius, c.f_82480_ - radius, c.f_82481_ - radius,
                c.f_82479_ + radius, c.f_82480_ + radius, c.f_82481_ + radius);
        for (LivingEntity e : level.m_6443_(LivingEntity.class, box,
                t -> !(t instanceof Player) && t.m_6084_() && !t.m_5833_() && !MaidCompat.isImmune(t))) {
            if (e.m_20182_().m_82557_(c) > radius * radius) continue;
            boolean spore = SporeCompat.isSpore(e);
            // Spores get the debuffs for a configurable multiple of the normal duration.
            int d = spore ? (int) Math.round(durTicks * sporeDurMult) : durTicks;
            // Two effects use a fixed amplifier of 4, while the vulnerability amplifier comes from
            // the tier.
            e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, d, 4));
            e.m_7292_(new MobEffectInstance(MobEffects.f_19613_, d, 4));
            e.m_7292_(new MobEffectInstance(ModEffects.VULNERABILITY.get(), d, vulnAmp));
            if (spore) e.m_6469_(sporeSrc, (float) sporeDamage);
        }
        if (level instanceof ServerLevel server) {
            server.m_8767_(ParticleTypes.f_175821_, c.f_82479_, c.f_82480_, c.f_82481_, 70, radius * 0.4, radius * 0.4, radius * 0.4, 0.02D);
            server.m_8767_(ParticleTypes.f_123754_, c.f_82479_, c.f_82480_, c.f_82481_, 25, radius * 0.3, radius * 0.3, radius * 0.3, 0.05D);
        }
        level.m_5594_(null, grenade.m_20183_(), ModSounds.FREEZE_EXPLODE.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    /** A Doom ender pearl landed: teleport its owner there, then detonate a tier-scaled blast. */
    public static void enderImpact(Level level, Entity owner, Vec3 land, int tier) {
        if (owner instanceof ServerPlayer p) {
            // The owner is moved to the landing point, keeping their current yaw and pitch.
            p.f_8906_.m_9774_(land.f_82479_, land.f_82480_, land.f_82481_, p.m_146908_(), p.m_146909_());
            p.m_183634_();
            // Brief invulnerability on arrival; an existing longer one is never shortened.
            // A hit is blocked only while f_19802_ is above 10, so N ticks of protection need 10 + N.
            p.f_19802_ = Math.max(p.f_19802_, 10 + Config.ENDER_INVULN_TICKS.get());
            level.m_5594_(null, p.m_20183_(), SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0F, 1.0F);
        }
        // A damaging burst on arrival, scaled by cannon tier.
        double atk = owner instanceof LivingEntity le ? attackDamage(le) : 0.0D;
        // Damage and radius are computed from the owner even when no teleport happened, for
        // example when the owner is not a ServerPlayer.
        double damage = (Config.ENDER_DAMAGE.get() + atk * Config.ENDER_ATK_SCALE.get()) * CannonTier.multiplier(tier);
        double radius = Config.ENDER_RADIUS.get() + CannonTier.rangeBonus(tier);
        DamageSource src = owner instanceof Player p ? level.m_269111_().m_269075_(p) : level.m_269111_().m_269425_();
        // Mob casters never hit players.
        areaHurt(level, owner, src, land, radius, damage, 0.4D, !(owner instanceof Player));
        if (level instanceof ServerLevel server) {
            server.m_8767_(ParticleTypes.f_123760_, land.f_82479_, land.f_82480_, land.f_82481_, 40, 0.6D, 0.6D, 0.6D, 0.3D);
            server.m_8767_(ParticleTypes.f_123813_, land.f_82479_, land.f_82480_, land.f_82481_, 5, 0.4D, 0.4D, 0.4D, 0.0D);
        }
    }

    /** One damaging tick of the Doom dragon cloud (damage is already scaled by the caller). */
    public static void dragonCloudPulse(Level level, Entity owner, Vec3 center, double radius, double damage) {
        AABB box = new AABB(center.f_82479_ - radius, center.f_82480_ - radius, center.f_82481_ - radius,
                center.f_82479_ + radius, center.f_82480_ + radius, center.f_82481_ + radius);
        DamageSource src = owner instanceof Player p ? level.m_269111_().m_269075_(p) : level.m_269111_().m_269425_();
        // Effects last a little longer than the pulse interval; amplifiers come from config
        // (floored at the base effect).
        int effDur = Config.DRAGON_TICK_INTERVAL.get() + 10;
        // Same level-to-amplifier conversion as the star blast: level 1 becomes amplifier 0, and 0
        // or below is floored at 0.
        int slowAmp = Math.max(0, Config.DRAGON_SLOW_LEVEL.get() - 1);
        int witherAmp = Math.max(0, Config.DRAGON_WITHER_LEVEL.get() - 1);
        for (LivingEntity e : level.m_6443_(LivingEntity.class, box,
                t -> t != owner && t.m_6084_() && !t.m_5833_() && !(t instanceof Player) && !MaidCompat.isImmune(t))) {
            if (e.m_20182_().m_82557_(center) > radius * radius) continue;
            e.m_6469_(src, (float) damage);
            e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, effDur, slowAmp));
            e.m_7292_(new MobEffectInstance(MobEffects.f_19615_, effDur, witherAmp));
        }
    }

    /**
     * Shared area-damage helper: hurt every living entity within {@code radius} of
     * {@code center}, optionally knocking them outward. Skips the {@code owner}, and skips
     * players when {@code skipPlayers} is set.
     */
    private static void areaHurt(Level level, Entity owner, DamageSource src, Vec3 center,
                                 double radius, double damage, double knockback, boolean skipPlayers) {
        AABB box = new AABB(center.f_82479_ - radius, center.f_82480_ - radius, center.f_82481_ - radius,
                center.f_82479_ + radius, center.f_82480_ + radius, center.f_82481_ + radius);
        for (LivingEntity e : level.m_6443_(LivingEntity.class, box,
                t -> t != owner && t.m_6084_() && !t.m_5833_() && !MaidCompat.isImmune(t))) {
            // The player check is applied after the box query, so it is a per-call choice rather
            // than part of the filter.
            if (skipPlayers && e instanceof Player) continue;
            // Trims the cube to a sphere. With radius 3, an entity in the box's corner about 5.2
            // away is excluded.
            if (e.m_20182_().m_82557_(center) > radius * radius) continue;
            e.m_6469_(src, (float) damage);
            if (knockback > 0.0D) push(e, center, knockback);
        }
    }

    /** Knocks {@code e} away from {@code center}. */
    private static void push(LivingEntity e, Vec3 center, double knockback) {
        Vec3 dir = e.m_20182_().m_82520_(0.0D, e.m_20206_() * 0.5D, 0.0D).m_82546_(center);
        // An entity sitting exactly on the centre has no direction to push along, so it is sent
        // straight up instead.
        if (dir.m_82556_() < 1.0E-4D) dir = new Vec3(0.0D, 1.0D, 0.0D);
        dir = dir.m_82541_();
        // The upward part is floored at 0.2, so every push lifts the target a little, even one
        // below the centre.
        e.m_5997_(dir.f_82479_ * knockback, Math.max(0.2D, dir.f_82480_ * knockback), dir.f_82481_ * knockback);
        if (e instanceof ServerPlayer sp) sp.f_19864_ = true; // push() needs this to reach the client
    }

    private static void notReady(ServerPlayer player) {
        // The sound is sent to the player it is called on, with volume 0.7 and pitch 1.0.
        player.m_6330_(ModSounds.NOT_READY.get(), SoundSource.PLAYERS, 0.7F, 1.0F);
    }

    private static boolean hasAmmo(ServerPlayer p, Item item) {
        // With ammo use off, or the f_35937_ ability flag set, every check passes. This condition
        // matches consumeAmmo's skip, so what is checked and what is taken stay consistent.
        if (!Config.CONSUME_AMMO.get() || p.m_150110_().f_35937_) return true;
        // Looks for at least one of the item anywhere in the inventory; a stack of 1 is enough.
        return p.m_150109_().m_36063_(new ItemStack(item));
    }

    private static void consumeAmmo(ServerPlayer p, Item item) {
        if (!Config.CONSUME_AMMO.get() || p.m_150110_().f_35937_) return;
        Inventory inv = p.m_150109_();
        // Takes a single item from the first matching slot in index order, then stops, so only one
        // ammo is ever removed per shot.
        for (int i = 0; i < inv.m_6643_(); i++) {
            ItemStack s = inv.m_8020_(i);
            if (!s.m_41619_() && s.m_150930_(item)) {
                s.m_41774_(1);
                return;
            }
        }
    }

}
