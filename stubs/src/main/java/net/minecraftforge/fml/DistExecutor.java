// Stand-in for Forge, written for this mod.
package net.minecraftforge.fml;

import java.util.function.Supplier;
import net.minecraftforge.api.distmarker.Dist;

/** Runs code only on a given physical side; the stand-in host is Dist.CLIENT. */
public class DistExecutor {
    /** Host-internal: the side this host runs as. */
    public static final Dist SIDE = Dist.CLIENT;

    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
        if (dist == SIDE) toRun.get().run();
    }
}
