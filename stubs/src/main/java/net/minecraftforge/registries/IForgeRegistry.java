// Stand-in for Forge, written for this mod.
package net.minecraftforge.registries;

import javax.annotation.Nullable;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<T> {
    @Nullable
    T getValue(ResourceLocation id);

    @Nullable
    ResourceLocation getKey(T value);

    boolean containsKey(ResourceLocation id);

    /** Host-internal: adds an entry; an id can be taken once. */
    void register(ResourceLocation id, T value);
}
