// Stand-in for Forge, written for this mod.
package net.minecraftforge.items;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/** A list of item slots that saves to NBT as {Size, Items: {"<slot>": stack, ...}}. */
public class ItemStackHandler {
    protected List<ItemStack> stacks;

    public ItemStackHandler(int size) { setSize(size); }

    /** Starts over with {@code size} empty slots. */
    public void setSize(int size) { stacks = new ArrayList<>(Collections.nCopies(size, ItemStack.f_41583_)); }

    public int getSlots() { return stacks.size(); }

    public ItemStack getStackInSlot(int slot) { return stacks.get(slot); }

    public void setStackInSlot(int slot, ItemStack stack) {
        stacks.set(slot, stack);
        onContentsChanged(slot);
    }

    public int getSlotLimit(int slot) { return 64; }

    protected int getStackLimit(int slot, ItemStack stack) { return Math.min(getSlotLimit(slot), stack.maxStackSize()); }

    public boolean isItemValid(int slot, ItemStack stack) { return true; }

    protected void onContentsChanged(int slot) {}

    /**
     * Items is a compound keyed by slot number here; Forge writes a list of compounds, each with a
     * Slot int.
     */
    public CompoundTag serializeNBT() {
        CompoundTag items = new CompoundTag();
        for (int i = 0; i < stacks.size(); i++) {
            if (!stacks.get(i).m_41619_()) items.m_128365_(String.valueOf(i), stacks.get(i).save());
        }
        CompoundTag nbt = new CompoundTag();
        nbt.m_128405_("Size", stacks.size());
        nbt.m_128365_("Items", items);
        return nbt;
    }

    /**
     * Unlike Forge, no onLoad hook runs after reading.
     */
    public void deserializeNBT(CompoundTag nbt) {
        setSize(nbt.m_128441_("Size") ? nbt.m_128451_("Size") : stacks.size());
        CompoundTag items = nbt.m_128469_("Items");
        for (int i = 0; i < stacks.size(); i++) {
            if (items.m_128441_(String.valueOf(i))) stacks.set(i, ItemStack.of(items.m_128469_(String.valueOf(i))));
        }
    }
}
