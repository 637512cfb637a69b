// Stand-in for Minecraft, written for this mod.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

/** Per-player item cooldowns counted in the player's ticks. */
public class ItemCooldowns {
    private final Map<Item, Integer> endTick = new HashMap<>();
    private int tickCount;

    public void m_41524_(Item item, int ticks) { endTick.put(item, tickCount + ticks); }

    public boolean m_41519_(Item item) { return endTick.getOrDefault(item, 0) > tickCount; }

    /** Host: one player tick; expired cooldowns are dropped. */
    public void tick() {
        tickCount++;
        endTick.values().removeIf(end -> end <= tickCount);
    }
}
