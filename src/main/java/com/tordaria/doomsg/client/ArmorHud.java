/*
 * Draws the bonus-armor overlay: an armor-shard item icon, a slanted bar filled to armor/max, and
 * the armor value as text over the bar. It reads the value and the cap from ClientArmor on every
 * frame and draws nothing while the armor is zero.
 */
package com.tordaria.doomsg.client;

import com.tordaria.doomsg.Config;
import com.tordaria.doomsg.registry.ModItems;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

/**
 * DOOM Eternal-style armor bar above the hotbar: a stylized shard icon plus a
 * parallelogram bar that fills proportionally to bonus-armor / max-armor.
 */
public final class ArmorHud {

    public static final IGuiOverlay OVERLAY =
            (ForgeGui gui, GuiGraphics g, float partialTick, int screenWidth, int screenHeight) -> {
                Minecraft mc = Minecraft.m_91087_();
                if (mc.f_91074_ == null || mc.f_91066_.f_92062_) return;
                // The overlay also hides when the mod is globally disabled.
                if (!Config.MOD_ENABLED.get()) return;
                float armor = ClientArmor.armor();
                if (armor <= 0f) return;
                // The cap is at least 1, so an unsynced max of 0 cannot cause a division by zero.
                // For example, armor 5 with max 20 gives pct 0.25, and armor 30 with max 20 is
                // clamped to 1.
                float max = Math.max(1f, ClientArmor.max());
                float pct = Math.max(0f, Math.min(1f, armor / max));

                // The icon sits 91 px left of the screen's horizontal centre and 59 px above its
                // bottom edge.
                int x = screenWidth / 2 - 91;
                int y = screenHeight - 59;

                g.m_280480_(new ItemStack(ModItems.ARMOR_SHARD.get()), x, y);
                drawBar(g, x + 19, y + 4, 72, 8, pct);
                // Locale.ROOT always gives a dot as the decimal separator. For example, 5.25 is
                // shown as "5.3".
                g.m_280056_(mc.f_91062_, String.format(Locale.ROOT, "%.1f", armor),
                        x + 23, y + 5, 0xFFFFFF, true);
            };

    /** Parallelogram (slanted) bar — DOOM Eternal style — filled left→right to {@code pct}. */
    private static void drawBar(GuiGraphics g, int left, int top, int w, int h, float pct) {
        final int border = 0xFF22FF22;
        final int fill = 0xFF22DD22;
        final int bg = 0x66103010;
        final int skew = 3;
        // The fill lies inside the 1 px side borders. For example, w 72 gives innerW 70, and pct
        // 0.25 rounds 17.5 up to an 18 px fill.
        int innerW = w - 2;
        int fillW = Math.round(innerW * pct);
        for (int row = 0; row < h; row++) {
            // Integer division shifts the top row right by the full skew and the bottom row by 0.
            // With h 8, row 0 gives 3, row 4 gives 1 and row 7 gives 0. h must be at least 2.
            int off = skew * (h - 1 - row) / (h - 1);
            int x1 = left + off, x2 = left + off + w;
            if (row == 0 || row == h - 1) {
                g.m_280509_(x1, top + row, x2, top + row + 1, border);
                continue;
            }
            g.m_280509_(x1, top + row, x1 + 1, top + row + 1, border);
            g.m_280509_(x2 - 1, top + row, x2, top + row + 1, border);
            g.m_280509_(x1 + 1, top + row, x2 - 1, top + row + 1, bg);
            // The fill is drawn over the background on every inner row. Because x1 shifts with the
            // slant, the fill leans the same way as the frame.
            if (fillW > 0) g.m_280509_(x1 + 1, top + row, x1 + 1 + fillW, top + row + 1, fill);
        }
    }

    private ArmorHud() {}
}
