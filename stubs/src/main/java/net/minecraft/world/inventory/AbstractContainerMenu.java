// Stand-in for Minecraft, written for this mod.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** A menu: its slots and the stack carried on the cursor. */
public abstract class AbstractContainerMenu {
    public final MenuType<?> menuType;
    public final List<Slot> f_38839_ = new ArrayList<>();
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
    }

    public abstract boolean m_6875_(Player player);

    public abstract ItemStack m_7648_(Player player, int index);

    protected Slot m_38897_(Slot slot) {
        f_38839_.add(slot);
        return slot;
    }

    public ItemStack m_142621_() { return carried; }

    public void m_142503_(ItemStack stack) { carried = stack; }

    /**
     * Merges the stack into slots [start, end) (backwards if reverse): first onto equal stacks,
     * then into empty slots. Returns whether anything moved.
     */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2; pass++) {
            for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
                ItemStack in = slot.m_7993_();
                if (pass == 0 && !in.m_41619_() && ItemStack.m_150942_(in, stack)) {
                    int move = Math.min(stack.m_41613_(), slot.m_5866_(in) - in.m_41613_());
                    if (move > 0) {
                        in.m_41769_(move);
                        stack.m_41774_(move);
                        slot.m_6654_();
                        moved = true;
                    }
                } else if (pass == 1 && in.m_41619_() && slot.m_5857_(stack)) {
                    ItemStack put = stack.m_41777_();
                    put.m_41764_(Math.min(stack.m_41613_(), slot.m_5866_(stack)));
                    stack.m_41774_(put.m_41613_());
                    slot.m_5852_(put);
                    moved = true;
                }
            }
        }
        return moved;
    }

    /**
     * A click on slot {@code slotId}. PICKUP: button 0 takes, drops or swaps the whole stack,
     * button 1 takes half or drops one. QUICK_MOVE repeats m_7648_ while it moves some of the slot's item.
     */
    public void m_150399_(int slotId, int button, ClickType type, Player player) {
        if (slotId < 0 || slotId >= f_38839_.size()) return;
        Slot slot = f_38839_.get(slotId);
        if (type == ClickType.QUICK_MOVE) {
            ItemStack moved = m_7648_(player, slotId);
            while (!moved.m_41619_() && slot.m_7993_().m_150930_(moved.m_41720_())) moved = m_7648_(player, slotId);
            return;
        }
        ItemStack in = slot.m_7993_();
        if (carried.m_41619_()) {
            if (!in.m_41619_()) carried = slot.remove(button == 0 ? in.m_41613_() : (in.m_41613_() + 1) / 2);
        } else if (slot.m_5857_(carried)) {
            if (in.m_41619_() || ItemStack.m_150942_(in, carried)) {
                int room = slot.m_5866_(carried) - in.m_41613_();
                int move = Math.min(button == 0 ? carried.m_41613_() : 1, room);
                if (move <= 0) return;
                ItemStack put = carried.m_41777_();
                put.m_41764_(in.m_41613_() + move);
                carried.m_41774_(move);
                slot.m_5852_(put);
                if (carried.m_41619_()) carried = ItemStack.f_41583_;
            } else if (carried.m_41613_() <= slot.m_5866_(carried)) {
                slot.m_5852_(carried);
                carried = in;
            }
        }
    }

    /** Closing the menu puts the carried stack back into the player's inventory. */
    public void m_6877_(Player player) {
        if (!carried.m_41619_()) player.m_150109_().add(carried);
        carried = ItemStack.f_41583_;
    }
}
