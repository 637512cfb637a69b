// Stand-in for Minecraft, written for this mod.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

/** A fixed number of item slots. */
public interface Container {
    int m_6643_();

    ItemStack m_8020_(int slot);

    void setItem(int slot, ItemStack stack);

    default void setChanged() {}
}
