// Stand-in for Minecraft, written for this mod.
package net.minecraft.world.entity.projectile;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * A thrown item. Each tick it looks along its motion for the nearest living entity (other than its
 * owner) or the ground, calls {@link #m_6532_} with that hit, then moves, slows by 1% and falls by
 * {@link #m_7139_}.
 */
public abstract class ThrowableItemProjectile extends Entity implements ItemSupplier {
    private UUID ownerId;
    private Entity owner;

    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) {
        super(type, level);
    }

    /** Starts at the shooter's eye (0.1 lower), owned by the shooter. */
    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, LivingEntity shooter, Level level) {
        this(type, level);
        m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_());
        owner = shooter;
        ownerId = shooter.m_20148_();
    }

    /** getDefaultItem */
    protected abstract Item m_7881_();

    /**
     * Always a fresh stack of m_7881_ in this stub. Minecraft's version returns the stack given to
     * setItem when one was set.
     */
    @Override public ItemStack m_7846_() { return new ItemStack(m_7881_()); }

    /** getGravity */
    protected float m_7139_() { return 0.03F; }

    /** onHit: the hooks for entity and block hits are not used by this mod. */
    protected void m_6532_(HitResult result) {}

    /** getOwner */
    public Entity m_19749_() {
        if (owner == null && ownerId != null && m_9236_() instanceof ServerLevel s) owner = s.m_8791_(ownerId);
        return owner;
    }

    /** shoot(direction, speed, inaccuracy) */
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        double spread = 0.0075 * inaccuracy;
        Vec3 dir = new Vec3(x, y, z).m_82541_().m_82520_((f_19796_.m_188500_() - 0.5) * spread,
                (f_19796_.m_188500_() - 0.5) * spread, (f_19796_.m_188500_() - 0.5) * spread);
        Vec3 v = dir.m_82490_(velocity);
        m_20256_(v);
        yRot = (float) Math.toDegrees(Math.atan2(-v.f_82479_, v.f_82481_));
        xRot = (float) Math.toDegrees(-Math.atan2(v.f_82480_, Math.hypot(v.f_82479_, v.f_82481_)));
    }

    /**
     * Empty in this stub. Minecraft's version registers the synced item-stack data that carries a
     * custom item to clients.
     */
    @Override protected void m_8097_() {}

    @Override
    public void m_8119_() {
        super.m_8119_();
        Vec3 from = m_20182_(), motion = m_20184_(), to = from.m_82549_(motion);
        HitResult hit = null;
        double best = Double.MAX_VALUE;
        Entity shooter = m_19749_();
        for (LivingEntity e : m_9236_().m_6443_(LivingEntity.class, m_20191_().m_82369_(motion).m_82400_(1.0),
                t -> t != shooter && t.m_6084_() && !t.m_5833_())) {
            Vec3 p = clip(e.m_20191_().m_82400_(0.3), from, to);
            if (p != null && p.m_82557_(from) < best) {
                best = p.m_82557_(from);
                hit = new HitResult(p, e);
            }
        }
        // The ground here is the plane y = 0. Minecraft clips the path against the level's blocks
        // instead.
        if (to.f_82480_ < 0) {
            double t = from.f_82480_ <= 0 ? 0 : from.f_82480_ / (from.f_82480_ - to.f_82480_);
            Vec3 ground = from.m_82549_(motion.m_82490_(t));
            if (ground.m_82557_(from) < best) hit = new HitResult(ground, null);
        }
        if (hit != null) m_6532_(hit);
        m_6034_(to.f_82479_, to.f_82480_, to.f_82481_);
        // This stub always keeps 99% of the speed. Minecraft keeps 80% while the projectile is in
        // water.
        m_20256_(motion.m_82490_(0.99).m_82492_(0, m_7139_(), 0));
    }

    /** Where the segment from a to b first enters the box, or null. */
    private static Vec3 clip(AABB box, Vec3 a, Vec3 b) {
        double[] lo = {box.minX, box.f_82289_, box.minZ}, hi = {box.maxX, box.maxY, box.maxZ};
        double[] p = {a.f_82479_, a.f_82480_, a.f_82481_}, d = {b.f_82479_ - p[0], b.f_82480_ - p[1], b.f_82481_ - p[2]};
        double enter = 0, exit = 1;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1.0E-9) {
                if (p[i] < lo[i] || p[i] > hi[i]) return null;
                continue;
            }
            double t1 = (lo[i] - p[i]) / d[i], t2 = (hi[i] - p[i]) / d[i];
            enter = Math.max(enter, Math.min(t1, t2));
            exit = Math.min(exit, Math.max(t1, t2));
            if (enter > exit) return null;
        }
        return new Vec3(p[0] + d[0] * enter, p[1] + d[1] * enter, p[2] + d[2] * enter);
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        if (ownerId != null) tag.m_128362_("Owner", ownerId);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128403_("Owner")) ownerId = tag.m_128342_("Owner");
    }
}
