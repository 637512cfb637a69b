/*
 * Collectible orb that, when a player touches it, either heals them or adds Doom armor, depending
 * on its synced type. The static spawn splits a total value across several orbs, each built by the
 * positional constructor, which sets its type, value, config lifespan and a random upward toss.
 * Each tick applies gravity, picks a player within the configured pickup range and accelerates
 * towards them, then moves with ground friction and bounce. On the server it collects on contact
 * or discards itself once age reaches maxAge. Type, value, age and maxAge are saved to and read
 * back from the entity tag.
 */
package com.tordaria.doomsg.entity;

import com.tordaria.doomsg.Config;
import com.tordaria.doomsg.common.DoomArmor;
import com.tordaria.doomsg.registry.ModEntities;
import com.tordaria.doomsg.registry.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

/**
 * Collectible orb drawn towards nearby players. The {@link #orbType()} decides what it does on pickup:
 * an armor orb adds Doom armor scaled by max health, while a life orb heals a fraction of max health.
 */
public class DoomOrbEntity extends Entity implements ItemSupplier {

    /**
     * Values stored in DATA_TYPE; collect and the displayed item test only for TYPE_LIFE, so any
     * other stored value behaves as armor.
     */
    public static final int TYPE_ARMOR = 0;
    public static final int TYPE_LIFE  = 1;

    /**
     * The type lives in synced entity data rather than a plain field, so the item picked by
     * m_7846_ follows it on both sides; m_8097_ registers it with TYPE_ARMOR.
     */
    private static final EntityDataAccessor<Integer> DATA_TYPE =
            SynchedEntityData.m_135353_(DoomOrbEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Unit count that collect multiplies by the per-unit config fraction; the constructor and the
     * loader clamp it to at least 1.
     */
    private int value = 1;
    /**
     * Server ticks spent without being picked up; once it reaches maxAge the orb is discarded,
     * e.g. a 300 second lifespan gives 6000 ticks.
     */
    private int age = 0;
    private int maxAge = 6000; // default 5 min; overridden from config on spawn
    /**
     * Player being steered towards; kept across ticks and only looked up again when it is gone,
     * dead or out of range. It is not saved, so it is found again after a reload.
     */
    private Player following;

    public DoomOrbEntity(EntityType<? extends DoomOrbEntity> type, Level level) {
        super(type, level);
    }

    /** @param value number of shards (TYPE_ARMOR) or life containers (TYPE_LIFE) this orb is worth. */
    public DoomOrbEntity(Level level, double x, double y, double z, int type, int value) {
        this(ModEntities.DOOM_ORB.get(), level);
        this.m_6034_(x, y, z);
        this.f_19804_.m_135381_(DATA_TYPE, type);
        // A zero or negative request still yields an orb worth 1.
        this.value = Math.max(1, value);
        // Config seconds become ticks, e.g. 60 s gives 1200.
        this.maxAge = Config.ORB_LIFESPAN_SECONDS.get() * 20;
        // Horizontal speed falls in [-0.08, 0.08) and vertical speed in [0.20, 0.32), so a batch
        // spawned at one point pops up and scatters.
        this.m_20334_((this.f_19796_.m_188500_() - 0.5) * 0.16, 0.20 + this.f_19796_.m_188500_() * 0.12,
                (this.f_19796_.m_188500_() - 0.5) * 0.16);
        this.m_146922_(this.f_19796_.m_188501_() * 360.0F);
    }

    public int orbType() {
        return this.f_19804_.m_135370_(DATA_TYPE);
    }

    /** Spawn a fragment of {@code total} value, split across up to {@code maxOrbs} entities of {@code type}. */
    public static void spawn(Level level, double x, double y, double z, int type, int total, int maxOrbs) {
        // Does nothing for a non-positive total or on the client, so orbs only come into being on
        // the server.
        if (total <= 0 || level.f_46443_) return;
        // Orb count is capped by both total and maxOrbs but is never below 1: total 7 with maxOrbs
        // 3 gives 3 orbs, total 2 with maxOrbs 5 gives 2, and maxOrbs 0 gives 1.
        int orbs = Math.max(1, Math.min(total, maxOrbs));
        int base = total / orbs;
        // The remainder adds one to the first rem orbs so the values sum to total: 7 over 3 gives
        // base 2, rem 1, so values 3, 2, 2.
        int rem = total % orbs;
        for (int i = 0; i < orbs; i++) {
            int v = base + (i < rem ? 1 : 0);
            if (v <= 0) continue;
            level.m_7967_(new DoomOrbEntity(level, x, y, z, type, v));
        }
    }

    /** Display as the matching shard/container item. */
    @Override
    public ItemStack m_7846_() {
        return new ItemStack(this.orbType() == TYPE_LIFE ? ModItems.LIFE_CONTAINER.get() : ModItems.ARMOR_SHARD.get());
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_TYPE, TYPE_ARMOR);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Records the position before this tick's move as the previous position.
        this.f_19854_ = this.m_20185_();
        this.f_19855_ = this.m_20186_();
        this.f_19856_ = this.m_20189_();

        // Gravity.
        if (!this.m_20068_()) {
            // Gravity of 0.03 per tick, skipped when the no-gravity flag is set.
            this.m_20256_(this.m_20184_().m_82520_(0, -0.03, 0));
        }

        double range = Config.ORB_PICKUP_RANGE.get();
        // Searches again only when there is no target, it has died, or its squared distance
        // exceeds range squared; comparing squares avoids a square root, e.g. range 6 tests
        // against 36.
        if (this.following == null || !this.following.m_6084_() || this.following.m_20280_(this) > range * range) {
            this.following = this.m_9236_().m_45930_(this, range);
            // A nearest player who is a spectator or not alive is dropped, so the orb coasts
            // instead.
            if (this.following != null && (this.following.m_5833_() || !this.following.m_6084_())) this.following = null;
        }
        if (this.following != null) {
            double dx = this.following.m_20185_() - this.m_20185_();
            // Aims at the player's mid-height rather than their feet.
            double dy = this.following.m_20186_() + this.following.m_20206_() * 0.5 - this.m_20186_();
            double dz = this.following.m_20189_() - this.m_20189_();
            double d2 = dx * dx + dy * dy + dz * dz;
            // Skips when almost on top of the player, where dist is near zero and the division
            // below would blow up, and when outside range.
            if (d2 > 1.0e-4 && d2 < range * range) {
                double dist = Math.sqrt(d2);
                double pull = 1.0 - (dist / range);
                // Pull grows as the square of closeness: with range 6, at dist 3 pull is 0.5 and
                // accel 0.03; at dist 1 pull is about 0.83 and accel about 0.083.
                double accel = pull * pull * 0.12;
                this.m_20256_(this.m_20184_().m_82520_(dx / dist * accel, dy / dist * accel, dz / dist * accel));
            }
        }

        this.m_6478_(MoverType.SELF, this.m_20184_());
        float friction = 0.98F;
        if (this.m_20096_()) {
            // On the ground, the friction of the block below, times 0.98, slows horizontal motion.
            friction = this.m_9236_().m_8055_(blockPosBelow()).m_60734_().m_49958_() * 0.98F;
        }
        this.m_20256_(this.m_20184_().m_82542_(friction, 0.98, friction));
        // Landing flips vertical speed and keeps 90% of it, so the orb bounces.
        if (this.m_20096_()) this.m_20256_(this.m_20184_().m_82542_(1, -0.9, 1));

        if (!this.m_9236_().f_46443_) {
            // Pick up on near contact, preferring the followed player, otherwise the nearest one.
            List<Player> touching = this.m_9236_().m_6443_(Player.class, this.m_20191_().m_82400_(0.65),
                    p -> p.m_6084_() && !p.m_5833_());
            // Contact means the bounding box grown by 0.65 overlaps a living non-spectator player.
            if (!touching.isEmpty()) {
                // The followed player wins if touching; otherwise the touching player at the
                // smallest squared distance is chosen.
                Player target = following != null && touching.contains(following) ? following : null;
                if (target == null) {
                    double best = Double.MAX_VALUE;
                    for (Player p : touching) {
                        double d = p.m_20280_(this);
                        if (d < best) {
                            best = d;
                            target = p;
                        }
                    }
                }
                collect(target);
                // Returns so age is not advanced for an orb already discarded by collect.
                return;
            }
            // Age only advances on the server and only on ticks with no contact.
            if (++this.age >= this.maxAge) this.m_146870_();
        }
    }

