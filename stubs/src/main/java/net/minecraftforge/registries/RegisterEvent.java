// Stand-in for Forge, written for this mod.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

/** Host-internal: fired on the MOD bus once per registry; DeferredRegisters fill theirs. */
public class RegisterEvent extends Event {
    private final IForgeRegistry<?> registry;

    public RegisterEvent(IForgeRegistry<?> registry) {
        this.registry = registry;
    }

    public IForgeRegistry<?> getRegistry() {
        return registry;
    }
}
