// Stand-in for Forge, written for this mod.
package net.minecraftforge.client.event;

import java.util.List;
import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;

/** Mod bus: add key mappings to the client's controls. */
public class RegisterKeyMappingsEvent extends Event {
    private final List<KeyMapping> keys;

    public RegisterKeyMappingsEvent(List<KeyMapping> keys) { this.keys = keys; }

    public void register(KeyMapping key) { keys.add(key); }
}
