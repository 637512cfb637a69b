// Stand-in for Minecraft, written for this mod.
package net.minecraft.world.damagesource;

import java.util.Set;
import net.minecraft.tags.TagKey;

/** A kind of damage: its message id and the tags it carries. */
public record DamageType(String msgId, Set<TagKey<DamageType>> tags) {}
