/*
 * Draws the ability HUD as stacked text lines. There is one line for each cannon slot that holds
 * an ability item, and the Blood Punch line is always added last. Each line shows the ability
 * name, its key, the charges and an ASCII bar, all taken from ClientCharges. A tinted slanted
 * frame is drawn behind each line. The block is placed from the config anchor and offsets. For a
 * bottom anchor, the block grows upward so that its last line ends at the vertical offset.
 */
package com.tordaria.doomsg.client;

import com.tordaria.doomsg.ClientConfig;
import com.tordaria.doomsg.Config;
import com.tordaria.doomsg.common.Abilities;
import com.tordaria.doomsg.common.CannonTier;
import com.tordaria.doomsg.common.CuriosIntegration;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

/**
 * DOOM Eternal-style ability HUD. Shows one line per equipped ability plus
 * Blood Punch: {@code name [key] xN/M [IIII      ]}. The bar fills with recharge
 * progress and turns green when full. Position comes from
 * {@link ClientConfig}.
 */
public final class DoomHud {

    /**
     * Serves as both the line spacing and the frame height.
     */
    private static final int LINE_H = 11;

    public static final IGuiOverlay OVERLAY =
            (ForgeGui gui, GuiGraphics g, float partialTick, int screenWidth, int screenHeight) -> {
                Minecraft mc = Minecraft.m_91087_();
                if (mc.f_91074_ == null || mc.f_91066_.f_92062_) return;
                // Both the global mod switch and the HUD switch must be on.
                if (!Config.MOD_ENABLED.get() || !ClientConfig.HUD_ENABLED.get()) return;

                List<Entry> entries = new ArrayList<>();
                Optional<ItemStack> cannon = CuriosIntegration.getShoulderCannon(mc.f_91074_);
                if (cannon.isPresent()) {
                    ItemStack c = cannon.get();
                    // Only the first slotCount slots are checked. Empty or unmatched slots add no
                    // line, but each line keeps its own slot's key. For example, with slot 0 empty
                    // and slot 1 holding an ability, the only slot line shows the SLOT_2 key.
                    int slots = CannonTier.slotCount(c);
                    if (slots > 0) addSlot(entries, c, 0, KeyBinds.SLOT_1);
                    if (slots > 1) addSlot(entries, c, 1, KeyBinds.SLOT_2);
                    if (slots > 2) addSlot(entries, c, 2, KeyBinds.SLOT_3);
                    if (slots > 3) addSlot(entries, c, 3, KeyBinds.SLOT_4);
                }
                // Blood Punch is always added, so the list always has at least one entry, even
                // without a cannon.
                entries.add(new Entry("ability.doom_sg.blood_punch", KeyBinds.BLOOD_PUNCH,
                        Abilities.Type.BLOOD_PUNCH.ordinal()));

                int ox = ClientConfig.HUD_X.get();
                int oy = ClientConfig.HUD_Y.get();
                ClientConfig.Anchor anchor = ClientConfig.HUD_ANCHOR.get();
                boolean right = anchor == ClientConfig.Anchor.TOP_RIGHT || anchor == ClientConfig.Anchor.BOTTOM_RIGHT;
                boolean bottom = anchor == ClientConfig.Anchor.BOTTOM_LEFT || anchor == ClientConfig.Anchor.BOTTOM_RIGHT;

                // For example, with 3 entries, screenHeight 240, a bottom anchor and oy 8: totalH
                // is 33 and y starts at 199. The lines sit at 199, 210 and 221, and the last one
                // ends at 232, which is 240 - 8.
                int totalH = entries.size() * LINE_H;
                int y = bottom ? screenHeight - oy - totalH : oy;

                for (Entry e : entries) {
                    int cur = ClientCharges.currentCharges(e.ability());
                    // A missing cap displays as /1 rather than /0.
                    int max = Math.max(1, ClientCharges.maxOf(e.ability()));
                    // The progress is 1 when the ability is full or unsynced, so its bar shows
                    // fully filled and green.
                    float p = ClientCharges.progress(e.ability());
                    Component line = Component.m_237115_(e.nameKey())
                            .m_7220_(Component.m_237113_(" [" + e.km().m_90863_().getString() + "] "))
                            .m_7220_(Component.m_237113_("x" + cur + "/" + max)
                                    .m_130940_(cur > 0 ? ChatFormatting.WHITE : ChatFormatting.DARK_GRAY))
                            .m_7220_(Component.m_237113_(" " + bar(p))
                                    .m_130940_(p >= 1f ? ChatFormatting.GREEN : ChatFormatting.GRAY));
                    // The text width both right-aligns the line and sizes its frame.
                    int w = mc.f_91062_.m_92852_(line);
                    // For example, with screenWidth 320, ox 6 and w 100, a right anchor gives x =
                    // 210.
                    int x = right ? screenWidth - ox - w - 4 : ox;
                    // The frame starts 3 px left of the text and 1 px above it, and is 6 px wider
                    // than the text.
                    drawFrame(g, x - 3, y - 1, w + 6, LINE_H, lineColor(e.ability()));
                    // The base colour only affects the name and key text; the charge count and the
                    // bar carry their own formatting.
                    g.m_280614_(mc.f_91062_, line, x, y, cur > 0 ? 0xFFDD55 : 0xFFFFFF, true);
                    y += LINE_H;
                }
            };

