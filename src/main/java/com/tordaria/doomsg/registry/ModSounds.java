/*
 * Registers the mod's sound events under doom_sg, each through the reg helper so the registry path
 * and the sound's location always match. The names keep their equipment. prefix, giving ids such
 * as doom_sg:equipment.frag_fire, which is also the key looked up in sounds.json.
 */
package com.tordaria.doomsg.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** All custom sound events, under {@code equipment.*}. */
public final class ModSounds {

    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "doom_sg");

    /**
     * Static initializers run in declaration order, so SOUNDS above must be assigned before the
     * first reg call, or register would be called on null.
     */
    public static final RegistryObject<SoundEvent> FRAG_FIRE = reg("equipment.frag_fire");
    public static final RegistryObject<SoundEvent> FRAG_EXPLODE = reg("equipment.frag_explode");
    public static final RegistryObject<SoundEvent> FREEZE_FIRE = reg("equipment.freeze_fire");
    public static final RegistryObject<SoundEvent> FREEZE_EXPLODE = reg("equipment.freeze_explode");
    public static final RegistryObject<SoundEvent> FLAMEBELCH = reg("equipment.flamebelch");
    public static final RegistryObject<SoundEvent> GRENADE_READY = reg("equipment.grenade_ready");
    public static final RegistryObject<SoundEvent> FLAMER_READY = reg("equipment.flamer_ready");
    public static final RegistryObject<SoundEvent> NOT_READY = reg("equipment.not_ready");
    public static final RegistryObject<SoundEvent> RELOAD_COMPLETE = reg("equipment.reload_complete");

    public static final RegistryObject<SoundEvent> BLOODPUNCH_HIT = reg("equipment.bloodpunch_hit");
    public static final RegistryObject<SoundEvent> BLOODPUNCH_READY = reg("equipment.bloodpunch_ready");

    /** Crucible sounds. */
    public static final RegistryObject<SoundEvent> CRUCIBLE_SWING = reg("equipment.crucible_swing");
    public static final RegistryObject<SoundEvent> CRUCIBLE_NO_ENERGY = reg("equipment.crucible_no_energy");
    public static final RegistryObject<SoundEvent> CRUCIBLE_DEPLOY = reg("equipment.crucible_deploy");

    /** Syringe injection. */
    public static final RegistryObject<SoundEvent> SYRINGE_INJECT = reg("equipment.syringe_inject");

    /**
     * Uses name twice, as the registry path and inside the ResourceLocation passed to m_262824_,
     * so the two cannot drift apart; calling reg twice with one name makes
     * DeferredRegister.register throw during class initialization.
     */
    private static RegistryObject<SoundEvent> reg(String name) {
        return SOUNDS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation("doom_sg", name)));
    }

    private ModSounds() {}
}
