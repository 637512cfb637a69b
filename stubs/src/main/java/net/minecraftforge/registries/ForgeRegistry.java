// Stand-in for Forge, written for this mod.
package net.minecraftforge.registries;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

/** Host-internal: a two-way id <-> value map in registration order. */
public class ForgeRegistry<T> implements IForgeRegistry<T> {
    private final Map<ResourceLocation, T> values = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> keys = new IdentityHashMap<>();

    @Override public T getValue(ResourceLocation id) { return values.get(id); }

    @Override public ResourceLocation getKey(T value) { return keys.get(value); }

    @Override public boolean containsKey(ResourceLocation id) { return values.containsKey(id); }

    @Override
    public synchronized void register(ResourceLocation id, T value) {
        if (values.containsKey(id)) throw new IllegalStateException("Duplicate registration: " + id);
        values.put(id, value);
        keys.put(value, id);
    }

    /** Host-internal: every entry, in registration order. */
    public Map<ResourceLocation, T> entries() {
        return values;
    }
}