    private static void addSlot(List<Entry> out, ItemStack cannon, int slot, KeyMapping km) {
        ItemStack item = CuriosIntegration.itemInSlot(cannon, slot);
        Optional<Abilities.Type> type = Abilities.forSlotItem(item);
        // An item that matches no ability adds nothing.
        type.ifPresent(t -> out.add(new Entry(abilityKey(t), km, t.ordinal())));
    }

    private static String abilityKey(Abilities.Type t) {
        // The switch expression has no default branch, so adding an enum constant without a case
        // here fails to compile.
        return switch (t) {
            case FRAG -> "ability.doom_sg.frag";
            case ICE -> "ability.doom_sg.ice";
            case FLAME -> "ability.doom_sg.flame";
            case ENDER -> "ability.doom_sg.ender";
            case DRAGON_BREATH -> "ability.doom_sg.dragon";
            case BLOOD_PUNCH -> "ability.doom_sg.blood_punch";
            case WITHER_STAR -> "ability.doom_sg.wither_star";
            case SMOKE_BOMB -> "ability.doom_sg.smoke_bomb";
            case BLACK_HOLE -> "ability.doom_sg.black_hole";
        };
    }

    /** ASCII cooldown bar: BAR_WIDTH ticks inside [...] markers, filled ones drawn as 'I'. */
    private static String bar(float progress) {
        // For example, progress 0.35 gives round(3.5) = 4 filled cells: "[IIII      ]".
        int n = Math.round(progress * BAR_WIDTH);
        // The clamps keep the cell count within 0..BAR_WIDTH even for out-of-range progress.
        if (n < 0) n = 0;
        if (n > BAR_WIDTH) n = BAR_WIDTH;
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < BAR_WIDTH; i++) sb.append(i < n ? 'I' : ' ');
        return sb.append(']').toString();
    }

    /**
     * Hotbar-style frame: a translucent parallelogram (horizontal top and
     * bottom, side edges slanted) with an opaque outer border, in the
     * per-ability accent colour. Drawn per scanline since rects can't skew.
     */
    private static void drawFrame(GuiGraphics g, int left, int top, int w, int h, int rgb) {
        int fill = (rgb & 0x00FFFFFF) | 0x40000000; // ~25% alpha fill
        int border = (rgb & 0x00FFFFFF) | 0xFF000000;
        for (int row = 0; row < h; row++) {
            // With h 11, rows 0, 5 and 10 get offsets 4, 2 and 0.
            int off = Math.round(SKEW * (h - 1 - row) / (float) (h - 1)); // SKEW at top → 0 at bottom
            int x1 = left + off, x2 = left + off + w;
            // The translucent fill covers the full row, including the pixels that the border then
            // paints over.
            g.m_280509_(x1, top + row, x2, top + row + 1, fill);
            if (row == 0 || row == h - 1) {
                g.m_280509_(x1, top + row, x2, top + row + 1, border); // top / bottom edge
            } else {
                g.m_280509_(x1, top + row, x1 + 1, top + row + 1, border); // left edge
                g.m_280509_(x2 - 1, top + row, x2, top + row + 1, border); // right edge
            }
        }
    }

    /**
     * The input is the ability ordinal. The values are 24-bit colours; drawFrame adds the alpha.
     */
    private static int lineColor(int ability) {
        return switch (ability) {
            case 0 -> 0xFFA000; // FRAG
            case 1 -> 0x3380FF; // ICE
            case 2 -> 0xFF3030; // FLAME
            case 3 -> 0xA020F0; // ENDER
            case 4 -> 0xFF80C0; // BLOOD_PUNCH
            case 5 -> 0xFFFFFF; // DRAGON_BREATH
            case 6 -> 0x404040; // WITHER_STAR
            case 7 -> 0x9A9A9A; // SMOKE_BOMB
            case 8 -> 0xC000FF; // BLACK_HOLE
            default -> 0xFFFFFF;
        };
    }

    private static final int BAR_WIDTH = 10;
    private static final int SKEW = 4;  // parallelogram edge lean, in pixels

    /**
     * ability is the ordinal used to index ClientCharges and to pick the line colour.
     */
    private record Entry(String nameKey, KeyMapping km, int ability) {}

    private DoomHud() {}
}
