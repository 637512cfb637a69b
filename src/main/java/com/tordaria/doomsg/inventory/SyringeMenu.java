/*
 * A menu for a held syringe item with 16 potion slots. The slots are stored in the item's tag and
 * capped by a configured stack size rather than the item's own. Clicks on the stored slots are
 * intercepted so potions move in and out one at a time. Shift-clicking from the player side tops
 * up matching stacks first and then fills empty slots. Every change goes through SyringeInventory,
 * which writes the whole contents back to the syringe. The menu stays valid only while that same
 * stack object is held in the recorded hand.
 */
package com.tordaria.doomsg.inventory;

import com.tordaria.doomsg.Config;
import com.tordaria.doomsg.common.SyringeLogic;
import com.tordaria.doomsg.item.SyringeItem;
import com.tordaria.doomsg.registry.ModMenus;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.SlotItemHandler;

/**
 * Syringe inventory: 16 slots (2 rows of 8). Each slot holds a stack of potions
 * up to {@link Config#SYRINGE_MAX_STACK}.
 */
public class SyringeMenu extends AbstractContainerMenu {

    private final ItemStack syringe;
    private final InteractionHand hand;
    private final SyringeInventory inventory;

    public SyringeMenu(int id, Inventory playerInv, FriendlyByteBuf buf) {
        this(id, playerInv, buf.m_130066_(InteractionHand.class));
    }