    private BlockPos blockPosBelow() {
        // Samples the block 0.1 below the bottom of the bounding box, the one the orb rests on.
        return BlockPos.m_274561_(this.m_20185_(), this.m_20191_().f_82289_ - 0.1, this.m_20189_());
    }

    private void collect(Player p) {
        if (this.orbType() == TYPE_LIFE) {
            // Heal equals value times fraction times max health, e.g. 2 containers at 0.1 of 20
            // max health heal 4.0; nothing is healed when the product is not positive.
            float heal = (float) (this.value * Config.LIFE_HEAL_FRACTION.get() * p.m_21233_());
            if (heal > 0) p.m_5634_(heal);
            this.m_9236_().m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_12275_,
                    SoundSource.PLAYERS, 0.4F, 1.4F + this.f_19796_.m_188501_() * 0.2F);
        } else {
            // Per-shard armor is the config fraction of max health, e.g. 0.05 of 20 is 1.0, so a
            // 3-shard orb adds 3.0.
            float perShard = (float) (Config.ARMOR_PER_SHARD_FRACTION.get() * p.m_21233_());
            DoomArmor.add(p, this.value * perShard);
            this.m_9236_().m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_11677_, SoundSource.PLAYERS,
                    0.5F, 1.2F + this.f_19796_.m_188501_() * 0.2F);
        }
        // Discarded after either branch, so each orb pays out once.
        this.m_146870_();
    }

    /**
     * Ignores every damage source, so the orb cannot be destroyed by hits.
     */
    @Override public boolean m_6469_(DamageSource source, float amount) { return false; }
    @Override public boolean m_6087_() { return false; }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // A missing Value reads as 0 and is clamped to 1; a tag without MaxAge falls back to the
        // current config lifespan.
        this.f_19804_.m_135381_(DATA_TYPE, tag.m_128451_("OrbType"));
        this.value = Math.max(1, tag.m_128451_("Value"));
        this.age = tag.m_128451_("Age");
        this.maxAge = tag.m_128441_("MaxAge") ? tag.m_128451_("MaxAge") : Config.ORB_LIFESPAN_SECONDS.get() * 20;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // All four are written, so a reloaded orb keeps its remaining lifetime.
        tag.m_128405_("OrbType", this.orbType());
        tag.m_128405_("Value", this.value);
        tag.m_128405_("Age", this.age);
        tag.m_128405_("MaxAge", this.maxAge);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
