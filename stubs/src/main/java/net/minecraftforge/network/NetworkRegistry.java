// Stand-in for Forge, written for this mod.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {

    /**
     * Client and server of the integrated host carry the same version, so the channel opens only
     * when both sides accept it.
     */
    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version,
                                                 Predicate<String> clientAcceptedVersions,
                                                 Predicate<String> serverAcceptedVersions) {
        String v = version.get();
        if (!clientAcceptedVersions.test(v) || !serverAcceptedVersions.test(v))
            throw new IllegalStateException("Channel " + name + " refuses its own version " + v);
        return new SimpleChannel(name);
    }
}
