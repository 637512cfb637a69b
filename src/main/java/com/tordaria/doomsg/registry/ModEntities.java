/*
 * Declares the mod's entity types in one deferred register under doom_sg, each built lazily inside
 * a supplier when Forge runs registration for ENTITIES. Every entry follows one pattern: an
 * EntityType.Builder is started with the entity's constructor reference and MobCategory.MISC,
 * given two equal float values and two ints, optionally given m_20719_(), and finished with
 * m_20712_ taking the same string as the registry name. Other code reads the types through the
 * RegistryObject fields, which resolve only after that registration has happened.
 */
package com.tordaria.doomsg.registry;

import com.tordaria.doomsg.entity.BlackHoleFieldEntity;
import com.tordaria.doomsg.entity.BlackHoleProjectileEntity;
import com.tordaria.doomsg.entity.DoomEnderPearlEntity;
import com.tordaria.doomsg.entity.DoomOrbEntity;
import com.tordaria.doomsg.entity.DragonBreathCloudEntity;
import com.tordaria.doomsg.entity.DragonBreathEntity;
import com.tordaria.doomsg.entity.FragGrenadeEntity;
import com.tordaria.doomsg.entity.IceGrenadeEntity;
import com.tordaria.doomsg.entity.NetherBurstEntity;
import com.tordaria.doomsg.entity.NetherSkullEntity;
import com.tordaria.doomsg.entity.SmokeBombEntity;
import com.tordaria.doomsg.entity.SmokeCloudEntity;
import com.tordaria.doomsg.entity.WitherStarBarrageEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities {

    /**
     * Bound to the entity type registry with namespace doom_sg, so FRAG_GRENADE, for example,
     * becomes doom_sg:frag_grenade; the register must be attached to the mod event bus for any of
     * these suppliers to run.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "doom_sg");

    /**
     * These settings are shared by ICE_GRENADE, ENDER_PEARL, DRAGON_BREATH, SMOKE_BOMB and
     * BLACK_HOLE_PROJECTILE: 0.25F for both floats, then 4 and 10, with no m_20719_() call.
     */
    public static final RegistryObject<EntityType<FragGrenadeEntity>> FRAG_GRENADE =
            ENTITIES.register("frag_grenade", () -> EntityType.Builder
                    .<FragGrenadeEntity>m_20704_(FragGrenadeEntity::new, MobCategory.MISC)
                    .m_20699_(0.25F, 0.25F).m_20702_(4).m_20717_(10)
                    .m_20712_("frag_grenade"));

    /**
     * Same builder settings as FRAG_GRENADE; only the constructor and the name differ.
     */
    public static final RegistryObject<EntityType<IceGrenadeEntity>> ICE_GRENADE =
            ENTITIES.register("ice_grenade", () -> EntityType.Builder
                    .<IceGrenadeEntity>m_20704_(IceGrenadeEntity::new, MobCategory.MISC)
                    .m_20699_(0.25F, 0.25F).m_20702_(4).m_20717_(10)
                    .m_20712_("ice_grenade"));

    /**
     * Registered as ender_pearl inside doom_sg, so it does not collide with the vanilla entity of
     * the same path, which lives in the minecraft namespace.
     */
    public static final RegistryObject<EntityType<DoomEnderPearlEntity>> ENDER_PEARL =
            ENTITIES.register("ender_pearl", () -> EntityType.Builder
                    .<DoomEnderPearlEntity>m_20704_(DoomEnderPearlEntity::new, MobCategory.MISC)
                    .m_20699_(0.25F, 0.25F).m_20702_(4).m_20717_(10)
                    .m_20712_("ender_pearl"));

    public static final RegistryObject<EntityType<DragonBreathEntity>> DRAGON_BREATH =
            ENTITIES.register("dragon_breath", () -> EntityType.Builder
                    .<DragonBreathEntity>m_20704_(DragonBreathEntity::new, MobCategory.MISC)
                    .m_20699_(0.25F, 0.25F).m_20702_(4).m_20717_(10)
                    .m_20712_("dragon_breath"));

    /**
     * The entries DRAGON_BREATH_CLOUD, SMOKE_CLOUD and BLACK_HOLE_FIELD share 1.0F for both floats
     * and 8 and 20, and each adds m_20719_() before the name.
     */
    public static final RegistryObject<EntityType<DragonBreathCloudEntity>> DRAGON_BREATH_CLOUD =
            ENTITIES.register("dragon_breath_cloud", () -> EntityType.Builder
                    .<DragonBreathCloudEntity>m_20704_(DragonBreathCloudEntity::new, MobCategory.MISC)
                    .m_20699_(1.0F, 1.0F).m_20702_(8).m_20717_(20)
                    .m_20719_().m_20712_("dragon_breath_cloud"));

    /**
     * The only entry given 6 and 2 as its integers; it also calls m_20719_(), unlike the
     * grenade-style entries that use the same 0.25F floats.
     */
    public static final RegistryObject<EntityType<DoomOrbEntity>> DOOM_ORB =
            ENTITIES.register("doom_orb", () -> EntityType.Builder
                    .<DoomOrbEntity>m_20704_(DoomOrbEntity::new, MobCategory.MISC)
                    .m_20699_(0.25F, 0.25F).m_20702_(6).m_20717_(2)
                    .m_20719_().m_20712_("doom_orb"));

    /**
     * Uses 0.3125F for both floats, the only entry with that value, with the same 4 and 10 as the
     * grenades plus m_20719_().
     */
    public static final RegistryObject<EntityType<NetherSkullEntity>> NETHER_SKULL =
            ENTITIES.register("nether_skull", () -> EntityType.Builder
                    .<NetherSkullEntity>m_20704_(NetherSkullEntity::new, MobCategory.MISC)
                    .m_20699_(0.3125F, 0.3125F).m_20702_(4).m_20717_(10)
                    .m_20719_().m_20712_("nether_skull"));

    /**
     * Shares 0.1F floats and 8 and 20 with NETHER_BURST, but unlike NETHER_BURST it does not call
     * m_20719_().
     */
    public static final RegistryObject<EntityType<WitherStarBarrageEntity>> WITHER_STAR_BARRAGE =
            ENTITIES.register("wither_star_barrage", () -> EntityType.Builder
                    .<WitherStarBarrageEntity>m_20704_(WitherStarBarrageEntity::new, MobCategory.MISC)
                    .m_20699_(0.1F, 0.1F).m_20702_(8).m_20717_(20)
                    .m_20712_("wither_star_barrage"));

    public static final RegistryObject<EntityType<SmokeCloudEntity>> SMOKE_CLOUD =
            ENTITIES.register("smoke_cloud", () -> EntityType.Builder
                    .<SmokeCloudEntity>m_20704_(SmokeCloudEntity::new, MobCategory.MISC)
                    .m_20699_(1.0F, 1.0F).m_20702_(8).m_20717_(20)
                    .m_20719_().m_20712_("smoke_cloud"));

    public static final RegistryObject<EntityType<SmokeBombEntity>> SMOKE_BOMB =
            ENTITIES.register("smoke_bomb", () -> EntityType.Builder
                    .<SmokeBombEntity>m_20704_(SmokeBombEntity::new, MobCategory.MISC)
                    .m_20699_(0.25F, 0.25F).m_20702_(4).m_20717_(10)
                    .m_20712_("smoke_bomb"));

    /**
     * The m_20719_() call is the only builder setting that differs from WITHER_STAR_BARRAGE.
     */
    public static final RegistryObject<EntityType<NetherBurstEntity>> NETHER_BURST =
            ENTITIES.register("nether_burst", () -> EntityType.Builder
                    .<NetherBurstEntity>m_20704_(NetherBurstEntity::new, MobCategory.MISC)
                    .m_20699_(0.1F, 0.1F).m_20702_(8).m_20717_(20)
                    .m_20719_().m_20712_("nether_burst"));

    public static final RegistryObject<EntityType<BlackHoleProjectileEntity>> BLACK_HOLE_PROJECTILE =
            ENTITIES.register("black_hole_projectile", () -> EntityType.Builder
                    .<BlackHoleProjectileEntity>m_20704_(BlackHoleProjectileEntity::new, MobCategory.MISC)
                    .m_20699_(0.25F, 0.25F).m_20702_(4).m_20717_(10)
                    .m_20712_("black_hole_projectile"));

    /**
     * Registered under a separate id from BLACK_HOLE_PROJECTILE; the two differ in every builder
     * setting here, floats, both ints and the m_20719_() call.
     */
    public static final RegistryObject<EntityType<BlackHoleFieldEntity>> BLACK_HOLE_FIELD =
            ENTITIES.register("black_hole_field", () -> EntityType.Builder
                    .<BlackHoleFieldEntity>m_20704_(BlackHoleFieldEntity::new, MobCategory.MISC)
                    .m_20699_(1.0F, 1.0F).m_20702_(8).m_20717_(20)
                    .m_20719_().m_20712_("black_hole_field"));

    /**
     * Private constructor, since the class only holds static registry fields.
     */
    private ModEntities() {}
}
