// Stand-in for Minecraft, written for this mod.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    /** Attack damage. */
    public static final Attribute f_22281_ = new Attribute(2.0);
    /** Host: max health. */
    public static final Attribute MAX_HEALTH = new Attribute(20.0);

    private Attributes() {}
}
