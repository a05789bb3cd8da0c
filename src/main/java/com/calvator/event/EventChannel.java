package com.calvator.event;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The <code>EventChannel</code> class forms the eventing backbone for
 * the application.  It contains a collection of subscriptions for
 * the application and uses them to deliver events to registered handlers.
 * Components do not send/receive events directly.  Instead, they register
 * handlers which are invoked in response to the delivery of the events.
 * <p>
 * <code>EventChannelListener</code> implementations should have one or
 * more handler methods named <code>handleEventChannel</code>.  These methods
 * should accept an <code>EventChannelEvent</code> subclass and have a void
 * return type and have the signature shown below.  Note that the handler
 * method name and return type are fixed.  The implementation should use
 * instanceof checks to determine the response that is appropriate.
 * <p>
 * <b>Handle Events</b><br>
 * <tt>public void handleEventChannel(EventChannelEvent evnt) {
 * if (evnt instanceof EnvironmentPopulatedEvent) {
 *     EnvironmentPopulatedEvent populated;
 *     populated = (EnvironmentPopulatedEvent) evnt;
 *     // At this point, processing can be done to extract data
 *     // from the event and provide a response
 * }
 * }
 * </tt>
 *
 */
public final class EventChannel {

    private static final EventChannel INSTANCE = new EventChannel();

    private final CopyOnWriteArrayList<Subscription> _subscriptions;

    private EventChannel() {
        _subscriptions = new CopyOnWriteArrayList<Subscription>();
    }

    /**
     * Return a singleton instance of the <code>EventChannel</code>.
     *
     * @return singleton instance.
     */
    public static EventChannel getInstance() {
        return INSTANCE;
    }

    /**
     * Adds a subscription for an <code>EventChannelListener</code>.
     * The <code>EventChannelListener</code> cannot be <code>null</code>.
     * It must also contain at least one handler method or an
     * <code>IllegalArgumentException</code> will be raised.  Adding
     * an already present <code>EventChannelListener</code> will have
     * no net effect.
     * This is identical to calling <code>subscribe(listener, false)</code>
     *
     * @param listener Listener to be added to the subscription collection.
     */
    public void subscribe(EventChannelListener listener) {
        subscribe(listener, false);
    }

    /**
     * Subscribe the listener so it can receive events.  The same considerations
     * for nulls and handler methods for the listener apply here as in the
     * method of the same name with fewer params.  If isSwing is true,
     * and the caller is not on a Swing handler thread when an event is sent,
     * the listener will be queued up to receive the event on the Swing handler
     * thread.
     *
     * @param listener Listener to be added to the subscription collection.
     * @param isSwing If this <code>EventChannelListener</code> should be run
     * on a swing thread or not.
     */
    public void subscribe(EventChannelListener listener, boolean isSwing) {
        _subscriptions.addIfAbsent(new Subscription(listener, isSwing));
    }

    /**
     * Remove an <code>EventChannelListener</code> so it no longer receives
     * events.  Removing a <code>null</code> or not found listener is allowed
     * and will have no effect.
     *
     * @param listener Listener to remove from the subscription collection.
     */
    public void unsubscribe(EventChannelListener listener) {
        _subscriptions.remove(new Subscription(listener));
    }

    /**
     * Send a <code>EventChannelEvent</code> to all active subscribers.
     *
     * @param event <code>EventChannelEvent</code> that will be sent.  Cannot
     *        be <code>null</code>.
     */
    public void send(EventChannelEvent event) {
        send(event, null);
    }

    /**
     * Send a <code>EventChannelEvent</code> to all active subscribers.
     *
     * @param event <code>EventChannelEvent</code> that will be sent.  Cannot
     *        be <code>null</code>.
     * @param sender <code>EventChannelListener</code> that is sending the
     * event or <code>null</code>.  If this is provided, that instance will
     * <b>not</b> be sent the event (<code>sender == EventChannelListener</code>
     * comparison).
     */
    public void send(EventChannelEvent event, Object sender) {
        EventChannelEvent[] args = new EventChannelEvent[] { event };
        for (Subscription subscription : _subscriptions) {
            Subscription.Handler handler;
            handler = subscription.getHandler(event, sender);
            if (handler != null) {
                handler.send(args);
            }
        }
    }

}
