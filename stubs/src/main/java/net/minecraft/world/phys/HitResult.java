// Stand-in for Minecraft, written for this mod.
package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

/** Where a projectile hit, and the entity it hit (host-internal; null for the ground). */
public class HitResult {
    private final Vec3 location;
    public final Entity entity;

    public HitResult(Vec3 location, Entity entity) {
        this.location = location;
        this.entity = entity;
    }

    /** getLocation */
    public Vec3 m_82450_() { return location; }
}
