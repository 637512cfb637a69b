// Stand-in for Forge, written for this mod.
package net.minecraftforge.items;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/** A menu slot showing one slot of an ItemStackHandler. */
public class SlotItemHandler extends Slot {
    private final ItemStackHandler handler;
    private final int index;

    public SlotItemHandler(ItemStackHandler handler, int index, int x, int y) {
        super(new SimpleContainer(), index, x, y);
        this.handler = handler;
        this.index = index;
    }

    @Override public ItemStack m_7993_() { return handler.getStackInSlot(index); }
    @Override public void m_5852_(ItemStack stack) { handler.setStackInSlot(index, stack); }
    /** A stack changed in place is saved through the handler's change hook. */
    @Override public void m_6654_() { handler.onContentsChanged(index); }
    @Override public boolean m_5857_(ItemStack stack) { return handler.isItemValid(index, stack); }
    @Override public int m_6641_() { return handler.getSlotLimit(index); }
    @Override public int m_5866_(ItemStack stack) { return handler.getStackLimit(index, stack); }
}
