// Stand-in for Minecraft, written for this mod.
package net.minecraft.world.item.crafting;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** A smithing-table recipe over slots 0 template, 1 base, 2 addition. */
public interface SmithingRecipe extends Recipe<Container> {
    boolean m_266166_(ItemStack stack);

    boolean m_266343_(ItemStack stack);

    boolean m_266253_(ItemStack stack);
}
