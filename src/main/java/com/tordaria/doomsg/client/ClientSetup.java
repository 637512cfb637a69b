/*
 * Client-only wiring on the mod event bus. It attaches the two menu screens and registers the
 * eight key bindings polled in ClientInput. It also gives each mod entity a renderer, and adds the
 * ability, armor and syringe overlays.
 */
package com.tordaria.doomsg.client;

import com.tordaria.doomsg.registry.ModEntities;
import com.tordaria.doomsg.registry.ModMenus;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "doom_sg", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientSetup {

    private ClientSetup() {}

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Client setup handlers run off the main thread. enqueueWork defers the screen
        // registration to the main thread.
        event.enqueueWork(() -> {
            MenuScreens.m_96206_(ModMenus.SHOULDER_CANNON.get(),
                    (menu, inv, title) -> new ShoulderCannonScreen(menu, inv, title));
            MenuScreens.m_96206_(ModMenus.SYRINGE.get(),
                    (menu, inv, title) -> new SyringeScreen(menu, inv, title));
        });
    }

    @SubscribeEvent
    public static void registerKeys(RegisterKeyMappingsEvent event) {
        // Every key that ClientInput polls must be registered here, or it will not show in the
        // controls menu or get a binding. The eight keys here match the eight that ClientInput
        // polls.
        event.register(KeyBinds.SLOT_1);
        event.register(KeyBinds.SLOT_2);
        event.register(KeyBinds.SLOT_3);
        event.register(KeyBinds.SLOT_4);
        event.register(KeyBinds.BLOOD_PUNCH);
        event.register(KeyBinds.SYRINGE_UP);
        event.register(KeyBinds.SYRINGE_DOWN);
        event.register(KeyBinds.SYRINGE_INJECT);
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // ThrownItemRenderer draws the entity as a flat item sprite facing the camera. It is used
        // here for the eight thrown or projectile entities.
        event.registerEntityRenderer(ModEntities.FRAG_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.ICE_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.ENDER_PEARL.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.DRAGON_BREATH.get(), ThrownItemRenderer::new);
        // NoopRenderer draws nothing. It is used for the five cloud, barrage, burst and field
        // entities.
        event.registerEntityRenderer(ModEntities.DRAGON_BREATH_CLOUD.get(), NoopRenderer::new);
        event.registerEntityRenderer(ModEntities.DOOM_ORB.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.NETHER_SKULL.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.WITHER_STAR_BARRAGE.get(), NoopRenderer::new);
        event.registerEntityRenderer(ModEntities.SMOKE_CLOUD.get(), NoopRenderer::new);
        event.registerEntityRenderer(ModEntities.SMOKE_BOMB.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.NETHER_BURST.get(), NoopRenderer::new);
        event.registerEntityRenderer(ModEntities.BLACK_HOLE_PROJECTILE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.BLACK_HOLE_FIELD.get(), NoopRenderer::new);
    }

    @SubscribeEvent
    public static void registerOverlays(RegisterGuiOverlaysEvent event) {
        // The ability and syringe HUDs sit above all vanilla layers.
        event.registerAboveAll("doom_sg_hud", DoomHud.OVERLAY);
        // The armor bar sits just above the vanilla health layer rather than on top of everything.
        event.registerAbove(VanillaGuiOverlay.PLAYER_HEALTH.id(), "doom_sg_armor", ArmorHud.OVERLAY);
        event.registerAboveAll("doom_sg_syringe", SyringeHud.OVERLAY);
    }
}
