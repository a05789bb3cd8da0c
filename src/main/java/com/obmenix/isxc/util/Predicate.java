package com.obmenix.isxc.util;

/**
 * A test on an object.
 */
public interface Predicate<T> {
    /**
     * Returns true when the object passes the test.
     */
    boolean evaluate(T object);
}
