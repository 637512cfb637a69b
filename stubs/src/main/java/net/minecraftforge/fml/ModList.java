// Stand-in for Forge, written for this mod.
package net.minecraftforge.fml;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The ids of the loaded mods. */
public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> ids = ConcurrentHashMap.newKeySet();

    private ModList() {
        ids.addAll(Set.of("minecraft", "forge", "curios", "doom_sg"));
    }

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return ids.contains(modId);
    }

    /** Host-internal: tell the host another mod is present (e.g. for maid or spore scenes). */
    public void add(String modId) {
        ids.add(modId);
    }
}
