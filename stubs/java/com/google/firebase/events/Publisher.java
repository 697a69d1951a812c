// Stand-in for Firebase events (not served): publishes events to subscribers.
package com.google.firebase.events;

public interface Publisher {
    void publish(Event<?> event);
}
