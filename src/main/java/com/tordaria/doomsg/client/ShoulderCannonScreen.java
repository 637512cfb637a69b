/*
 * Draws the shoulder cannon container screen from filled rectangles instead of a texture: a
 * translucent dark panel with a one-pixel black border, and a grey-framed dark square behind each
 * menu slot. Both labels are drawn in white without shadow, and the render override wraps the
 * parent render between m_280273_ before it and m_280072_ after it.
 */
package com.tordaria.doomsg.client;

import com.tordaria.doomsg.inventory.ShoulderCannonMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

/**
 * 肩炮界面。背景与槽位均为程序化绘制。
 */
public class ShoulderCannonScreen extends AbstractContainerScreen<ShoulderCannonMenu> {
    public ShoulderCannonScreen(ShoulderCannonMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        // The panel is 176 by 166. f_97731_ is the y of the second label drawn in m_280003_, so
        // here it is 166 - 94 = 72.
        this.f_97726_ = 176;
        this.f_97727_ = 166;
        this.f_97731_ = this.f_97727_ - 94;
    }

    @Override
    protected void m_7286_(GuiGraphics g, float pt, int mx, int my) {
        int x = f_97735_, y = f_97736_;
        // Alpha 0xD0 leaves the panel slightly see-through. The four strips after it are one pixel
        // thick, along the top, bottom, left and right edges.
        g.m_280509_(x, y, x + f_97726_, y + f_97727_, 0xD0202024);
        // 边框
        g.m_280509_(x, y, x + f_97726_, y + 1, 0xFF000000);
        g.m_280509_(x, y + f_97727_ - 1, x + f_97726_, y + f_97727_, 0xFF000000);
        g.m_280509_(x, y, x + 1, y + f_97727_, 0xFF000000);
        g.m_280509_(x + f_97726_ - 1, y, x + f_97726_, y + f_97727_, 0xFF000000);
        // 槽位内框
        for (Slot s : f_97732_.f_38839_) {
            int sx = x + s.f_40220_, sy = y + s.f_40221_;
            // The 18x18 grey fill starts one pixel outside the slot origin, and the 16x16 dark
            // fill then covers all of it but a one-pixel grey frame.
            g.m_280509_(sx - 1, sy - 1, sx + 17, sy + 17, 0xFF8B8B8B);
            g.m_280509_(sx, sy, sx + 16, sy + 16, 0xFF373737);
        }
    }

    @Override
    protected void m_280003_(GuiGraphics g, int mx, int my) {
        g.m_280614_(f_96547_, f_96539_, f_97728_, f_97729_, 0xFFFFFF, false);
        g.m_280614_(f_96547_, f_169604_, f_97730_, f_97731_, 0xFFFFFF, false);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        m_280273_(g);
        // m_280273_ must run before the parent render so it lies underneath the slots, and
        // m_280072_ runs after it so it is drawn on top.
        super.m_88315_(g, mx, my, pt);
        m_280072_(g, mx, my);
    }
}
