package com.calvator.parser.datatype;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Base class for the list data types: an ordered list of elements of one
 * data type, written to XML as the list's tag around each element's XML.
 *
 * @param <T> the type of the list's elements
 */
public abstract class ListType<T extends DataType> extends AbstractDataType implements Iterable<T>
{
	private List<T> _list;

	public ListType()
	{
		_list = new ArrayList<T>();
	}

	public ListType(int capacity)
	{
		_list = new ArrayList<T>(capacity);
	}

	/**
	 * Gets the name of the tag used for the XML form of this list.
	 * @return the XML tag, e.g. "string-list-val"
	 */
	protected abstract String getXmlTag();

	@Override
	public abstract String getType();

	/**
	 * Gets the type ID of the list's elements.
	 * @return the element type ID, e.g. "string"
	 */
	public abstract String getTypeOfElement();

	public int size()
	{
		return _list.size();
	}

	public T get(int index)
	{
		return _list.get(index);
	}

	public T set(int index, T value)
	{
		return _list.set(index, value);
	}

	public void add(T value)
	{
		_list.add(value);
	}

	public T remove(int index)
	{
		return _list.remove(index);
	}

	public void clear()
	{
		_list.clear();
	}

	public boolean isEmpty()
	{
		return _list.isEmpty();
	}

	/**
	 * Gets the list of elements itself (not a copy).
	 * @return the elements
	 */
	public List<T> getList()
	{
		return _list;
	}

	@Override
	public Iterator<T> iterator()
	{
		return _list.iterator();
	}

	/**
	 * Gets the string value of one element.
	 * @param index the element's index
	 * @return the element's string value
	 */
	public String getStringValue(int index)
	{
		return get(index).getStringValue();
	}

	/**
	 * Gets the string values of all elements.
	 * @return the elements' string values, in order
	 */
	public String[] toStringArray()
	{
		String[] rc = new String[size()];
		for (int i = 0; i < rc.length; i++)
		{
			rc[i] = getStringValue(i);
		}
		return rc;
	}

	/**
	 * A list has no single string value.
	 * @return null
	 */
	@Override
	public String getStringValue()
	{
		return null;
	}

	@Override
	public void setStringValue(String str)
	{
		// do nothing, the elements carry the values
	}

	@Override
	public String toXml()
	{
		StringBuilder buf = new StringBuilder();
		buf.append('<').append(getXmlTag()).append('>');
		for (T value : _list)
		{
			buf.append(value.toXml());
		}
		buf.append("</").append(getXmlTag()).append('>');
		return buf.toString();
	}

	/**
	 * Copies this list; the copy has its own list of (shared) elements.
	 */
	@Override
	public ListType<T> clone()
	{
		@SuppressWarnings("unchecked")
		ListType<T> result = (ListType<T>) super.clone();
		result._list = new ArrayList<T>(_list);
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj != null && obj.getClass().equals(getClass()))
		{
			return _list.equals(((ListType<?>) obj)._list);
		}
		return false;
	}

	@Override
	public int hashCode()
	{
		return _list.hashCode();
	}
}
