// Stand-in for Minecraft, written for this mod.
package net.minecraft;

/** Chat colours and formats (the ones the mod names). */
public enum ChatFormatting {
    AQUA, BLUE, DARK_GRAY, DARK_PURPLE, GOLD, GRAY, GREEN, ITALIC, LIGHT_PURPLE, RED, WHITE, YELLOW
}
