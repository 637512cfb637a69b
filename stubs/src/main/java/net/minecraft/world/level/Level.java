// Stand-in for Minecraft, written for this mod.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Scoreboard;

/**
 * A level: its entities, game time, a scoreboard and damage sources, on flat ground (solid below
 * y = 0, air above). Sounds and explosions are kept in lists the host reads.
 */
public abstract class Level {
    private static final BlockState STONE = new BlockState(new Block(0.6F));
    private static final BlockState AIR = new BlockState(new Block(0.6F));

    public final boolean f_46443_;   // isClientSide
    public final RandomSource f_46441_ = new RandomSource(0);
    private final ResourceKey<Level> dimension;
    protected final List<Entity> entities = new ArrayList<>();
    private final Scoreboard scoreboard = new Scoreboard();
    private final DamageSources damageSources = new DamageSources();
    protected long gameTime;
    /** Host: every sound played and every explosion, in order. */
    public final List<PlayedSound> sounds = new ArrayList<>();
    public final List<Explosion> explosions = new ArrayList<>();

    public record PlayedSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}

    public record Explosion(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {}

    public enum ExplosionInteraction { TNT }

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
    }

    public boolean m_5776_() { return f_46443_; }
    public ResourceKey<Level> m_46472_() { return dimension; }
    public long m_46467_() { return gameTime; }
    public Scoreboard m_6188_() { return scoreboard; }
    public DamageSources m_269111_() { return damageSources; }

    public BlockState m_8055_(BlockPos pos) { return pos.y < 0 ? STONE : AIR; }

    /** addFreshEntity */
    public boolean m_7967_(Entity entity) { return entities.add(entity); }

    /** Host: drops a discarded entity. */
    public void removeEntity(Entity entity) { entities.remove(entity); }

    /** Host: the entities, in the order they joined. */
    public List<Entity> entities() { return entities; }

    /** getEntity(id) */
    public Entity m_6815_(int id) {
        for (Entity e : entities) if (e.m_19879_() == id) return e;
        return null;
    }

    /** getEntitiesOfClass: entities of the class whose box meets the box and that pass the test. */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> test) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && e.m_20191_().intersects(box) && test.test(type.cast(e))) out.add(type.cast(e));
        }
        return out;
    }

    /** getNearestPlayer(entity, maxDistance): the closest player within the distance (any if negative). */
    public Player m_45930_(Entity from, double maxDistance) {
        Player best = null;
        double bestD = maxDistance < 0 ? Double.MAX_VALUE : maxDistance * maxDistance;
        for (Entity e : entities) {
            if (e instanceof Player p && p != from && p.m_20280_(from) <= bestD) {
                best = p;
                bestD = p.m_20280_(from);
            }
        }
        return best;
    }

    /** playSound at the centre of a block. */
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, pos.x + 0.5, pos.y + 0.5, pos.z + 0.5, sound, source, volume, pitch);
    }

    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new PlayedSound(except, x, y, z, sound, source, volume, pitch));
    }

    /**
     * explode: recorded, and living entities within twice the radius are hurt the more the closer
     * they are (open flat ground: nothing shields them).
     */
    public Explosion m_254849_(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        Explosion ex = new Explosion(source, x, y, z, radius, interaction);
        explosions.add(ex);
        Entity owner = source instanceof ThrowableItemProjectile p ? p.m_19749_() : source;
        DamageSource src = damageSources.m_269036_(source, owner);
        double reach = radius * 2.0;
        Vec3 c = new Vec3(x, y, z);
        for (LivingEntity e : m_6443_(LivingEntity.class, new AABB(x - reach, y - reach, z - reach, x + reach, y + reach, z + reach), LivingEntity::m_6084_)) {
            double impact = 1.0 - Math.sqrt(e.m_20182_().m_82557_(c)) / reach;
            if (impact > 0) e.m_6469_(src, (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0));
        }
        return ex;
    }
}
