// Stand-in for Minecraft, written for this mod.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;
import standin.Resources;

/** Host: the recipes of every data/<namespace>/recipes/<path>.json on the classpath, read on first use. */
public final class RecipeManager {
    /**
     * The recipes are read once and cached for the whole run, whereas Minecraft's recipe manager
     * rebuilds them on each data reload.
     */
    private static Map<ResourceLocation, Recipe<?>> recipes;

    public static Map<ResourceLocation, Recipe<?>> recipes() {
        if (recipes == null) recipes = load();
        return recipes;
    }

    /** The first recipe of the type that matches the container. */
    @SuppressWarnings("unchecked")
    public static <C extends Container, T extends Recipe<C>> Optional<T> getRecipeFor(RecipeType<T> type, C container, Level level) {
        return recipes().values().stream().filter(r -> r.m_6671_() == type)
                .map(r -> (T) r).filter(r -> r.m_5818_(container, level)).findFirst();
    }

    /** Each file's "type" names its serializer; files of unknown types are skipped. */
    private static Map<ResourceLocation, Recipe<?>> load() {
        Map<ResourceLocation, Recipe<?>> out = new LinkedHashMap<>();
        for (Path file : Resources.find("data/*/recipes/*.json")) {
            String name = file.getFileName().toString();
            ResourceLocation id = new ResourceLocation(file.getParent().getParent().getFileName().toString(), name.substring(0, name.length() - 5));
            try (Reader reader = Files.newBufferedReader(file)) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                // Malformed json or a missing "type" throws out of the whole load here, where
                // Minecraft logs and skips that one recipe.
                RecipeSerializer<?> serializer = ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation(json.get("type").getAsString()));
                if (serializer != null) out.put(id, serializer.m_6729_(id, json));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return out;
    }

    private RecipeManager() {}
}
