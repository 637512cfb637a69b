// Stand-in for Minecraft, written for this mod.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

/** Walks its mob straight toward a destination on flat ground until it arrives or is stopped. */
public class PathNavigation {
    private final Mob mob;
    private Vec3 destination;
    private double speed;

    public PathNavigation(Mob mob) { this.mob = mob; }

    /** Host: starts walking to the point at the given blocks per tick. */
    public void moveTo(Vec3 destination, double speed) {
        this.destination = destination;
        this.speed = speed;
    }

    /** stop() */
    public void m_26573_() { destination = null; }

    /** Host: one step, setting the mob's horizontal motion. */
    public void tick() {
        if (destination == null) return;
        Vec3 to = destination.m_82546_(mob.m_20182_());
        Vec3 flat = new Vec3(to.f_82479_, 0, to.f_82481_);
        if (flat.m_82556_() < 0.25) {
            destination = null;
            return;
        }
        Vec3 step = flat.m_82541_().m_82490_(speed);
        mob.m_20334_(step.f_82479_, mob.m_20184_().f_82480_, step.f_82481_);
        mob.yRot = (float) Math.toDegrees(Math.atan2(-step.f_82479_, step.f_82481_));
    }
}
