package com.tordaria.doomsg.entity;

import com.tordaria.doomsg.registry.ModEntities;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * The thrown dragon's breath projectile.
 * <p>
 * On hitting a block or an entity it spawns a {@link DragonBreathCloudEntity} at the hit location,
 * configured with the damage-per-pulse and range bonus set here.
 */
public class DragonBreathEntity extends ThrowableItemProjectile {

    /** Per-pulse damage handed to the spawned cloud. */
    private float damagePerPulse = 1.0F;
    /** Extra cloud radius (blocks) handed to the spawned cloud. */
    private int rangeBonus = 0;

    public DragonBreathEntity(EntityType<? extends DragonBreathEntity> type, Level level) {
        super(type, level);
    }

    public DragonBreathEntity(Level level, LivingEntity shooter) {
        super(ModEntities.DRAGON_BREATH.get(), shooter, level);
    }

    public void setDamagePerPulse(float damagePerPulse) {
        this.damagePerPulse = damagePerPulse;
    }

    public void setRangeBonus(int rangeBonus) {
        this.rangeBonus = rangeBonus;
    }

    @Override
    protected Item m_7881_() {
        return Items.f_42735_;
    }

    /** Downward pull applied each tick. */
    @Override
    protected float m_7139_() {
        return 0.04F;
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        // The cloud is spawned only where f_46443_ is false. The projectile is then removed, so
        // each throw leaves one cloud.
        if (this.m_9236_().f_46443_) return;

        // The cloud is centred on the exact hit location, not on the projectile's block.
        Vec3 at = result.m_82450_();
        DragonBreathCloudEntity cloud = new DragonBreathCloudEntity(this.m_9236_(), at.f_82479_, at.f_82480_, at.f_82481_);
        Entity owner = this.m_19749_();
        // A non-living or absent owner becomes null, and the cloud then pulses with no owner.
        cloud.configure(owner instanceof LivingEntity le ? le : null, damagePerPulse, rangeBonus);
        this.m_9236_().m_7967_(cloud);
        this.m_146870_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The trail starts only once f_19797_ exceeds 1.
        if (this.m_9236_() instanceof ServerLevel s && this.f_19797_ > 1) {
            s.m_8767_(ParticleTypes.f_123799_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 3, 0.05, 0.05, 0.05, 0);
        }
        // Safety net for a shot that never meets anything (e.g. fired into the void).
        if (!this.m_9236_().f_46443_ && this.f_19797_ > 200) this.m_146870_();
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Written after super so these keys sit alongside the base projectile data.
        tag.m_128350_("DamagePerPulse", this.damagePerPulse);
        tag.m_128405_("RangeBonus", this.rangeBonus);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Each key is checked before reading, so a tag without it keeps the defaults of 1.0 damage
        // and 0 bonus.
        if (tag.m_128441_("DamagePerPulse")) this.damagePerPulse = tag.m_128457_("DamagePerPulse");
        if (tag.m_128441_("RangeBonus")) this.rangeBonus = tag.m_128451_("RangeBonus");
    }
}
