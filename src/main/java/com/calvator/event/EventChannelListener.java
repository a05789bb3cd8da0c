package com.calvator.event;

/**
 * The <code>EventChannelListener</code> interface is used to implement
 * a class that wants to receive <code>EventChannel</code> events.
 * Classes that implement this interface should also have one or more
 * methods named <code>handleEventChannel</code> that return void.
 * Each acceptable event type should have its own handler that accepts
 * a single parameter.
 */
public interface EventChannelListener {

}
