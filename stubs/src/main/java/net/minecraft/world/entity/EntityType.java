// Stand-in for Minecraft, written for this mod.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/** A kind of entity: how to make one, its category and its size. */
public class EntityType<T extends Entity> {
    /** Host: the vanilla types (registered by ServerHost.start). */
    public static final EntityType<Player> PLAYER = Builder.<Player>m_20704_((t, l) -> null, MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20712_("player");
    /**
     * No tracking range is set, so it stays at the builder's default of 5; Minecraft's zombie type
     * uses 8.
     */
    public static final EntityType<Zombie> ZOMBIE = Builder.<Zombie>m_20704_(Zombie::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20712_("zombie");

    private final EntityFactory<T> factory;
    public final MobCategory category;
    public final float width, height;
    public final int trackingRange, updateInterval;
    public final boolean fireImmune;

    private EntityType(Builder<T> b) {
        this.factory = b.factory;
        this.category = b.category;
        this.width = b.width;
        this.height = b.height;
        this.trackingRange = b.trackingRange;
        this.updateInterval = b.updateInterval;
        this.fireImmune = b.fireImmune;
    }

    /** getKey: the type's registry id, or null. */
    public static ResourceLocation m_20613_(EntityType<?> type) { return ForgeRegistries.ENTITY_TYPES.getKey(type); }

    /** Host: a new entity of this type in the level. */
    public T create(Level level) { return factory.create(this, level); }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F, height = 1.8F;
        private int trackingRange = 5, updateInterval = 3;
        private boolean fireImmune;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        /** of(factory, category) */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        /** sized(width, height) */
        public Builder<T> m_20699_(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** clientTrackingRange (in chunks) */
        public Builder<T> m_20702_(int range) {
            this.trackingRange = range;
            return this;
        }

        /** updateInterval (ticks between position updates) */
        public Builder<T> m_20717_(int ticks) {
            this.updateInterval = ticks;
            return this;
        }

        /** fireImmune */
        public Builder<T> m_20719_() {
            this.fireImmune = true;
            return this;
        }

        /** build(id) */
        public EntityType<T> m_20712_(String id) { return new EntityType<>(this); }
    }
}
