// Stand-in for Minecraft, written for this mod.
package net.minecraft.world.phys;

/** An immutable 3D vector of doubles. */
public class Vec3 {
    public final double f_82479_;
    public final double f_82480_;
    public final double f_82481_;

    public Vec3(double x, double y, double z) {
        this.f_82479_ = x;
        this.f_82480_ = y;
        this.f_82481_ = z;
    }

    /** add(x, y, z) */
    public Vec3 m_82520_(double x, double y, double z) { return new Vec3(f_82479_ + x, f_82480_ + y, f_82481_ + z); }

    /** add(v) */
    public Vec3 m_82549_(Vec3 v) { return m_82520_(v.f_82479_, v.f_82480_, v.f_82481_); }

    /** subtract(x, y, z) */
    public Vec3 m_82492_(double x, double y, double z) { return m_82520_(-x, -y, -z); }

    /** subtract(v) */
    public Vec3 m_82546_(Vec3 v) { return m_82492_(v.f_82479_, v.f_82480_, v.f_82481_); }

    /** scale(f) */
    public Vec3 m_82490_(double f) { return new Vec3(f_82479_ * f, f_82480_ * f, f_82481_ * f); }

    /** multiply(x, y, z) */
    public Vec3 m_82542_(double x, double y, double z) { return new Vec3(f_82479_ * x, f_82480_ * y, f_82481_ * z); }

    /** dot(v) */
    public double m_82526_(Vec3 v) { return f_82479_ * v.f_82479_ + f_82480_ * v.f_82480_ + f_82481_ * v.f_82481_; }

    /** cross(v) */
    public Vec3 m_82537_(Vec3 v) {
        return new Vec3(f_82480_ * v.f_82481_ - f_82481_ * v.f_82480_,
                f_82481_ * v.f_82479_ - f_82479_ * v.f_82481_,
                f_82479_ * v.f_82480_ - f_82480_ * v.f_82479_);
    }

    /** lengthSqr() */
    public double m_82556_() { return m_82526_(this); }

    /** length() */
    public double m_82553_() { return Math.sqrt(m_82556_()); }

    /** normalize(): the zero vector for (almost) zero length. */
    public Vec3 m_82541_() {
        double len = m_82553_();
        return len < 1.0E-4 ? new Vec3(0, 0, 0) : m_82490_(1.0 / len);
    }

    /** distanceToSqr(v) */
    public double m_82557_(Vec3 v) { return m_82546_(v).m_82556_(); }

    /**
     * The components are compared with ==, so 0.0 equals -0.0 and NaN never equals itself, unlike
     * Minecraft, which compares each component with Double.compare.
     */
    @Override public boolean equals(Object o) {
        return o instanceof Vec3 v && v.f_82479_ == f_82479_ && v.f_82480_ == f_82480_ && v.f_82481_ == f_82481_;
    }

    @Override public int hashCode() { return Double.hashCode(f_82479_) * 961 + Double.hashCode(f_82480_) * 31 + Double.hashCode(f_82481_); }

    @Override public String toString() { return "(" + f_82479_ + ", " + f_82480_ + ", " + f_82481_ + ")"; }
}
