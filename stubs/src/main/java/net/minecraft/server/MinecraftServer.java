// Stand-in for Minecraft, written for this mod.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

/** The server: its levels by dimension and its advancements. */
public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();

    /** Host: adds a level under its dimension. */
    public void addLevel(ServerLevel level) { levels.put(level.m_46472_(), level); }

    /** getLevel(dimension), or null. */
    public ServerLevel m_129880_(ResourceKey<Level> dimension) { return levels.get(dimension); }

    public ServerAdvancementManager m_129889_() { return advancements; }
}
