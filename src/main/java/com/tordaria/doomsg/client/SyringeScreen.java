/*
 * Draws the syringe container screen from filled rectangles, 176 by 186 with a one-pixel black
 * border. The first 16 slots in menu order get a reddish frame and fill, and every later slot gets
 * grey. Labels and the render order are the same as in the shoulder cannon screen.
 */
package com.tordaria.doomsg.client;

import com.tordaria.doomsg.inventory.SyringeMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

/**
 * 针筒槽位界面：前 16 个槽位为针筒槽，其余为玩家背包。背景为程序化绘制。
 */
public class SyringeScreen extends AbstractContainerScreen<SyringeMenu> {
    public SyringeScreen(SyringeMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.f_97726_ = 176;
        this.f_97727_ = 186;
        // 186 - 94 = 92 is the y of the second label drawn in m_280003_.
        this.f_97731_ = this.f_97727_ - 94;
    }

    @Override
    protected void m_7286_(GuiGraphics g, float pt, int mx, int my) {
        int x = f_97735_, y = f_97736_;
        g.m_280509_(x, y, x + f_97726_, y + f_97727_, 0xD0201418);
        g.m_280509_(x, y, x + f_97726_, y + 1, 0xFF000000);
        g.m_280509_(x, y + f_97727_ - 1, x + f_97726_, y + f_97727_, 0xFF000000);
        g.m_280509_(x, y, x + 1, y + f_97727_, 0xFF000000);
        g.m_280509_(x + f_97726_ - 1, y, x + f_97726_, y + f_97727_, 0xFF000000);
        for (int i = 0; i < f_97732_.f_38839_.size(); i++) {
            Slot s = f_97732_.f_38839_.get(i);
            int sx = x + s.f_40220_, sy = y + s.f_40221_;
            // The tint depends only on position in the menu's slot list, so the menu must add its
            // 16 syringe slots before any others.
            boolean syringeSlot = i < 16;
            g.m_280509_(sx - 1, sy - 1, sx + 17, sy + 17, syringeSlot ? 0xFF8B5050 : 0xFF8B8B8B);
            g.m_280509_(sx, sy, sx + 16, sy + 16, syringeSlot ? 0xFF3A2326 : 0xFF373737);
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
        super.m_88315_(g, mx, my, pt);
        m_280072_(g, mx, my);
    }
}
