/*
 * Thrown ice grenade carrying a cannon tier that is written under CannonTier and restored only
 * when the key exists. On any hit, the server passes the grenade to Abilities.iceExplode and then
 * discards it. Each server tick after the first adds a two-particle dust trail in the configured
 * ice colour. A grenade still flying after 200 ticks is discarded without bursting.
 */
package com.tordaria.doomsg.entity;

import com.tordaria.doomsg.Config;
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

/** Ice grenade: bursts on first contact via {@link Abilities#iceExplode}; {@link #tier} records the
 *  cannon tier it was launched with. */
public class IceGrenadeEntity extends ThrowableItemProjectile {

    /** Cannon tier this grenade was launched with; 0 = the default grenade. */
    private int tier = 0;

    public IceGrenadeEntity(EntityType<? extends IceGrenadeEntity> type, Level level) {
        super(type, level);
    }

    public IceGrenadeEntity(Level level, LivingEntity shooter) {
        super(ModEntities.ICE_GRENADE.get(), shooter, level);
    }

    /**
     * Callers set this before adding the grenade to the level for it to travel with the entity and
     * its saved tag.
     */
    public void setTier(int tier) {
        this.tier = tier;
    }

    public int getTier() {
        return this.tier;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("CannonTier", this.tier);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // A tag lacking CannonTier leaves the default tier 0.
        if (tag.m_128441_("CannonTier")) this.tier = tag.m_128451_("CannonTier");
    }

    @Override
    protected Item m_7881_() {
        return Items.f_42452_;
    }

    @Override
    protected float m_7139_() {
        // Gravity per tick, the same as the frag grenade, so both cannon shots follow the same
        // arc.
        return 0.05F;
    }

    @Override
    protected void m_6532_(HitResult result) {
        // Base hit handling comes first; the burst below is skipped on the client.
        super.m_6532_(result);
        if (!this.m_9236_().f_46443_) {
            // Called before discard, so the burst receives a grenade still in the level.
            Abilities.iceExplode(this);
            this.m_146870_();
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Skipping the first tick keeps the trail from spawning at the launch point.
        if (this.m_9236_() instanceof ServerLevel s && this.f_19797_ > 1) {
            s.m_8767_(Particles.dust(Config.ICE_TRAIL_COLOR.get(), 1.0F),
                    this.m_20185_(), this.m_20186_(), this.m_20189_(), 2, 0.03, 0.03, 0.03, 0D);
        }
        // Removes a grenade that has flown more than 200 ticks without a burst.
        if (!this.m_9236_().f_46443_ && this.f_19797_ > 200) this.m_146870_();
    }
}
