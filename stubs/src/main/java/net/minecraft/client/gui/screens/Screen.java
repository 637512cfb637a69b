// Stand-in for Minecraft, written for this mod.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import standin.ClientHost;

public abstract class Screen {
    protected final Component f_96539_;
    protected final Font f_96547_ = Minecraft.m_91087_().f_91062_;
    protected int width, height;

    protected Screen(Component title) { this.f_96539_ = title; }

    /** Shift held on the host's keyboard. */
    public static boolean m_96638_() { return ClientHost.shiftDown(); }

    /** Host: sizes the screen to the GUI. */
    public void init(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public abstract void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick);

    /** Dims whatever is behind the screen. */
    public void m_280273_(GuiGraphics g) { g.m_280509_(0, 0, width, height, 0xC0101010); }
}
