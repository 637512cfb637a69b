// Stand-in for Minecraft, written for this mod.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
    /** Damage that armour does not reduce. */
    public static final TagKey<DamageType> f_268738_ = new TagKey<>(new ResourceLocation("minecraft", "bypasses_armor"));

    private DamageTypeTags() {}
}
