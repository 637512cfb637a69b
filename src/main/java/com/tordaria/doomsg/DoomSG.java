/*
 * Runs at mod construction: attaches each registry of the mod to the mod event bus, registers a
 * common and a client config spec, and sets up the network channel. The static listener on the
 * same mod bus keeps a reference to the common config once it loads. COMMON_CONFIG stays null
 * until that loading event has fired.
 */
package com.tordaria.doomsg;

import com.tordaria.doomsg.network.ModNetwork;
import com.tordaria.doomsg.registry.ModEffects;
import com.tordaria.doomsg.registry.ModEntities;
import com.tordaria.doomsg.registry.ModItems;
import com.tordaria.doomsg.registry.ModMenus;
import com.tordaria.doomsg.registry.ModRecipes;
import com.tordaria.doomsg.registry.ModSounds;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/** DOOM SG: registries, configs and the network channel. */
@Mod("doom_sg")
@Mod.EventBusSubscriber(modid = "doom_sg", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class DoomSG {

    /** The loaded common config (doom_sg-common.toml), reread by /doom reload. */
    public static ModConfig COMMON_CONFIG;

    public DoomSG() {
        // Every registry below has to be attached to this bus during construction, so that its
        // entries are created when the bus fires registration.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModItems.ITEMS.register(modBus);
        ModEntities.ENTITIES.register(modBus);
        ModMenus.MENUS.register(modBus);
        ModRecipes.SERIALIZERS.register(modBus);
        ModSounds.SOUNDS.register(modBus);
        ModEffects.EFFECTS.register(modBus);

        // Registering a spec here only declares it; its values are filled in later, when the
        // loading event below fires.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC);
        ModNetwork.register();
    }

    @SubscribeEvent
    public static void onConfigLoad(ModConfigEvent.Loading event) {
        // The loading event fires once for each registered config, the client one included.
        // Comparing specs by identity keeps the client config out of COMMON_CONFIG.
        if (event.getConfig().getSpec() == Config.SPEC) COMMON_CONFIG = event.getConfig();
    }
}
