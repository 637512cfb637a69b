// Stand-in for Minecraft, written for this mod.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;

public final class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> f_256797_ = key("combat");
    public static final ResourceKey<CreativeModeTab> INGREDIENTS = key("ingredients");

    private static final Map<ResourceKey<CreativeModeTab>, List<ItemStack>> CONTENTS = new LinkedHashMap<>();

    private static ResourceKey<CreativeModeTab> key(String name) {
        return ResourceKey.create(new ResourceLocation("minecraft", "creative_mode_tab"), new ResourceLocation("minecraft", name));
    }

    /** Host: fires the contents event of each tab on the mod bus and keeps what each received. */
    public static void build(IEventBus modBus) {
        for (ResourceKey<CreativeModeTab> tab : List.of(f_256797_, INGREDIENTS)) {
            BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab);
            modBus.post(event);
            CONTENTS.put(tab, event.entries);
        }
    }

    /** Host: the stacks a built tab lists, in order. */
    public static List<ItemStack> contents(ResourceKey<CreativeModeTab> tab) { return CONTENTS.getOrDefault(tab, List.of()); }

    private CreativeModeTabs() {}
}
