// Stand-in for Forge, written for this mod.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    /** The FORGE bus: game events. */
    public static final IEventBus EVENT_BUS = new EventBus();
}
