/*
 * Adds six of the mod's items to one creative tab through a single mod-bus event handler. It uses
 * no client-only classes.
 */
package com.tordaria.doomsg;

import com.tordaria.doomsg.registry.ModItems;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Mod-bus wiring that needs no client-only symbols (safe on the
 * dedicated server). Networking lives in {@link com.tordaria.doomsg.network.ModNetwork}.
 */
@Mod.EventBusSubscriber(modid = "doom_sg", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ModSetup {

    private ModSetup() {}

    @SubscribeEvent
    public static void buildCreativeTabs(BuildCreativeModeTabContentsEvent event) {
        // The event fires once for each tab. Every tab except this one returns here, so the items
        // are listed in that tab only.
        if (event.getTabKey() != CreativeModeTabs.f_256797_) return;
        // The items are handed to the event in this order: cannon, crucible, depleted crucible,
        // armor shard, life container, syringe.
        event.m_246326_(ModItems.SHOULDER_CANNON.get());
        event.m_246326_(ModItems.CRUCIBLE.get());
        event.m_246326_(ModItems.CRUCIBLE_DEPLETED.get());
        event.m_246326_(ModItems.ARMOR_SHARD.get());
        event.m_246326_(ModItems.LIFE_CONTAINER.get());
        event.m_246326_(ModItems.SYRINGE.get());
    }
}
