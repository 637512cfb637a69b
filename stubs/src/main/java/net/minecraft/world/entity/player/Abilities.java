// Stand-in for Minecraft, written for this mod.
package net.minecraft.world.entity.player;

public class Abilities {
    /** instabuild: creative mode, items are not used up. */
    public boolean f_35937_;
}
