/*
 * Delivers published events to the handlers subscribed for the event's exact type, calling each
 * handler through the executor it was registered with. Subscriptions are kept as a per-type map
 * from handler to executor, and publish submits one task per entry. Until
 * enablePublishingAndFlushPending() runs, publish only queues events; that call then replays the
 * queue through publish. The outer map and the queue are guarded by this object's lock, and
 * delivery runs outside it.
 */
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
 * Events published before enablePublishingAndFlushPending() runs are held in pendingEvents.
 * After that, each event is handed to every handler registered for its type, and each handler
 * runs on its own executor.
 */
class EventBus implements com.google.firebase.events.Publisher, com.google.firebase.events.Subscriber {
    /**
     * The outer map is a plain HashMap that is read and written only under the lock. The inner
     * maps are concurrent, so publish can iterate one after releasing the lock while subscribe
     * adds to it.
     */
    private final Map<Class<?>, ConcurrentHashMap<com.google.firebase.events.EventHandler<Object>, Executor>> handlerMap = new HashMap<>();
    // Collects events published before enablePublishingAndFlushPending() is called; null once
    // they have been delivered.
    private Queue<com.google.firebase.events.Event<?>> pendingEvents = new ArrayDeque<>();
    /**
     * Used by the two-argument subscribe when the caller gives no executor.
     */
    private final Executor defaultExecutor;

    EventBus(Executor executor) {
        this.defaultExecutor = executor;
    }

    /**
     * The lookup uses exact Class equality, so a handler subscribed for a supertype does not
     * receive the event. It returns a live view of the concurrent map, and an unknown type yields
     * an empty set.
     */
    private synchronized Set<Map.Entry<com.google.firebase.events.EventHandler<Object>, Executor>> getHandlers(com.google.firebase.events.Event<?> event) {
        Map<com.google.firebase.events.EventHandler<Object>, Executor> map = this.handlerMap.get(event.getType());
        if (map == null) {
            return Collections.emptySet();
        }
        return map.entrySet();
    }

    final void enablePublishingAndFlushPending() {
        Queue<com.google.firebase.events.Event<?>> pending;
        // The queue is detached under the lock and replayed after the lock is released, so a
        // second call finds null and delivers nothing again.
        synchronized (this) {
            if (this.pendingEvents != null) {
                pending = this.pendingEvents;
                this.pendingEvents = null;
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
            // While the queue still exists, the event is only queued and delivered later by
            // enablePublishingAndFlushPending().
            if (this.pendingEvents != null) {
                this.pendingEvents.add(event);
                return;
            }
        }
        for (Map.Entry<com.google.firebase.events.EventHandler<Object>, Executor> entry : getHandlers(event)) {
            entry.getValue().execute(() -> ((com.google.firebase.events.EventHandler) entry.getKey()).handle(event));
        }
    }

    @Override
    public <T> void subscribe(Class<T> type, com.google.firebase.events.EventHandler<? super T> handler) {
        subscribe(type, this.defaultExecutor, handler);
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T> void subscribe(Class<T> type, Executor executor, com.google.firebase.events.EventHandler<? super T> handler) {
        com.google.android.gms.common.internal.Preconditions.checkNotNull(type);
        com.google.android.gms.common.internal.Preconditions.checkNotNull(handler);
        com.google.android.gms.common.internal.Preconditions.checkNotNull(executor);
        // Subscribing the same handler twice for a type replaces its executor rather than adding a
        // second delivery.
        if (!this.handlerMap.containsKey(type)) {
            this.handlerMap.put(type, new ConcurrentHashMap<>());
        }
        this.handlerMap.get(type).put((com.google.firebase.events.EventHandler<Object>) handler, executor);
    }
}
