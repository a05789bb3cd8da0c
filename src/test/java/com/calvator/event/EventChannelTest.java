package com.calvator.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

public class EventChannelTest {

  /**
   * The overloads let the channel call the most specific handler for each event class.
   */
  static class Listener implements EventChannelListener {
    final List<String> calls = new ArrayList<String>();
    ObjectLifecycleEvent lifecycle;

    public void handleEventChannel(EventChannelEvent event) {
      calls.add("any");
    }

    public void handleEventChannel(ObjectLifecycleEvent event) {
      calls.add("lifecycle");
      lifecycle = event;
    }
  }

  static class OtherEvent extends EventChannelEvent {
    OtherEvent(Object src) {
      super(src);
    }
  }

  @Test
  public void sentEventsReachTheMostSpecificHandlerUntilUnsubscribed() {
    // The channel is a single shared instance, so the finally block unsubscribes to keep the
    // listener out of other tests.
    EventChannel channel = EventChannel.getInstance();
    Listener listener = new Listener();
    channel.subscribe(listener);
    try {
      channel.send(new ObjectLifecycleEvent(this, ObjectLifecycleEvent.DELETED, Arrays.asList("rack-1", "rack-2")));
      channel.send(new OtherEvent(this));
      // The listener given as the second argument does not receive this event, so only two calls
      // are recorded.
      channel.send(new OtherEvent(this), listener);
    } finally {
      channel.unsubscribe(listener);
    }
    // After unsubscribing, nothing more arrives.
    channel.send(new OtherEvent(this));

    assertEquals(Arrays.asList("lifecycle", "any"), listener.calls);
    ObjectLifecycleEvent ev = listener.lifecycle;
    assertTrue(ev.isDeleted());
    assertFalse(ev.isCreated());
    assertTrue(ev.isCollection());
    assertTrue(ev.contains("rack-2"));
    // True because every object in the event is a String.
    assertTrue(ev.isClass(String.class));
    assertSame(this, ev.getSource());
  }

  @Test
  public void aSingleObjectIsSeenAsACollectionOfOne() {
    ObjectLifecycleEvent ev = new ObjectLifecycleEvent(this, ObjectLifecycleEvent.MODIFIED, "sensor");
    assertTrue(ev.isModified());
    // A single object is wrapped as a collection of one.
    assertEquals(Arrays.asList((Object) "sensor"), new ArrayList<Object>(ev.asCollection()));
    Iterator<?> it = ev.iterator();
    assertEquals("sensor", it.next());
    assertFalse(it.hasNext());
  }

  @Test(expected = IllegalArgumentException.class)
  public void aListenerWithoutHandlersIsRefused() {
    // A listener with no handler methods is refused with IllegalArgumentException.
    EventChannel.getInstance().subscribe(new EventChannelListener() {
    });
  }
}
