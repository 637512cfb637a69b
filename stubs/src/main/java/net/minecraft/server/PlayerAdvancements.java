// Stand-in for Minecraft, written for this mod.
package net.minecraft.server;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;

/** The criteria a player has been awarded, per advancement id. */
public class PlayerAdvancements {
    /** Host: awarded criteria by advancement id. */
    public final Map<ResourceLocation, Set<String>> awarded = new HashMap<>();

    /** award: true when the advancement has that criterion and it was not awarded yet. */
    public boolean m_135988_(Advancement advancement, String criterion) {
        return advancement.criteria().contains(criterion)
                && awarded.computeIfAbsent(advancement.id(), k -> new HashSet<>()).add(criterion);
    }
}
