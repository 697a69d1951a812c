package com.google.firebase.components;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Events published before a() runs are held in b. After that, each event is handed to every
 * handler registered for its type, and each handler runs on its own executor.
 */
class o implements com.google.firebase.events.Publisher, com.google.firebase.events.Subscriber {
    private final Map<Class<?>, ConcurrentHashMap<com.google.firebase.events.EventHandler<Object>, Executor>> a = new HashMap<>();
    // Collects events published before a() is called; null once they have been delivered.
    private Queue<com.google.firebase.events.Event<?>> b = new ArrayDeque<>();
    private final Executor c;

    o(Executor executor) {
        this.c = executor;
    }

    /**
     * Returns the live entry set of a ConcurrentHashMap, so callers can iterate it outside the
     * lock while handlers are still being registered. Returns an empty set when no handler is
     * registered for the event's type.
     */
    private synchronized Set<Map.Entry<com.google.firebase.events.EventHandler<Object>, Executor>> b(com.google.firebase.events.Event<?> event) {
        Map<com.google.firebase.events.EventHandler<Object>, Executor> map = this.a.get(event.getType());
        if (map == null) {
            return Collections.emptySet();
        }
        return map.entrySet();
    }

    /**
     * The queue is swapped to null under the lock, so a second call delivers nothing. Delivery
     * happens outside the lock, so events published meanwhile may interleave with the queued ones.
     */
    final void a() {
        Queue<com.google.firebase.events.Event<?>> pending;
        synchronized (this) {
            if (this.b != null) {
                pending = this.b;
                this.b = null;
            } else {
                pending = null;
            }
        }
        if (pending != null) {
            for (com.google.firebase.events.Event<?> event : pending) {
                publish(event);
            }
        }
    }

    public void publish(com.google.firebase.events.Event<?> event) {
        com.google.android.gms.common.internal.Preconditions.checkNotNull(event);
        synchronized (this) {
            // While the queue still exists, the event is only queued and delivered later by a().
            if (this.b != null) {
                this.b.add(event);
                return;
            }
        }
        for (Map.Entry<com.google.firebase.events.EventHandler<Object>, Executor> entry : b(event)) {
            // Each handler gets the event on the executor it was registered with.
            entry.getValue().execute(() -> ((com.google.firebase.events.EventHandler) entry.getKey()).handle(event));
        }
    }

    @Override
    public <T> void subscribe(Class<T> type, com.google.firebase.events.EventHandler<? super T> handler) {
        // Falls back to the executor given to the constructor.
        subscribe(type, this.c, handler);
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T> void subscribe(Class<T> type, Executor executor, com.google.firebase.events.EventHandler<? super T> handler) {
        com.google.android.gms.common.internal.Preconditions.checkNotNull(type);
        com.google.android.gms.common.internal.Preconditions.checkNotNull(handler);
        com.google.android.gms.common.internal.Preconditions.checkNotNull(executor);
        // The map is keyed by handler, so registering the same handler again for a type replaces
        // its executor.
        if (!this.a.containsKey(type)) {
            this.a.put(type, new ConcurrentHashMap<>());
        }
        this.a.get(type).put((com.google.firebase.events.EventHandler<Object>) handler, executor);
    }
}
