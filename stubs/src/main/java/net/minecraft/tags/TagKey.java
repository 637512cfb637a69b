// Stand-in for Minecraft, written for this mod.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

/** A named tag of things of type T. */
public record TagKey<T>(ResourceLocation location) {}
