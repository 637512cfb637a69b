// Stand-in for Forge, written for this mod.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

/** The game's own HUD layers, which mod overlays are placed among. */
public enum VanillaGuiOverlay {
    PLAYER_HEALTH;

    public ResourceLocation id() { return new ResourceLocation("minecraft", name().toLowerCase(java.util.Locale.ROOT)); }
}