    public SyringeMenu(int id, Inventory playerInv, InteractionHand hand) {
        super(ModMenus.SYRINGE.get(), id);
        this.hand = hand;
        this.syringe = playerInv.f_35978_.m_21120_(hand);
        this.inventory = new SyringeInventory(this.syringe);

        // Slot i sits at row i/8, column i%8: slot 11 is row 1, column 3, at (62, 38). These 16
        // slots take menu indices 0–15, which the click and shift-click code below rely on.
        for (int i = 0; i < 16; i++) {
            int row = i / 8;
            int col = i % 8;
            this.m_38897_(new PotionSlot(inventory, i, 8 + col * 18, 20 + row * 18));
        }

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // The player grid takes menu indices 16–42 (inventory 9–35), and the hotbar takes
                // 43–51 (inventory 0–8).
                this.m_38897_(new Slot(playerInv, col + row * 9 + 9, 8 + col * 18, 102 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            this.m_38897_(new Slot(playerInv, col, 8 + col * 18, 162));
        }
    }

    private int maxStack() {
        // Read on every call rather than cached.
        return Config.SYRINGE_MAX_STACK.get();
    }

    @Override
    public boolean m_6875_(Player player) {
        // Compares the stack by identity, as the cannon menu does, so any other stack in that hand
        // ends the menu.
        return player.m_21120_(hand).m_41720_() instanceof SyringeItem
                && player.m_21120_(hand) == syringe;
    }

    /** Clicking an empty stored slot with a held potion seeds a stack of 1; same-variant joins up to the cap. */
    @Override
    public void m_150399_(int slotId, int dragType, ClickType clickType, Player player) {
        // Only PICKUP and QUICK_MOVE clicks on slots 0–15 are handled here. Any other click type
        // or slot id, including negative ones, takes the default path.
        boolean storedSlot = slotId >= 0 && slotId < 16;
        boolean leftOrShiftClick = (clickType == ClickType.PICKUP || clickType == ClickType.QUICK_MOVE);
        if (!storedSlot || !leftOrShiftClick) {
            super.m_150399_(slotId, dragType, clickType, player);
            return;
        }
        // dragType is never consulted, so either mouse button moves a single potion.
        if (clickType == ClickType.PICKUP) {
            ItemStack carried = this.m_142621_();
            ItemStack inSlot = this.inventory.getStackInSlot(slotId);
            // A carried potion that neither fits an empty slot nor joins a matching stack under
            // the cap changes nothing, but the carried stack is still set back. A carried
            // non-potion does nothing at all.
            if (!carried.m_41619_() && SyringeLogic.isPotion(carried)) {
                if (inSlot.m_41619_()) {
                    ItemStack one = carried.m_41777_();
                    one.m_41764_(1);
                    this.inventory.setStackInSlot(slotId, one);
                    carried.m_41774_(1);
                } else if (ItemStack.m_150942_(inSlot, carried) && inSlot.m_41613_() < maxStack()) {
                    inSlot.m_41769_(1);
                    this.inventory.setStackInSlot(slotId, inSlot);
                    carried.m_41774_(1);
                }
                this.m_142503_(carried);
            } else if (carried.m_41619_() && !inSlot.m_41619_()) {
                // Empty hand takes one
                ItemStack one = inSlot.m_41777_();
                one.m_41764_(1);
                inSlot.m_41774_(1);
                // Taking the last potion stores the empty stack rather than a zero-count stack.
                this.inventory.setStackInSlot(slotId, inSlot.m_41619_() ? ItemStack.f_41583_ : inSlot);
                this.m_142503_(one);
            }
            return;
        }
        // Shift-clicks on stored slots use the default handling.
        super.m_150399_(slotId, dragType, clickType, player);
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = this.f_38839_.get(index);
        if (slot == null || !slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_();

        // From a stored slot, one potion moves per call. If the player slots cannot take it,
        // nothing changes. Otherwise the stored stack loses one and is written back through the
        // handler so the tag updates.
        if (index < 16) {
            ItemStack one = stack.m_41777_();
            one.m_41764_(1);
            if (!this.m_38903_(one, 16, this.f_38839_.size(), true)) return ItemStack.f_41583_;
            // After a successful merge, one's count is 0, so this shrinks the stored stack by
            // exactly 1.
            stack.m_41774_(1 - one.m_41613_());
            this.inventory.setStackInSlot(index, stack.m_41619_() ? ItemStack.f_41583_ : stack);
            // Returns the empty stack whatever moved, so the caller gets no copy of the moved
            // potion.
            return ItemStack.f_41583_;
        } else if (SyringeLogic.isPotion(stack)) {
            // Merge into stored stacks of the same variant (up to cap), then into empty slots.
            int max = maxStack();
            // Example with a cap of 16: shift-clicking 20 matching potions while slot 3 holds 10
            // moves 6 into slot 3. The remaining 14 go into the first empty slot.
            for (int i = 0; i < 16 && !stack.m_41619_(); i++) {
                ItemStack s = this.inventory.getStackInSlot(i);
                // Each grown stack is written back with setStackInSlot so onContentsChanged saves
                // it to the syringe.
                if (!s.m_41619_() && ItemStack.m_150942_(s, stack) && s.m_41613_() < max) {
                    int move = Math.min(stack.m_41613_(), max - s.m_41613_());
                    s.m_41769_(move);
                    this.inventory.setStackInSlot(i, s);
                    stack.m_41774_(move);
                }
            }
            for (int i = 0; i < 16 && !stack.m_41619_(); i++) {
                if (this.inventory.getStackInSlot(i).m_41619_()) {
                    // Each empty slot takes at most the cap, so a source larger than the cap
                    // spreads over several empty slots.
                    int move = Math.min(stack.m_41613_(), max);
                    ItemStack put = stack.m_41777_();
                    put.m_41764_(move);
                    this.inventory.setStackInSlot(i, put);
                    stack.m_41774_(move);
                }
            }
            // The player slot was shrunk in place. If no stored slot could take anything, its
            // stack is unchanged.
            slot.m_6654_();
            return ItemStack.f_41583_;
        }
        // Non-potions from the player side are not moved.
        return ItemStack.f_41583_;
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        // Contents already persisted to the syringe's NBT by SyringeInventory.onContentsChanged.
    }

    /** A slot that only accepts potions, capped at the configured stack size. */
    private static class PotionSlot extends SlotItemHandler {
        PotionSlot(ItemStackHandler h, int idx, int x, int y) {
            super(h, idx, x, y);
        }

        @Override
        public boolean m_5857_(ItemStack stack) {
            return SyringeLogic.isPotion(stack);
        }

        @Override
        public int m_6641_() {
            // Both limit overloads return the configured cap without looking at the item.
            return Config.SYRINGE_MAX_STACK.get();
        }

        @Override
        public int m_5866_(ItemStack stack) {
            return Config.SYRINGE_MAX_STACK.get();
        }
    }

    /** Backed by the held syringe's NBT so contents persist on the item. */
    private static class SyringeInventory extends ItemStackHandler {
        private final ItemStack syringe;

        SyringeInventory(ItemStack syringe) {
            super(16);
            this.syringe = syringe;
            // Without a saved "Potions" tag, the syringe starts with 16 empty slots.
            if (syringe.m_41782_() && syringe.m_41783_().m_128441_("Potions")) {
                deserializeNBT(syringe.m_41783_().m_128469_("Potions"));
            }
        }

        @Override
        public int getSlotLimit(int slot) {
            return Config.SYRINGE_MAX_STACK.get();
        }

        @Override
        protected int getStackLimit(int slot, ItemStack stack) {
            // Returning the slot limit alone means inserts through the handler are capped by the
            // config value, not by the item's own maximum stack size.
            return getSlotLimit(slot);
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return SyringeLogic.isPotion(stack);
        }

        @Override
        protected void onContentsChanged(int slot) {
            // Replaces the "Potions" entry with the full serialized handler on each change.
            syringe.m_41784_().m_128365_("Potions", serializeNBT());
        }
    }
}
