// Stand-in for Minecraft, written for this mod.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** One slot of a menu, showing slot {@code slot} of a container at (x, y). */
public class Slot {
    public final Container container;
    public final int slot;
    public final int f_40220_;
    public final int f_40221_;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.f_40220_ = x;
        this.f_40221_ = y;
    }

    public ItemStack m_7993_() { return container.m_8020_(slot); }
    public boolean m_6657_() { return !m_7993_().m_41619_(); }
    public void m_5852_(ItemStack stack) { container.setItem(slot, stack); m_6654_(); }
    public void m_6654_() { container.setChanged(); }
    public boolean m_5857_(ItemStack stack) { return true; }
    public int m_6641_() { return 64; }
    public int m_5866_(ItemStack stack) { return Math.min(m_6641_(), stack.maxStackSize()); }

    /** Host: takes up to {@code amount} items out of the slot. */
    public ItemStack remove(int amount) {
        ItemStack in = m_7993_();
        ItemStack taken = in.m_41777_();
        taken.m_41764_(Math.min(amount, in.m_41613_()));
        in.m_41774_(taken.m_41613_());
        m_5852_(in.m_41619_() ? ItemStack.f_41583_ : in);
        return taken;
    }
}
