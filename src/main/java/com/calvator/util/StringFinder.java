/*
 * Builds a 256-entry shift table once per pattern. find then scans the range from beg up to end of
 * a byte array, comparing right to left, and returns the absolute index of the first match or -1.
 */
package com.calvator.util;

import java.util.Arrays;

/**
 *
 * Algorithm is the Boyer-Moore Horspool algorithm.
 *
 */

public class StringFinder
{
	private static final int MAXCHAR = 256;

	private final int[] _skip;
	private final byte[] _pattern;
	public StringFinder(String pattern)
	{
		this(pattern.getBytes());
	}
	public StringFinder(byte[] pattern)
	{
		_skip = new int[MAXCHAR];
		_pattern = pattern;

		int m = pattern.length;

		// Bytes absent from the pattern, or found only in its last position, shift by the whole
		// length. Other bytes shift by their distance from the end, so for abc: a 2, b 1,
		// everything else 3. Negative bytes map above 127, for example -1 to 128.
		Arrays.fill(_skip, m);
		for (int i = 0; i < m - 1; i++)
		{
			int ind = pattern[i];
			if(ind < 0)
				ind = (-ind) + 127;
			_skip[ind] = m - i - 1;
		}
	}
	public int getPatternLength()
	{
		return _pattern.length;
	}
	public int find(byte[] text, int beg, int end)
	{
		if (beg < 0)
			throw new IllegalArgumentException("offset cannot be negative");
		if (end < 0)
			throw new IllegalArgumentException("end index cannot be negative");
		if (text.length == 0)
			return -1;
		int ind;
		int m = _pattern.length;
		int n = end - beg;
		if (n < m)
			return -1;

		for (int k = m-1; k < n; k += _skip[ind])
		{
			int j = m-1;
			int i = k;
			while (j >= 0 && text[i + beg] == _pattern[j])
			{
				j--;
				i--;
			}
			if (j == -1)
				return i + 1 + beg;

			ind = text[k + beg];
			if(ind < 0)
				ind = (-ind) + 127;
		}
		return -1;
	}
}
