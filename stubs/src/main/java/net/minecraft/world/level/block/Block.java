// Stand-in for Minecraft, written for this mod.
package net.minecraft.world.level.block;

public class Block {
    private final float friction;

    public Block(float friction) { this.friction = friction; }

    /** getFriction */
    public float m_49958_() { return friction; }
}
