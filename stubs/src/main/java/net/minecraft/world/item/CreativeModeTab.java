// Stand-in for Minecraft, written for this mod.
package net.minecraft.world.item;

/** A creative inventory tab; only its key is used, and its items are kept by CreativeModeTabs. */
public final class CreativeModeTab {
    private CreativeModeTab() {}
}
