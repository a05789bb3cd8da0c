/*
 * Holds two values in final fields, with equality and hash code computed from both members, where
 * null is equal only to null.
 */
package com.calvator.util;

/**
 * Two values held together.
 */
public class Pair<A, B>
{
    public final A first;
    public final B second;

    public Pair(A first, B second)
    {
        this.first = first;
        this.second = second;
    }

    /**
     * Null-safe equality of two objects.
     */
    public static boolean equals(Object a, Object b)
    {
        return a == null ? b == null : a.equals(b);
    }

    public boolean equals(Object o)
    {
        // Because this uses instanceof, a subclass instance can equal a Pair with equal members.
        if (!(o instanceof Pair))
        {
            return false;
        }
        Pair<?, ?> p = (Pair<?, ?>) o;
        return equals(first, p.first) && equals(second, p.second);
    }

    public int hashCode()
    {
        // Example: member hashes 1 and 2 give 1*31+2 = 33; a null member counts as 0.
        return (first == null ? 0 : first.hashCode()) * 31 + (second == null ? 0 : second.hashCode());
    }

    public String toString()
    {
        return "(" + first + ", " + second + ")";
    }
}
