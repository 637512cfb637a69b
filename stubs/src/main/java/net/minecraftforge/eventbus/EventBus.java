// Stand-in for Forge, written for this mod.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** Host-internal: the event bus. Listeners sorted by priority, then registration order. */
public class EventBus implements IEventBus {
    private record Listener(EventPriority priority, Class<?> type, Consumer<Event> action) {}

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public boolean post(Event event) {
        List<Listener> matching = listeners.stream().filter(l -> l.type.isInstance(event))
                .sorted(Comparator.comparing(Listener::priority)).toList();
        for (Listener l : matching) {
            // Ends dispatch as soon as a listener cancels; Forge also skips later listeners then,
            // except those subscribed with receiveCanceled, which this stub's annotation lacks.
            if (event.isCanceled()) break;
            l.action.accept(event);
        }
        return event.isCanceled();
    }

    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> cls = statics ? (Class<?>) target : target.getClass();
        for (Method m : cls.getDeclaredMethods()) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            if (sub == null || Modifier.isStatic(m.getModifiers()) != statics) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                throw new IllegalArgumentException("Listener must take one Event: " + m);
            m.setAccessible(true);
            Object receiver = statics ? null : target;
            listeners.add(new Listener(sub.priority(), m.getParameterTypes()[0], e -> invoke(m, receiver, e)));
        }
    }

    private static void invoke(Method m, Object receiver, Event e) {
        try {
            m.invoke(receiver, e);
        } catch (InvocationTargetException ex) {
            if (ex.getCause() instanceof RuntimeException r) throw r;
            if (ex.getCause() instanceof Error err) throw err;
            throw new IllegalStateException(ex.getCause());
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, Class<T> type, Consumer<T> listener) {
        listeners.add(new Listener(priority, type, e -> listener.accept((T) e)));
    }
}
