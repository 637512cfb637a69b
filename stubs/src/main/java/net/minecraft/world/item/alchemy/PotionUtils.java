// Stand-in for Minecraft, written for this mod.
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A potion's contents live in its tag as "Effects": {"0": {Id, Duration, Amplifier}, "1": ...}.
 */
public final class PotionUtils {

    /** The effects stored on a potion stack, in order. */
    public static List<MobEffectInstance> m_43547_(ItemStack stack) {
        List<MobEffectInstance> out = new ArrayList<>();
        if (!stack.m_41782_() || !stack.m_41783_().m_128441_("Effects")) return out;
        CompoundTag effects = stack.m_41783_().m_128469_("Effects");
        for (int i = 0; effects.m_128441_(String.valueOf(i)); i++) {
            CompoundTag e = effects.m_128469_(String.valueOf(i));
            MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation(e.getString("Id")));
            if (effect != null) out.add(new MobEffectInstance(effect, e.m_128451_("Duration"), e.m_128451_("Amplifier")));
        }
        return out;
    }

    /** Host: appends one effect to the stack's contents and returns the stack. */
    public static ItemStack add(ItemStack stack, MobEffect effect, int duration, int amplifier) {
        CompoundTag tag = stack.m_41784_();
        if (!tag.m_128441_("Effects")) tag.m_128365_("Effects", new CompoundTag());
        CompoundTag effects = tag.m_128469_("Effects");
        int i = 0;
        while (effects.m_128441_(String.valueOf(i))) i++;
        CompoundTag e = new CompoundTag();
        e.putString("Id", String.valueOf(ForgeRegistries.MOB_EFFECTS.getKey(effect)));
        e.m_128405_("Duration", duration);
        e.m_128405_("Amplifier", amplifier);
        effects.m_128365_(String.valueOf(i), e);
        return stack;
    }

    private PotionUtils() {}
}
