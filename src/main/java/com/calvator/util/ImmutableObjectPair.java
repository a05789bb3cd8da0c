/*
 * A pair whose value is fixed at construction: setValue always throws instead of replacing it.
 */
package com.calvator.util;

/**
 * An {@link ObjectPair} whose value cannot be changed.
 */
public class ImmutableObjectPair<L, R> extends ObjectPair<L, R>
{
    public ImmutableObjectPair(L left, R right)
    {
        super(left, right);
    }

    /**
     * Factory that does the same as the constructor but lets the type arguments be inferred.
     */
    public static <L, R> ImmutableObjectPair<L, R> of(L left, R right)
    {
        return new ImmutableObjectPair<L, R>(left, right);
    }

    @Override
    public R setValue(R value)
    {
        throw new UnsupportedOperationException("ImmutableObjectPair cannot be changed");
    }
}
