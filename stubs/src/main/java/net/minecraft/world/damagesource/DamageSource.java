// Stand-in for Minecraft, written for this mod.
package net.minecraft.world.damagesource;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

/** A hit: its type, the entity that dealt it directly, and the one responsible. */
public class DamageSource {
    private final DamageType type;
    private final Entity direct;
    private final Entity causing;

    public DamageSource(DamageType type, Entity direct, Entity causing) {
        this.type = type;
        this.direct = direct;
        this.causing = causing;
    }

    /** Host: the damage type. */
    public DamageType type() { return type; }

    /** Host: the entity that dealt it directly (a projectile, say). */
    public Entity direct() { return direct; }

    /** getEntity: the entity responsible. */
    public Entity m_7639_() { return causing; }

    /** is(tag) */
    public boolean m_269533_(TagKey<DamageType> tag) { return type.tags().contains(tag); }
}
