package com.calvator.util;

import java.util.Enumeration;
import java.util.Iterator;

/**
 * Adapts an Enumeration to the Iterator interface.
 * 
 *
 * @param <T>
 */
public class EnumerationIterator<T> implements Iterator<T>
{
	private final Enumeration<T> _enum;
	
	public EnumerationIterator(Enumeration<T> en)
	{
		_enum = en;
	}
	
	/* (non-Javadoc)
	 * @see java.util.Iterator#hasNext()
	 */
	public boolean hasNext()
	{
		return _enum.hasMoreElements();
	}

	/* (non-Javadoc)
	 * @see java.util.Iterator#next()
	 */
	public T next()
	{
		return _enum.nextElement();
	}

	/* (non-Javadoc)
	 * @see java.util.Iterator#remove()
	 */
	public void remove()
	{
		//not implemented
		throw new UnsupportedOperationException();
	}

}
