/*
 * Growable int list over an array. add appends and doubles the array when it is full, and get
 * checks the index against the count of added values rather than the array length. contains scans
 * linearly, and toArray copies out only the used part.
 */
package com.obmenix.isxc.util;

import java.util.Arrays;

/**
 * A growable list of int values.
 */
public class IntList {
    private int[] _data;
    private int _size;

    public IntList() {
        this(10);
    }

    public IntList(int capacity) {
        // At least one slot, so the doubling in add can grow from it; IntList(0) starts with 1
        // slot.
        _data = new int[Math.max(capacity, 1)];
    }

    public void add(int value) {
        if (_size == _data.length) {
            _data = Arrays.copyOf(_data, _size * 2);
        }
        _data[_size++] = value;
    }

    public int get(int index) {
        if (index < 0 || index >= _size) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + _size);
        }
        return _data[index];
    }

    public boolean contains(int value) {
        for (int i = 0; i < _size; i++) {
            if (_data[i] == value) {
                return true;
            }
        }
        return false;
    }

    public int size() {
        return _size;
    }

    /**
     * Returns the values in a new array.
     */
    public int[] toArray() {
        return Arrays.copyOf(_data, _size);
    }
}
