// Stand-in for Minecraft, written for this mod.
package net.minecraft.client;

public class Options {
    /** Hide GUI (F1). */
    public boolean f_92062_;
}
