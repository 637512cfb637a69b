// Stand-in for Minecraft, written for this mod.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/**
 * A player's inventory: slots 0-8 hotbar, 9-35 main rows, 36 the offhand.
 * The main hand is the hotbar slot {@link #selected}.
 */
public class Inventory implements Container {
    public final Player f_35978_;
    public final List<ItemStack> f_35974_ = new ArrayList<>(Collections.nCopies(36, ItemStack.f_41583_));
    public final List<ItemStack> offhand = new ArrayList<>(Collections.nCopies(1, ItemStack.f_41583_));
    public int selected;

    public Inventory(Player player) { this.f_35978_ = player; }

    @Override public int m_6643_() { return 37; }

    @Override public ItemStack m_8020_(int slot) { return slot < 36 ? f_35974_.get(slot) : offhand.get(0); }

    @Override public void setItem(int slot, ItemStack stack) {
        if (slot < 36) f_35974_.set(slot, stack);
        else offhand.set(0, stack);
    }

    /** Whether any slot holds the stack's item. */
    public boolean m_36063_(ItemStack stack) {
        for (int i = 0; i < m_6643_(); i++) if (!m_8020_(i).m_41619_() && m_8020_(i).m_150930_(stack.m_41720_())) return true;
        return false;
    }

    /** Host: tops up matching stacks, then fills empty main slots; what does not fit stays in the stack. */
    public void add(ItemStack stack) {
        for (int i = 0; i < 36 && !stack.m_41619_(); i++) {
            ItemStack s = f_35974_.get(i);
            if (!s.m_41619_() && ItemStack.m_150942_(s, stack)) {
                int move = Math.max(0, Math.min(stack.m_41613_(), s.maxStackSize() - s.m_41613_()));
                s.m_41769_(move);
                stack.m_41774_(move);
            }
        }
        for (int i = 0; i < 36 && !stack.m_41619_(); i++) {
            if (f_35974_.get(i).m_41619_()) {
                f_35974_.set(i, stack.m_41777_());
                stack.m_41764_(0);
            }
        }
    }
}
