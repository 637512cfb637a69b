// Stand-in for Minecraft, written for this mod.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;

/** The vanilla effects the mod uses. */
public final class MobEffects {
    /** Host: each effect below by its path under minecraft:, for the registry. */
    public static final Map<String, MobEffect> ALL = new LinkedHashMap<>();

    public static final MobEffect f_19591_ = reg("slow_falling", MobEffectCategory.BENEFICIAL, 0xFFEFD1);
    public static final MobEffect f_19597_ = reg("slowness", MobEffectCategory.HARMFUL, 0x5A6C81);
    public static final MobEffect f_19601_ = reg("instant_health", MobEffectCategory.BENEFICIAL, 0xF82423);
    public static final MobEffect f_19613_ = reg("weakness", MobEffectCategory.HARMFUL, 0x484D48);
    public static final MobEffect f_19615_ = reg("wither", MobEffectCategory.HARMFUL, 0x352A27);

    private static MobEffect reg(String path, MobEffectCategory category, int color) {
        MobEffect e = new MobEffect(category, color);
        ALL.put(path, e);
        return e;
    }

    private MobEffects() {}
}
