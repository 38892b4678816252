// Stand-in for Forge event bus (plain; not the real library).
package net.minecraftforge.eventbus;

import java.lang.reflect.*;
import java.util.*;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.*;

public final class EventBus implements IEventBus {
    /** misses: null if typed, else event classes the consumer's own cast refused. */
    private record L(EventPriority priority, boolean receiveCanceled, Class<?> type, Consumer<Event> call, Set<Class<?>> misses) {}

    private final List<L> listeners = new ArrayList<>();

    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Object self = statics ? null : target;
        // The class is initialised by the first invoke, not here.
        for (Method m : (statics ? (Class<?>) target : target.getClass()).getDeclaredMethods()) {
            SubscribeEvent s = m.getAnnotation(SubscribeEvent.class);
            // Methods whose staticness does not match are skipped, whereas Forge's bus throws for
            // them.
            if (s == null || Modifier.isStatic(m.getModifiers()) != statics) continue;
            m.setAccessible(true);
            add(new L(s.priority(), s.receiveCanceled(), m.getParameterTypes()[0], e -> invoke(m, self, e), null));
        }
    }

    /** Erasure hides T, so a ClassCastException from the lambda's own cast (no frame above this bus) marks a non-matching event. */
    @Override @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> consumer) {
        // Forge reads the event type from the lambda up front; here every event is tried, and a
        // refused cast marks its class as a miss.
        add(new L(EventPriority.NORMAL, false, Event.class, (Consumer<Event>) consumer, new HashSet<>()));
    }

    @Override @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> type, Consumer<T> consumer) {
        add(new L(priority, receiveCanceled, type, (Consumer<Event>) consumer, null));
    }

    @Override
    public boolean post(Event event) {
        for (L l : List.copyOf(listeners)) {
            if (event.isCanceled() && !l.receiveCanceled() || !l.type().isInstance(event)
                    || l.misses() != null && l.misses().contains(event.getClass())) continue;
            try {
                l.call().accept(event);
            } catch (ClassCastException e) {
                StackTraceElement[] at = e.getStackTrace();
                if (l.misses() == null || at.length == 0 || !at[0].getClassName().equals(EventBus.class.getName())
                        && !at[0].getClassName().equals(l.call().getClass().getName())) throw e;
                l.misses().add(event.getClass());
            }
        }
        return event.isCanceled();
    }

    private void add(L l) {
        listeners.add(l);
        listeners.sort(Comparator.comparing(L::priority));
    }

    private static void invoke(Method m, Object self, Event e) {
        try {
            m.invoke(self, e);
        } catch (ReflectiveOperationException x) {
            Throwable c = x instanceof InvocationTargetException ? x.getCause() : x;
            if (c instanceof Error err) throw err;
            throw c instanceof RuntimeException r ? r : new RuntimeException(c);
        }
    }
}
