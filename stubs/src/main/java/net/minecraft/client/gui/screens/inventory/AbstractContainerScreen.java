// Stand-in for Minecraft, written for this mod.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/** A screen over a menu: panel, slot items and labels, placed in the middle of the GUI. */
public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected int f_97726_ = 176, f_97727_ = 166;
    protected int f_97728_ = 8, f_97729_ = 6, f_97730_ = 8, f_97731_ = f_97727_ - 94;
    protected final T f_97732_;
    protected final Component f_169604_ = Component.m_237113_("Inventory");
    protected int f_97735_, f_97736_;

    protected AbstractContainerScreen(T menu, Inventory inv, Component title) {
        super(title);
        this.f_97732_ = menu;
    }

    @Override
    public void init(int width, int height) {
        super.init(width, height);
        f_97735_ = (width - f_97726_) / 2;
        f_97736_ = (height - f_97727_) / 2;
    }

    protected abstract void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY);

    protected abstract void m_280003_(GuiGraphics g, int mouseX, int mouseY);

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_7286_(g, partialTick, mouseX, mouseY);
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(f_97735_, f_97736_, 0);
        // Slot items are drawn without stack counts, the hover highlight or the carried stack, all
        // of which Minecraft's container screen also draws.
        for (Slot s : f_97732_.f_38839_) g.m_280480_(s.m_7993_(), s.f_40220_, s.f_40221_);
        m_280003_(g, mouseX, mouseY);
        g.m_280168_().m_85849_();
    }

    /** The hovered slot's item name in a tooltip box beside the mouse. */
    protected void m_280072_(GuiGraphics g, int mouseX, int mouseY) {
        for (Slot s : f_97732_.f_38839_) {
            int x = mouseX - f_97735_ - s.f_40220_, y = mouseY - f_97736_ - s.f_40221_;
            ItemStack stack = s.m_7993_();
            if (x < 0 || y < 0 || x >= 16 || y >= 16 || stack.m_41619_()) continue;
            String name = stack.m_41786_().getString();
            // Only the item's name is shown, in a plain box, where Minecraft shows the stack's
            // full tooltip lines.
            g.m_280509_(mouseX + 9, mouseY - 15, mouseX + 15 + f_96547_.m_92895_(name), mouseY - 2, 0xF0100010);
            g.m_280056_(f_96547_, name, mouseX + 12, mouseY - 13, 0xFFFFFF, true);
            return;
        }
    }
}
