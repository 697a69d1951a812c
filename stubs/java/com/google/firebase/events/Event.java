// Stand-in for Firebase events (not served): an event, keyed by its type.
package com.google.firebase.events;

public abstract class Event<T> {
    public abstract Class<T> getType();
}
