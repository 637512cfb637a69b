// Stand-in for Minecraft, written for this mod.
package net.minecraft.advancements;

import java.util.Set;
import net.minecraft.resources.ResourceLocation;

/** An advancement read from data/<ns>/advancements/<path>.json: its id and criterion names. */
public record Advancement(ResourceLocation id, Set<String> criteria) {}
