// Stand-in for Minecraft, written for this mod.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.Entity;

/** An entity's synched values (one object serves both sides here). */
public class SynchedEntityData {
    private static int nextId;
    private final Map<Integer, Object> values = new HashMap<>();

    /** defineId: a new key for the class. */
    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        return new EntityDataAccessor<>(nextId++, serializer);
    }

    /** define(key, initial value) */
    public <T> void m_135372_(EntityDataAccessor<T> key, T value) { values.put(key.id(), value); }

    /** set(key, value) */
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) { values.put(key.id(), value); }

    /** get(key) */
    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) { return (T) values.get(key.id()); }
}
