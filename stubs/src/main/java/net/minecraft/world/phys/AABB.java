// Stand-in for Minecraft, written for this mod.
package net.minecraft.world.phys;

/** An axis-aligned box. f_82289_ is minY; the other bounds carry plain names (host-internal). */
public class AABB {
    public final double minX, f_82289_, minZ, maxX, maxY, maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.minX = Math.min(x1, x2);
        this.f_82289_ = Math.min(y1, y2);
        this.minZ = Math.min(z1, z2);
        this.maxX = Math.max(x1, x2);
        this.maxY = Math.max(y1, y2);
        this.maxZ = Math.max(z1, z2);
    }

    public AABB(Vec3 a, Vec3 b) {
        this(a.f_82479_, a.f_82480_, a.f_82481_, b.f_82479_, b.f_82480_, b.f_82481_);
    }

    /** expandTowards(v): stretches the box along v. */
    public AABB m_82369_(Vec3 v) {
        return new AABB(minX + Math.min(0, v.f_82479_), f_82289_ + Math.min(0, v.f_82480_), minZ + Math.min(0, v.f_82481_),
                maxX + Math.max(0, v.f_82479_), maxY + Math.max(0, v.f_82480_), maxZ + Math.max(0, v.f_82481_));
    }

    /** inflate(d): grows every side by d. */
    public AABB m_82400_(double d) {
        return new AABB(minX - d, f_82289_ - d, minZ - d, maxX + d, maxY + d, maxZ + d);
    }

    /** Host-internal: whether the two boxes overlap. */
    public boolean intersects(AABB o) {
        return minX < o.maxX && maxX > o.minX && f_82289_ < o.maxY && maxY > o.f_82289_ && minZ < o.maxZ && maxZ > o.minZ;
    }

    @Override public String toString() {
        return "AABB[" + minX + ", " + f_82289_ + ", " + minZ + " -> " + maxX + ", " + maxY + ", " + maxZ + "]";
    }
}
