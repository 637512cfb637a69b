// Stand-in for Minecraft, written for this mod.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.minecraft.world.item.ItemStack;

/** A container holding the given stacks, e.g. template, base and addition of a smithing table. */
public class SimpleContainer implements Container {
    private final List<ItemStack> items;

    public SimpleContainer(ItemStack... items) { this.items = new ArrayList<>(Arrays.asList(items)); }

    @Override public int m_6643_() { return items.size(); }
    @Override public ItemStack m_8020_(int slot) { return items.get(slot); }
    @Override public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }
}
