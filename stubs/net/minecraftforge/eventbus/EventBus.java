// Stand-in for net.minecraftforge.eventbus.EventBus: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** Listeners run by priority, then in the order they were added; a listener sees an event when it is an instance of its type. */
public class EventBus implements IEventBus {
    private final String name;
    private final List<Listener> listeners = new ArrayList<>();
    private int counter;

    public EventBus(String name) {
        this.name = name;
    }

    private static final class Listener {
        final Class<?> type;          // null: not known yet (lambda given to addListener(Consumer))
        final Type generic;           // non-null: only GenericEvents with exactly this generic type
        final EventPriority priority;
        final boolean receiveCanceled;
        final Consumer<Event> target;
        final int order;
        final Map<Class<?>, Boolean> accepts = new ConcurrentHashMap<>();

        Listener(Class<?> type, Type generic, EventPriority priority, boolean receiveCanceled, Consumer<Event> target, int order) {
            this.type = type;
            this.generic = generic;
            this.priority = priority;
            this.receiveCanceled = receiveCanceled;
            this.target = target;
            this.order = order;
        }
    }

    private synchronized void add(Class<?> type, Type generic, EventPriority priority, boolean receiveCanceled, Consumer<Event> target) {
        listeners.add(new Listener(type, generic, priority, receiveCanceled, target, counter++));
        listeners.sort(Comparator.comparing((Listener l) -> l.priority).thenComparingInt(l -> l.order));
    }

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> cls = isClass ? (Class<?>) target : target.getClass();
        List<Method> methods = new ArrayList<>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(m.getModifiers()) == isClass) methods.add(m);
            }
            if (isClass) break;
        }
        // Handlers of equal priority from one registration run in method-name order here; Forge
        // does not sort them by name.
        methods.sort(Comparator.comparing(Method::getName));
        for (Method m : methods) {
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                throw new IllegalArgumentException("@SubscribeEvent method " + m + " must take one Event");
            }
            m.setAccessible(true);
            SubscribeEvent ann = m.getAnnotation(SubscribeEvent.class);
            Class<?> type = m.getParameterTypes()[0];
            Type generic = null;
            if (GenericEvent.class.isAssignableFrom(type) && m.getGenericParameterTypes()[0] instanceof ParameterizedType pt) {
                Type arg = pt.getActualTypeArguments()[0];
                if (arg instanceof ParameterizedType inner) arg = inner.getRawType();
                if (arg instanceof Class<?>) generic = arg;
            }
            Object owner = isClass ? null : target;
            add(type, generic, ann.priority(), ann.receiveCanceled(), event -> invoke(m, owner, event));
        }
    }

    private static void invoke(Method m, Object owner, Event event) {
        try {
            m.invoke(owner, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException re) throw re;
            if (cause instanceof Error er) throw er;
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The event type of a lambda or method reference is erased at run time. It is learnt on first
     * delivery: the lambda's own cast to its parameter type fails before the listener body runs,
     * and that failure (thrown straight from this bus, no listener frame in between) means the
     * listener does not take events of that class.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> consumer) {
        Class<?> type = null;
        for (Type t : consumer.getClass().getGenericInterfaces()) {
            if (t instanceof ParameterizedType pt && pt.getRawType() == Consumer.class && pt.getActualTypeArguments()[0] instanceof Class<?> c) type = c;
        }
        add(type, null, EventPriority.NORMAL, false, (Consumer<Event>) consumer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer) {
        add(eventType, null, priority, receiveCanceled, (Consumer<Event>) consumer);
    }

    @Override
    public boolean post(Event event) {
        List<Listener> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(listeners);
        }
        Type eventGeneric = event instanceof GenericEvent<?> ge ? ge.getGenericType() : null;
        for (Listener l : snapshot) {
            if (event.isCanceled() && !l.receiveCanceled) continue;
            if (l.type != null) {
                if (!l.type.isInstance(event)) continue;
                if (l.generic != null && !l.generic.equals(eventGeneric)) continue;
                l.target.accept(event);
            } else {
                Boolean known = l.accepts.get(event.getClass());
                if (known == Boolean.FALSE) continue;
                if (known == Boolean.TRUE) {
                    l.target.accept(event);
                    continue;
                }
                // Forge resolves a lambda's event type when the listener is added; here it is
                // learnt on first delivery. A ClassCastException whose top frame is this bus marks
                // the event class as not taken. Any other such exception is the listener's own:
                // the class is marked as taken and the exception is rethrown.
                try {
                    l.target.accept(event);
                    l.accepts.put(event.getClass(), Boolean.TRUE);
                } catch (ClassCastException e) {
                    StackTraceElement[] st = e.getStackTrace();
                    if (st.length > 0 && st[0].getClassName().equals(EventBus.class.getName())) {
                        l.accepts.put(event.getClass(), Boolean.FALSE);
                    } else {
                        l.accepts.put(event.getClass(), Boolean.TRUE);
                        throw e;
                    }
                }
            }
        }
        return event.isCanceled();
    }

    @Override
    public String toString() {
        return "EventBus[" + name + "]";
    }
}
