// Stand-in for Minecraft, written for this mod.
package net.minecraft.world.effect;

/** A kind of status effect. */
public class MobEffect {
    private final MobEffectCategory category;

    protected MobEffect(MobEffectCategory category, int color) { this.category = category; }

    /** getCategory */
    public MobEffectCategory m_19483_() { return category; }
}
