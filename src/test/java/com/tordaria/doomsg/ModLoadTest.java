/*
 * Checks what the mod registers and what data files it ships. It compares its registry entries
 * against expected id sets, checks that sound registrations match sounds.json, and reads mods.toml
 * and the Curios slot file. It also checks the two config files written at boot, the creative tab
 * contents and the renderer chosen for each entity type. mine() narrows any Forge registry to this
 * mod's entries, keyed by path.
 */
package com.tordaria.doomsg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tordaria.doomsg.registry.ModItems;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.IForgeRegistry;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.ServerHost;

class ModLoadTest {

    /**
     * Casts to ForgeRegistry to reach entries(), keeps keys whose namespace is doom_sg, and
     * returns a map of path to value.
     */
    private static <T> Map<String, T> mine(IForgeRegistry<T> registry) {
        return ((ForgeRegistry<T>) registry).entries().entrySet().stream().filter(e -> e.getKey().m_135827_().equals("doom_sg"))
                .collect(Collectors.toMap(e -> e.getKey().m_135815_(), Map.Entry::getValue));
    }

    /** Job 1: registries filled, sounds listed in sounds.json, the common config kept; Curios required and its two slots given to the player. */
    @Test
    void fillsRegistriesAndShipsItsDataFiles() {
        Scene.fresh();
        assertEquals(Set.of("shoulder_cannon", "armor_shard", "life_container", "crucible", "crucible_depleted", "syringe"),
                mine(ForgeRegistries.ITEMS).keySet());
        assertEquals(13, mine(ForgeRegistries.ENTITY_TYPES).size());
        assertEquals(Set.of("shoulder_cannon", "syringe"), mine(ForgeRegistries.MENU_TYPES).keySet());
        assertEquals(Set.of("cannon_upgrade"), mine(ForgeRegistries.RECIPE_SERIALIZERS).keySet());
        assertEquals(Set.of("vulnerability"), mine(ForgeRegistries.MOB_EFFECTS).keySet());
        JsonObject sounds = JsonParser.parseReader(new InputStreamReader(
                getClass().getResourceAsStream("/assets/doom_sg/sounds.json"))).getAsJsonObject();
        // Every registered sound path must have a matching key in sounds.json and no other keys
        // may appear; the two sets hold 15 entries.
        assertEquals(15, mine(ForgeRegistries.SOUND_EVENTS).size());
        assertEquals(sounds.keySet(), mine(ForgeRegistries.SOUND_EVENTS).keySet());

        assertNotNull(DoomSG.COMMON_CONFIG);

        // Reads the doom_sg dependency list from mods.toml; orElseThrow fails the test if no
        // curios entry exists.
        List<Config> deps = new TomlParser().parse(new InputStreamReader(
                getClass().getResourceAsStream("/META-INF/mods.toml"))).get("dependencies.doom_sg");
        assertEquals(true, deps.stream().filter(d -> "curios".equals(d.get("modId"))).findFirst().orElseThrow().get("mandatory"));
        JsonObject slots = JsonParser.parseReader(new InputStreamReader(
                getClass().getResourceAsStream("/data/doom_sg/curios/entities/player.json"))).getAsJsonObject();
        // Gson prints arrays compactly, so the exact strings also fix the order: back before belt.
        assertEquals("[\"player\"]", slots.get("entities").toString());
        assertEquals("[\"back\",\"belt\"]", slots.get("slots").toString());
    }

    /** Job 1: both config files are written with their defaults and comments. */
    @Test
    void writesBothConfigFilesWithDefaults() {
        Scene.fresh();
        // Both files are closed by try-with-resources after loading.
        try (CommentedFileConfig common = CommentedFileConfig.of(Host.gameDir.resolve("config/doom_sg-common.toml"));
             CommentedFileConfig client = CommentedFileConfig.of(Host.gameDir.resolve("config/doom_sg-client.toml"))) {
            common.load();
            client.load();
            assertEquals(true, common.get("general.enabled"));
            assertEquals(false, common.get("general.pvpEnabled"));
            assertEquals(20, common.<Integer>get("upgrade.baseMaxTier"));
            assertEquals(2.5, common.<Double>get("frag.radius"));
            assertEquals("FF8000", common.get("frag.trailColor"));
            assertEquals("minecraft:disc_fragment_5", common.get("black_hole.upgradeItem"));
            assertTrue(common.getComment("general").contains("Master switch for the whole mod."));
            // The range text must appear in the comment written above the option.
            assertTrue(common.getComment("frag.maxCharges").contains("Range: 1 ~ 64"));
            assertEquals("BOTTOM_LEFT", client.get("hud.anchor"));
            assertEquals(8, client.<Integer>get("hud.offsetY"));
        }
    }

    /** Job 2: the chosen tab lists the six items in order; the other tab none. */
    @Test
    void creativeTabListsTheSixItemsInOrder() {
        Scene.fresh();
        // List equality checks the order as well as the six items.
        assertEquals(List.of(ModItems.SHOULDER_CANNON.get(), ModItems.CRUCIBLE.get(), ModItems.CRUCIBLE_DEPLETED.get(),
                        ModItems.ARMOR_SHARD.get(), ModItems.LIFE_CONTAINER.get(), ModItems.SYRINGE.get()),
                ServerHost.tabContents(CreativeModeTabs.f_256797_).stream().map(ItemStack::m_41720_).toList());
        assertTrue(ServerHost.tabContents(CreativeModeTabs.INGREDIENTS).isEmpty());
    }

    /** Job 32: each of the 13 entity types gets its renderer: item sprite, or nothing for clouds and fields. */
    @Test
    void everyEntityTypeHasItsRenderer() {
        Scene.fresh();
        // These five ids must use NoopRenderer; the other eight of the 13 must use
        // ThrownItemRenderer.
        Set<String> noop = Set.of("dragon_breath_cloud", "wither_star_barrage", "smoke_cloud", "nether_burst", "black_hole_field");
        Map<String, EntityType<?>> types = mine(ForgeRegistries.ENTITY_TYPES);
        assertEquals(13, types.size());
        types.forEach((id, type) -> {
            // Each renderer is looked up with a new entity of that type.
            EntityRenderer<?> r = Minecraft.m_91087_().m_91290_().m_114382_(type.create(ServerHost.level()));
            assertNotNull(r, id);
            // An exact class match is required, so a subclass of either renderer would fail.
            assertEquals(noop.contains(id) ? NoopRenderer.class : ThrownItemRenderer.class, r.getClass(), id);
        });
    }
}
