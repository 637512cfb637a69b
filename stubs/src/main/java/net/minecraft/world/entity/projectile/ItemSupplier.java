// Stand-in for Minecraft, written for this mod.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.item.ItemStack;

/** An entity drawn as an item. */
public interface ItemSupplier {
    ItemStack m_7846_();
}
