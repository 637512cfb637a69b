// Stand-in for Minecraft, written for this mod.
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import standin.Resources;

/** The advancements of every data/<ns>/advancements/<path>.json on the classpath. */
public class ServerAdvancementManager {
    private final Map<ResourceLocation, Advancement> advancements = new HashMap<>();

    public ServerAdvancementManager() {
        for (Path p : Resources.find("data/*/advancements/**.json")) {
            int n = p.getNameCount(), i = n - 3;
            while (!p.getName(i + 1).toString().equals("advancements") || !p.getName(i - 1).toString().equals("data")) i--;
            String path = p.subpath(i + 2, n).toString().replace('\\', '/');
            ResourceLocation id = new ResourceLocation(p.getName(i).toString(), path.substring(0, path.length() - 5));
            // A file that cannot be read or parsed aborts construction here, whereas Minecraft
            // logs the error and skips that advancement.
            try {
                JsonObject json = JsonParser.parseString(Files.readString(p)).getAsJsonObject();
                Set<String> criteria = json.has("criteria") ? json.getAsJsonObject("criteria").keySet() : Set.of();
                advancements.put(id, new Advancement(id, criteria));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /** getAdvancement(id), or null. */
    public Advancement m_136041_(ResourceLocation id) { return advancements.get(id); }
}
