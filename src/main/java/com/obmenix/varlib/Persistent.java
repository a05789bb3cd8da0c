package com.obmenix.varlib;

/**
 * A record stored by the server, known by its ID.
 *
 * @param <T> type of the record's value
 */
public interface Persistent<T> {
    /**
     * @return the ID of this record
     */
    String getId();
}
