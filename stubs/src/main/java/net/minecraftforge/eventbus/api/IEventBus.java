// Stand-in for Forge, written for this mod.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {

    /** Calls the listeners of the event's class and supertypes; true when the event ended cancelled. */
    boolean post(Event event);

    /** A Class registers its static @SubscribeEvent methods, an object its instance ones. */
    void register(Object target);

    /** Host-internal. */
    <T extends Event> void addListener(EventPriority priority, Class<T> type, Consumer<T> listener);
}
