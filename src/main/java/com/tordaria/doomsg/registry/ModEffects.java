/*
 * Holds the deferred register for the mod's one custom mob effect, under the doom_sg namespace.
 */
package com.tordaria.doomsg.registry;

import com.tordaria.doomsg.effect.VulnerabilityEffect;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEffects {

    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "doom_sg");

    /**
     * VulnerabilityEffect::new is called only when Forge fires registration for EFFECTS, giving
     * the id doom_sg:vulnerability.
     */
    public static final RegistryObject<MobEffect> VULNERABILITY =
            EFFECTS.register("vulnerability", VulnerabilityEffect::new);

    private ModEffects() {}
}
