// Stand-in for Minecraft, written for this mod.
package net.minecraft.world.entity.ai.attributes;

/** One attribute of one entity: a base value (no modifiers in this host). */
public class AttributeInstance {
    private double base;

    public AttributeInstance(Attribute attribute) { this.base = attribute.defaultValue; }

    /** getValue() */
    public double m_22135_() { return base; }

    /** Host: sets the base value. */
    public void setBaseValue(double value) { base = value; }
}
