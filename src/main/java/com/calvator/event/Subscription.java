package com.calvator.event;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.swing.SwingUtilities;

class Subscription {

    private static final String HANDLER_METHOD_NAME = "handleEventChannel";

    private ArrayList<Handler> _handlers;
    private final EventChannelListener _listener;
    private boolean _isSwing;

    /**
     * Build the subscription with handlers.
     * These should be placed in ascending order of precedence.  That means the
     * exact match will be found last, assuming one exists.  This is because
     * Comparable algorithm places a type after every type derived from it.
     *
     * The parameter for each handler method is allowed to be the EventChannelEvent
     * superclass or it can be any more derived class.
     *
     * @param listener Listener whose handler methods are collected.
     * @param isSwing Whether handlers are run on the Swing thread.
     */
    Subscription(EventChannelListener listener, boolean isSwing) {
        _listener = listener;
        _isSwing = isSwing;
        _handlers = new ArrayList<Handler>();
        // Only methods declared on the listener's own class are found; handler methods inherited
        // from a superclass are not collected.
        Method[] methods = listener.getClass().getDeclaredMethods();
        for (int i = 0; i < methods.length; i++) {
            Method method = methods[i];
            if (HANDLER_METHOD_NAME.equals(method.getName())) {
                Class<?>[] params = method.getParameterTypes();
                if (params.length == 1) {
                    if (EventChannelEvent.class.isAssignableFrom(params[0])) {
                        if (!Modifier.isPublic(method.getModifiers())) {
                            // Lets non-public handler methods be invoked through reflection.
                            method.setAccessible(true);
                        }
                        _handlers.add(new Handler(params[0], method));
                    }
                }
            }
        }
        // sort the list into ascending order of precedence
        Collections.sort(_handlers);
        // A listener must declare at least one handleEventChannel(EventChannelEvent or subtype)
        // method.
        if (_handlers.isEmpty()) {
            throw new IllegalArgumentException(listener.getClass()
                    + " contains no EventChannel methods");
        }
    }

    /**
     * Build a subscription used only for equality checks.
     *
     * @param listener Listener to compare against.
     */
    Subscription(EventChannelListener listener) {
        // _handlers stays null, so this instance supports only equals and hashCode; getHandler
        // would throw NullPointerException.
        _listener = listener;
    }

    public Handler getHandler(EventChannelEvent event, Object sender) {
        // A listener never receives events it sent itself.
        if (sender != _listener) {
            // iterate over all handlers in order of precedence.  Return the
            // first one that applies.  If the class is assignment compatible
            // but there is a more specific handler, that one will get called
            // instead.
            for (int i = 0; i < _handlers.size(); i++) {
                Handler handler = _handlers.get(i);
                if (handler.applies(event)) {
                    return handler;
                }
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj.getClass().equals(getClass())) {
            Subscription other = (Subscription) obj;
            // Listeners are compared by identity. Two subscriptions for the same listener object
            // are equal whatever their isSwing setting.
            return _listener == other._listener;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return (_listener == null) ? getClass().hashCode() : _listener.hashCode();
    }

    class Handler implements Comparable<Subscription.Handler> {

        private final Class<?> _type; // type expected by handler method
        private final Method _method; // method to invoke to handle event

        Handler(Class<?> type, Method method) {
            _type = type;
            _method = method;
        }

        public boolean applies(EventChannelEvent event) {
            return _type.isAssignableFrom(event.getClass());
        }

        public void send(final EventChannelEvent[] event) {
            //if we have a swing handler, invoke on the swing thread, if
            //it is not eventSwing, invoke directly on the handler thread
            if (_isSwing && !SwingUtilities.isEventDispatchThread()) {
                Runnable r = new Runnable() {

                    public void run() {
                        execute(event);
                    }
                };
                SwingUtilities.invokeLater(r);
            } else {
                execute(event);
            }
        }

        private void execute(EventChannelEvent[] event) {
            try {
                // The array is spread as the argument list, so it must hold exactly one event
                // matching the handler's single parameter.
                _method.invoke(_listener, (Object[]) event);
            } catch (IllegalAccessException e) {
                // Only access failures escape, as an Error. Exceptions thrown by the handler
                // arrive wrapped and are printed, not rethrown.
                throw new Error("Unable to access method " + _method);
            } catch (Exception e) {
                // permit client handler errors but display the trace so we
                // can debug if we have to
                e.printStackTrace();
            }
        }

        public int compareTo(Subscription.Handler other) {
            // The type with more supertypes sorts first, so the most derived parameter type comes
            // earliest and getHandler picks the most specific applicable handler.
            int diff = supertypeCount(other._type, new HashSet<Class<?>>())
                    - supertypeCount(_type, new HashSet<Class<?>>());
            if (diff != 0) {
                return diff;
            }
            // Equal depth is ordered by class name, so the sort order does not depend on
            // reflection's method order.
            return _type.getName().compareTo(other._type.getName());
        }

        private int supertypeCount(Class<?> type, Set<Class<?>> seen) {
            // Counts the type itself plus every distinct superclass and interface; the set stops
            // shared interfaces from being counted twice. A class extending Object directly with
            // no interfaces counts 2.
            if (type != null && seen.add(type)) {
                supertypeCount(type.getSuperclass(), seen);
                for (Class<?> iface : type.getInterfaces()) {
                    supertypeCount(iface, seen);
                }
            }
            return seen.size();
        }

        @Override
        public String toString() {
            return _method.toString();
        }

    }
}
