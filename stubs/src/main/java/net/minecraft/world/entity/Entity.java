// Stand-in for Minecraft, written for this mod.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraftforge.network.NetworkHooks;

/** Anything in the level: id, UUID, position, motion, box from its type's size, fire, tags. */
public abstract class Entity {
    private static int nextId = 1;

    private final EntityType<?> type;
    private final Level level;
    private final int id = nextId++;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private Vec3 motion = new Vec3(0, 0, 0);
    /** Host: yaw and pitch in degrees. */
    public float yRot, xRot;
    private boolean removed, onGround, noGravity, glowing;
    private int fireTicks;
    private CompoundTag persistentData;

    public boolean f_19794_;           // noPhysics: passes through the ground
    public final RandomSource f_19796_;
    public int f_19797_;               // tickCount
    public int f_19802_;               // invulnerableTime
    public final SynchedEntityData f_19804_ = new SynchedEntityData();
    public double f_19854_, f_19855_, f_19856_; // position at the start of the tick
    public float f_19860_;             // pitch at the start of the tick
    public boolean f_19864_;           // hurtMarked: motion changed, to be sent
    public float f_19789_;             // fallDistance

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19796_ = new RandomSource(id);
        m_8097_();
    }

    protected abstract void m_8097_();

    protected abstract void m_7378_(CompoundTag tag);

    protected abstract void m_7380_(CompoundTag tag);

    /** Base tick: burning (1 damage each second). */
    public void m_8119_() {
        if (fireTicks > 0) {
            if (fireTicks % 20 == 0) m_6469_(level.m_269111_().onFire(), 1.0F);
            fireTicks--;
        }
    }

    /** Host: remembers where the tick started (for interpolation). */
    public void setOldPos() {
        f_19854_ = x;
        f_19855_ = y;
        f_19856_ = z;
        f_19860_ = xRot;
    }

    public Level m_9236_() { return level; }
    public EntityType<?> m_6095_() { return type; }
    public int m_19879_() { return id; }
    public UUID m_20148_() { return uuid; }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }

    protected float eyeHeight() { return type.height * 0.85F; }

    public double m_20188_() { return y + eyeHeight(); }
    public Vec3 m_146892_() { return new Vec3(x, m_20188_(), z); }

    /** The unit look vector from yaw and pitch (yaw 0 looks along +z). */
    public Vec3 m_20154_() {
        double p = Math.toRadians(xRot), w = Math.toRadians(-yRot);
        return new Vec3(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }

    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float yaw) { yRot = yaw; }

    public Vec3 m_20184_() { return motion; }
    public void m_20256_(Vec3 v) { motion = v; }
    public void m_20334_(double x, double y, double z) { motion = new Vec3(x, y, z); }

    /** push(x, y, z) */
    public void m_5997_(double x, double y, double z) { motion = motion.m_82520_(x, y, z); }

    /** move(type, v): moves by v; the ground (y = 0) stops a fall and ends it, with fall damage past 3 blocks. */
    public void m_6478_(MoverType type, Vec3 v) {
        double ny = y + v.f_82480_;
        onGround = !f_19794_ && ny <= 0 && v.f_82480_ <= 0;
        if (onGround) ny = 0;
        m_6034_(x + v.f_82479_, ny, z + v.f_82481_);
        if (v.f_82480_ < 0) f_19789_ -= (float) v.f_82480_;
        if (onGround) {
            if (motion.f_82480_ < 0) motion = new Vec3(motion.f_82479_, 0, motion.f_82481_);
            if (f_19789_ > 3.0F) m_6469_(level.m_269111_().fall(), (float) Math.ceil(f_19789_ - 3.0F));
            f_19789_ = 0;
        }
    }

    public boolean m_20096_() { return onGround; }
    public boolean m_20068_() { return noGravity; }
    public void m_183634_() { f_19789_ = 0; }

    public AABB m_20191_() {
        double h = type.width / 2.0;
        return new AABB(x - h, y, z - h, x + h, y + type.height, z + h);
    }

    public float m_20205_() { return type.width; }
    public float m_20206_() { return type.height; }

    public double m_20280_(Entity other) { return m_20275_(other.x, other.y, other.z); }

    public double m_20275_(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** discard(): leaves the level at once. */
    public void m_146870_() {
        removed = true;
        level.removeEntity(this);
    }

    /** Host: whether it was discarded. */
    public boolean isRemoved() { return removed; }

    public boolean m_6084_() { return !removed; }
    public boolean m_5833_() { return false; }
    public boolean m_20159_() { return false; }

    /** setSecondsOnFire */
    public void m_20254_(int seconds) {
        if (!type.fireImmune) fireTicks = Math.max(fireTicks, seconds * 20);
    }

    public int m_20094_() { return fireTicks; }

    public void m_146915_(boolean glowing) { this.glowing = glowing; }

    /** Host: the glowing tag. */
    public boolean isGlowing() { return glowing; }

    public String m_6302_() { return uuid.toString(); }

    public PlayerTeam m_5647_() { return level.m_6188_().m_83500_(m_6302_()); }

    /** hurt: a plain entity takes no damage. */
    public boolean m_6469_(DamageSource source, float amount) { return false; }

    public boolean m_6087_() { return false; }
    public boolean m_6097_() { return true; }
    public boolean m_142391_() { return true; }

    public RandomSource m_217043_() { return f_19796_; }

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    public Packet<ClientGamePacketListener> m_5654_() { return NetworkHooks.getEntitySpawningPacket(this); }

    /** Host: saves position, motion, UUID, fire, persistent data and the entity's own tag data. */
    public CompoundTag saveTag() {
        CompoundTag t = new CompoundTag();
        t.m_128347_("X", x);
        t.m_128347_("Y", y);
        t.m_128347_("Z", z);
        t.m_128347_("MotionX", motion.f_82479_);
        t.m_128347_("MotionY", motion.f_82480_);
        t.m_128347_("MotionZ", motion.f_82481_);
        t.m_128362_("UUID", uuid);
        t.m_128405_("Fire", fireTicks);
        t.m_128379_("NoGravity", noGravity);
        if (persistentData != null) t.m_128365_("ForgeData", persistentData);
        m_7380_(t);
        return t;
    }

    /** Host: the reverse of {@link #saveTag}. */
    public void loadTag(CompoundTag t) {
        m_6034_(t.m_128459_("X"), t.m_128459_("Y"), t.m_128459_("Z"));
        m_20334_(t.m_128459_("MotionX"), t.m_128459_("MotionY"), t.m_128459_("MotionZ"));
        uuid = t.m_128342_("UUID");
        fireTicks = t.m_128451_("Fire");
        noGravity = t.m_128471_("NoGravity");
        if (t.m_128441_("ForgeData")) persistentData = t.m_128469_("ForgeData");
        m_7378_(t);
    }
}
