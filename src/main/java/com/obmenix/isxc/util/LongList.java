package com.obmenix.isxc.util;

import java.util.Arrays;

/**
 * A growable list of long values.
 */
public class LongList {
    private long[] _data = new long[10];
    private int _size;

    public void add(long value) {
        if (_size == _data.length) {
            _data = Arrays.copyOf(_data, _size * 2);
        }
        _data[_size++] = value;
    }

    /**
     * Returns the values in a new array.
     */
    public long[] toArray() {
        return Arrays.copyOf(_data, _size);
    }
}
