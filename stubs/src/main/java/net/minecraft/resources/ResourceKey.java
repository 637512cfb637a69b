// Stand-in for Minecraft, written for this mod.
package net.minecraft.resources;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A typed key: the registry it belongs to plus the id inside it. Interned, so == and equals agree. */
public final class ResourceKey<T> {
    private static final Map<String, ResourceKey<?>> KEYS = new ConcurrentHashMap<>();
    private final String name;

    private ResourceKey(String name) {
        this.name = name;
    }

    /** Host-internal: the key of {@code id} in the registry named {@code registry}. */
    @SuppressWarnings("unchecked")
    public static <T> ResourceKey<T> create(ResourceLocation registry, ResourceLocation id) {
        return (ResourceKey<T>) KEYS.computeIfAbsent(registry + " / " + id, ResourceKey::new);
    }

    @Override public String toString() { return "ResourceKey[" + name + "]"; }
}
