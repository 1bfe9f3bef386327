/*
 * A single shared bus keeps registered objects in a copy-on-write list, and post walks that list.
 * Through reflection it calls every public @Subscribe method that takes one parameter the event is
 * an instance of. An object gets events only between register and unregister.
 */
package i3;

import common.eventing.annotation.Subscribe;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Event bus: delivers posted events to the @Subscribe methods of registered objects. */
public class Bus {
  private static final Bus INSTANCE = new Bus();
  private final CopyOnWriteArrayList<Object> subscribers = new CopyOnWriteArrayList<>();

  public static Bus getInstance() {
    return INSTANCE;
  }

  /** The registered objects themselves; removing one unregisters it. */
  public List<Object> getSubscribers() {
    return subscribers;
  }

  public void register(Object subscriber) {
    // Registering the same object twice keeps one entry, so it is not called twice per event.
    subscribers.addIfAbsent(subscriber);
  }

  public void unregister(Object subscriber) {
    subscribers.remove(subscriber);
  }

  public void post(Object event) {
    for (Object subscriber : subscribers) {
      for (Method method : subscriber.getClass().getMethods()) {
        if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes().length == 1
            && method.getParameterTypes()[0].isInstance(event)) {
          try {
            method.invoke(subscriber, event);
          } catch (Exception e) {
            throw new RuntimeException(e);
          }
        }
      }
    }
  }
}
