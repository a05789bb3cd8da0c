package com.obmenix.isxc.util;

import java.util.Arrays;

/**
 * A growable list of double values.
 */
public class DoubleList
{
    private double[] _data;
    private int _size;

    public DoubleList()
    {
        this(10);
    }

    public DoubleList(int capacity)
    {
        _data = new double[Math.max(capacity, 1)];
    }

    public void add(double value)
    {
        if (_size == _data.length)
        {
            _data = Arrays.copyOf(_data, _size * 2);
        }
        _data[_size++] = value;
    }

    public double get(int index)
    {
        if (index < 0 || index >= _size)
        {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + _size);
        }
        return _data[index];
    }

    public boolean contains(double value)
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
    public double[] toArray()
    {
        return Arrays.copyOf(_data, _size);
    }
}
