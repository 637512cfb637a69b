/*
 * A thrown orb that carries one flag, finisher. The flag is set through setFinisher after
 * construction and is saved and read back under "Finisher", so a reloaded orb keeps it. On contact
 * the orb hands itself to Abilities.blackHoleImpact and then removes itself. Each update after the
 * first it leaves a purple dust trail, and after 200 updates it removes itself without an impact.
 */
package com.tordaria.doomsg.entity;

import com.tordaria.doomsg.common.Abilities;
import com.tordaria.doomsg.common.Particles;
import com.tordaria.doomsg.registry.ModEntities;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

/**
 * Thrown black hole orb: on first contact it opens a {@link BlackHoleFieldEntity} through
 * {@link Abilities#blackHoleImpact}. {@link #finisher} is decided by the cannon at throw time.
 */
public class BlackHoleProjectileEntity extends ThrowableItemProjectile {

    /** Whether the field it opens ends in the finisher implosion. */
    private boolean finisher = false;

    /**
     * This constructor takes only the entity type and the level. It leaves finisher false until
     * setFinisher or a read tag changes it.
     */
    public BlackHoleProjectileEntity(EntityType<? extends BlackHoleProjectileEntity> type, Level level) {
        super(type, level);
    }

    /**
     * The shooter is passed to the superclass as owner; the entity type comes from the mod's
     * registry.
     */
    public BlackHoleProjectileEntity(Level level, LivingEntity shooter) {
        super(ModEntities.BLACK_HOLE_PROJECTILE.get(), shooter, level);
    }

    public void setFinisher(boolean finisher) { this.finisher = finisher; }
    public boolean isFinisher() { return this.finisher; }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // This key has to match the one read in the method below; a mismatch would reset the flag
        // after a reload.
        tag.m_128379_("Finisher", this.finisher);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.finisher = tag.m_128471_("Finisher");
    }

    @Override
    protected Item m_7881_() {
        return Items.f_220224_;
    }

    @Override
    protected float m_7139_() {
        // This is the same value DoomEnderPearlEntity returns from this override, so both thrown
        // items fly alike.
        return 0.03F;
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        // The level check is the same one BlackHoleFieldEntity uses to skip its updates, so the
        // impact runs there at most once. Removing the orb right after stops it from opening a
        // second field.
        if (!this.m_9236_().f_46443_) {
            Abilities.blackHoleImpact(this);
            this.m_146870_();
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The trail starts only once the update count passes 1.
        if (this.m_9236_() instanceof ServerLevel s && this.f_19797_ > 1) {
            s.m_8767_(Particles.dust("A020F0", 1.0F), this.m_20185_(), this.m_20186_(), this.m_20189_(), 2, 0.03, 0.03, 0.03, 0D);
        }
        // Removed after 200 updates if it never hits anything.
        if (!this.m_9236_().f_46443_ && this.f_19797_ > 200) this.m_146870_();
    }
}
