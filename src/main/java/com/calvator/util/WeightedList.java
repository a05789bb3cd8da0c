package com.calvator.util;

import java.util.Collections;
import java.util.Vector;

public class WeightedList
{
    public static final short LOW_WEIGHT = 255;
    public static final short NORMAL_WEIGHT = 50;
    public static final short HIGH_WEIGHT = 0; // highest weight is lowest number
    private final Vector<WeightedHolder> list = new Vector<WeightedHolder>();

    /**
     * Add a new element to the list at the specified weight. If the weight is
     * the same as another element in the list then this element will be inserted
     * after the existing element(s) with that weight.
     */
    public void add(Object element, short weight)
    {
       list.addElement(new WeightedHolder(element, weight));
       Collections.sort(list);
    }

    /**
     * Remove an element from the list.
     */
    public void remove(Object element)
    {
       WeightedHolder container = locateObject(element);
       if (container != null)
       {
          list.removeElement(container);
       }
    }

    /**
     * Find the stored element equal to the given one, or null if none.
     */
    public Object find(Object element)
    {
       WeightedHolder container = locateObject(element);
       if (container == null)
       {
          return null;
       }
       return container.data;
    }

    /**
     * See whether an element exists in the list.
     */
    public boolean contains(Object element)
    {
       WeightedHolder container = locateObject(element);
       return container != null;
    }

    /**
     * Get the number of elements in the list.
     */
    public int size()
    {
        return this.list.size();
    }

    /**
     * Get the element with the specified index.
     */
    public Object get(int index)
    {
       WeightedHolder container = list.elementAt(index);
       if (container == null)
       {
          return null;
       }
       return container.data;
    }

    public Vector<Object> toVector()
    {
       Vector<Object> retVal = new Vector<Object>();
       for (WeightedHolder wh : this.list)
       {
          retVal.addElement(wh.data);
       }
       return retVal;
    }

    private WeightedHolder locateObject(Object obj)
    {
       for (WeightedHolder wh : list)
       {
          if (wh.data.equals(obj))
          {
             return wh;
          }
       }
       return null;
    }

    static class WeightedHolder implements Comparable<WeightedHolder>
    {
        Object data;
        short weight;
        protected WeightedHolder(Object element, short elementWeight)
        {
            this.data = element;
            this.weight = elementWeight;
        }

        public int compareTo(WeightedHolder other)
        {
            if (this.weight < other.weight)
            {
               return -1;
            }
            else if (this.weight == other.weight)
            {
               return 0;
            }
            else
            {
               return 1;
            }
        }
    }
}
