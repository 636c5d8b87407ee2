/*
 * Routes events to the handlers subscribed for the event's type, running each handler on the
 * executor it was registered with. Events published before flushPending are held in pendingEvents.
 * flushPending detaches that queue under the lock and republishes its events in order, and after
 * that publish dispatches at once. Handler maps are ConcurrentHashMaps, so publish can iterate
 * them outside the lock while subscribe and unsubscribe change them.
 */
package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

class EventBroker implements Publisher, Subscriber {

  /**
   * Looked up by an exact key match on event.getType(), so a handler registered for a supertype
   * receives no subtype events.
   */
  private final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>> handlersByType =
      new HashMap<>();

  // Events published before flushPending() are queued here; null once flushed.
  private Queue<Event<?>> pendingEvents = new ArrayDeque<>();

  private final Executor defaultExecutor;

  EventBroker(Executor defaultExecutor) {
    this.defaultExecutor = defaultExecutor;
  }

  @Override
  public void publish(Event<?> event) {
    Preconditions.checkNotNull(event);

    // Only the queue check holds the lock; dispatch below runs outside it, so the lock is not held
    // while executors run handlers.
    synchronized (this) {
      if (pendingEvents != null) {
        pendingEvents.add(event);
        return;
      }
    }

    for (Map.Entry<EventHandler<Object>, Executor> entry : getSubscribers(event)) {
      entry.getValue().execute(() -> entry.getKey().handle((Event<Object>) event));
    }
  }

  private synchronized Set<Map.Entry<EventHandler<Object>, Executor>> getSubscribers(
      Event<?> event) {
    ConcurrentHashMap<EventHandler<Object>, Executor> subscribers =
        handlersByType.get(event.getType());
    if (subscribers == null) {
      return Collections.emptySet();
    }
    // Returns the live entry set, not a copy; its weakly consistent iteration lets subscribe and
    // unsubscribe run during publish without ConcurrentModificationException.
    return subscribers.entrySet();
  }

  @Override
  public synchronized <T> void subscribe(
      Class<T> type, Executor executor, EventHandler<? super T> handler) {
    Preconditions.checkNotNull(type);
    Preconditions.checkNotNull(handler);
    Preconditions.checkNotNull(executor);

    if (!handlersByType.containsKey(type)) {
      handlersByType.put(type, new ConcurrentHashMap<>());
    }

    // Subscribing the same handler again for a type replaces its executor instead of adding a
    // second entry.
    handlersByType.get(type).put((EventHandler<Object>) handler, executor);
  }

  @Override
  public <T> void subscribe(Class<T> type, EventHandler<? super T> handler) {
    subscribe(type, defaultExecutor, handler);
  }

  @Override
  public synchronized <T> void unsubscribe(Class<T> type, EventHandler<? super T> handler) {
    Preconditions.checkNotNull(type);
    Preconditions.checkNotNull(handler);

    if (!handlersByType.containsKey(type)) {
      return;
    }

    ConcurrentHashMap<EventHandler<Object>, Executor> handlers = handlersByType.get(type);
    handlers.remove(handler);

    // An emptied map is dropped, so getSubscribers falls back to the empty set for that type.
    if (handlers.isEmpty()) {
      handlersByType.remove(type);
    }
  }

  final void flushPending() {
    Queue<Event<?>> oldPendingEvents = null;
    // Nulling the field under the lock makes later publish calls dispatch directly, and a second
    // flushPending finds nothing to flush.
    synchronized (this) {
      if (pendingEvents != null) {
        oldPendingEvents = pendingEvents;
        pendingEvents = null;
      }
    }

    if (oldPendingEvents != null) {
      for (Event<?> event : oldPendingEvents) {
        publish(event);
      }
    }
  }
}
