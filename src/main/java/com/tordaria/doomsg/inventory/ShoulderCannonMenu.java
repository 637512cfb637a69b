/*
 * A container menu for a cannon item held in one hand. Its storage lives in the item's own tag,
 * and CannonTier.slotCount decides how many cannon slots that stack gets. The cannon slots come
 * first in menu order, followed by the 27 main player slots and the 9 hotbar slots. Shift-clicking
 * moves stacks between those two groups. The menu stays valid only while the very same stack
 * object is still in the recorded hand.
 */
package com.tordaria.doomsg.inventory;

import com.tordaria.doomsg.common.CannonTier;
import com.tordaria.doomsg.item.ShoulderCannonItem;
import com.tordaria.doomsg.registry.ModMenus;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.SlotItemHandler;

/** Shoulder Cannon inventory with a tier-dependent number of slots. */
public class ShoulderCannonMenu extends AbstractContainerMenu {

    private final ItemStack cannon;
    private final InteractionHand hand;
    private final CannonInventory inventory;
    private final int cannonSlots;

    public ShoulderCannonMenu(int id, Inventory playerInv, FriendlyByteBuf buf) {
        // Reads the hand from the buffer so this side resolves the same held stack as the side
        // that opened the menu.
        this(id, playerInv, buf.m_130066_(InteractionHand.class));
    }

    public ShoulderCannonMenu(int id, Inventory playerInv, InteractionHand hand) {
        super(ModMenus.SHOULDER_CANNON.get(), id);
        this.hand = hand;
        this.cannon = playerInv.f_35978_.m_21120_(hand);
        this.cannonSlots = CannonTier.slotCount(this.cannon);
        this.inventory = new CannonInventory(this.cannon, this.cannonSlots);

        for (int i = 0; i < cannonSlots; i++) {
            // One row at y 35 starting at x 62, with an 18-pixel step per slot; for example,
            // cannon slot 2 sits at x 98.
            this.m_38897_(new SlotItemHandler(inventory, i, 62 + i * 18, 35));
        }
        addPlayerInventory(playerInv);
    }

    private void addPlayerInventory(Inventory inv) {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Menu indices after the cannon slots map to player inventory 9–35 for this grid
                // and to 0–8 for the hotbar.
                this.m_38897_(new Slot(inv, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            this.m_38897_(new Slot(inv, col, 8 + col * 18, 142));
        }
    }

    @Override
    public boolean m_6875_(Player player) {
        // Compares the stack by identity, not by contents, so a different cannon in that hand,
        // even an identical one, ends the menu.
        return player.m_21120_(hand).m_41720_() instanceof ShoulderCannonItem && player.m_21120_(hand) == cannon;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack result = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);
        if (slot != null && slot.m_6657_()) {
            ItemStack stack = slot.m_7993_();
            // A copy is taken before merging, because the merge shrinks the stack in place.
            result = stack.m_41777_();
            if (index < cannonSlots) {
                // Cannon stacks merge into the player slots starting from the last index (the
                // hotbar end). Player stacks merge into the cannon slots from index 0. If nothing
                // moves, the empty stack is returned.
                if (!this.m_38903_(stack, cannonSlots, this.f_38839_.size(), true)) return ItemStack.f_41583_;
            } else if (!this.m_38903_(stack, 0, cannonSlots, false)) {
                return ItemStack.f_41583_;
            }
            // An emptied slot is set to the empty stack; otherwise m_6654_ is called on it.
            if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
            else slot.m_6654_();
        }
        return result;
    }

    /** Backed by the Cannon's NBT so contents persist on the item. */
    private static class CannonInventory extends ItemStackHandler {
        private final ItemStack cannon;

        CannonInventory(ItemStack cannon, int size) {
            super(size);
            this.cannon = cannon;
            // Without a saved "Inventory" tag, the handler keeps its size empty slots.
            if (cannon.m_41782_() && cannon.m_41783_().m_128441_("Inventory")) {
                deserializeNBT(cannon.m_41783_().m_128469_("Inventory"));
            }
            // Grow the handler to the current capacity if the saved contents were smaller, keeping existing stacks.
            if (getSlots() < size) {
                // setSize replaces the slot list, so the existing stacks are copied out and put
                // back. For example, 2 saved slots with a capacity of 4 keep stacks 0 and 1 and
                // add two empty slots.
                ItemStack[] kept = new ItemStack[getSlots()];
                for (int i = 0; i < kept.length; i++) kept[i] = getStackInSlot(i);
                setSize(size);
                for (int i = 0; i < kept.length; i++) setStackInSlot(i, kept[i]);
            }
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // A cannon stored in a cannon would leave the held stack, and its contents, behind.
            return !(stack.m_41720_() instanceof ShoulderCannonItem);
        }

        @Override
        protected void onContentsChanged(int slot) {
            // Each change replaces the "Inventory" entry on the cannon stack with the full
            // serialized handler.
            cannon.m_41784_().m_128365_("Inventory", serializeNBT());
        }
    }
}
