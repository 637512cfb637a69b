// Stand-in for Minecraft, written for this mod.
package net.minecraft.world.damagesource;

import java.util.Set;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/** The damage sources of a level. */
public class DamageSources {
    /**
     * Only bypasses_armor is tagged here; Minecraft's types also carry others, such as is_fire,
     * is_fall and is_explosion.
     */
    private static final DamageType PLAYER = new DamageType("player", Set.of());
    private static final DamageType MOB = new DamageType("mob", Set.of());
    /**
     * explosion() always uses this type, whereas Minecraft picks player_explosion when both
     * entities are non-null.
     */
    private static final DamageType EXPLOSION = new DamageType("explosion", Set.of());
    private static final DamageType WITHER_SKULL = new DamageType("witherSkull", Set.of());
    private static final DamageType MAGIC = new DamageType("magic", Set.of(DamageTypeTags.f_268738_));
    private static final DamageType ON_FIRE = new DamageType("onFire", Set.of(DamageTypeTags.f_268738_));
    private static final DamageType FALL = new DamageType("fall", Set.of(DamageTypeTags.f_268738_));

    /** playerAttack */
    public DamageSource m_269075_(Player player) { return new DamageSource(PLAYER, player, player); }

    /** witherSkull(skull, shooter) */
    public DamageSource m_269104_(Entity skull, Entity shooter) { return new DamageSource(WITHER_SKULL, skull, shooter); }

    /** explosion(source, responsible) */
    public DamageSource m_269036_(Entity source, Entity responsible) { return new DamageSource(EXPLOSION, source, responsible); }

    /** magic */
    public DamageSource m_269425_() { return new DamageSource(MAGIC, null, null); }

    /** Host: a mob's melee hit. */
    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource(MOB, mob, mob); }

    /** Host: burning. */
    public DamageSource onFire() { return new DamageSource(ON_FIRE, null, null); }

    /** Host: falling. */
    public DamageSource fall() { return new DamageSource(FALL, null, null); }
}
