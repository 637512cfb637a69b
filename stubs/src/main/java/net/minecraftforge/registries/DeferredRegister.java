// Stand-in for Forge, written for this mod.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;

/** Collects entries of one registry and adds them when that registry's RegisterEvent fires. */
public class DeferredRegister<T> {
    private final IForgeRegistry<T> registry;
    private final String modId;
    private final Map<RegistryObject<? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(IForgeRegistry<T> registry, String modId) {
        this.registry = registry;
        this.modId = modId;
    }

    public static <T> DeferredRegister<T> create(IForgeRegistry<T> registry, String modId) {
        return new DeferredRegister<>(registry, modId);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> obj = new RegistryObject<>(new ResourceLocation(modId, name));
        entries.put(obj, supplier);
        return obj;
    }

    /** Listens for the registry event of its registry on the (mod) bus. */
    public void register(IEventBus bus) {
        bus.addListener(EventPriority.NORMAL, RegisterEvent.class, e -> {
            if (e.getRegistry() == registry) fill();
        });
    }

    @SuppressWarnings("unchecked")
    private void fill() {
        entries.forEach((obj, supplier) -> {
            T value = supplier.get();
            registry.register(obj.id, value);
            ((RegistryObject<T>) obj).value = value;
        });
    }
}
