package com.obmenix.isxc.util;

import java.util.Arrays;

/**
 * A growable list of long values.
 */
public class LongList
{
    private long[] _data;
    private int _size;

    public LongList()
    {
        this(10);
    }

    public LongList(int capacity)
    {
        _data = new long[Math.max(capacity, 1)];
    }

    public void add(long value)
    {
        if (_size == _data.length)
        {
            _data = Arrays.copyOf(_data, _size * 2);
        }
        _data[_size++] = value;
    }

    public long get(int index)
    {
        if (index < 0 || index >= _size)
        {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + _size);
        }
        return _data[index];
    }

    public boolean contains(long value)
    {
        for (int i = 0; i < _size; i++)
        {
            if (_data[i] == value)
            {
                return true;
            }
        }
        return false;
    }

    public int size()
    {
        return _size;
    }

    /**
     * Returns the values in a new array.
     */
    public long[] toArray()
    {
        return Arrays.copyOf(_data, _size);
    }
}
