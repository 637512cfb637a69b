// Stand-in for Forge, written for this mod.
package net.minecraftforge.client.gui.overlay;

/** The in-game HUD that draws the overlays. */
public class ForgeGui {}
