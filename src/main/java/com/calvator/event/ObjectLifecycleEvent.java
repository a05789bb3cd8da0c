package com.calvator.event;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

/**
 * The <code>ObjectLifecycleEvent</code> represents the lifecycle of an
 * arbitrary object.  The following states are defined.
 * <dl>
 *   <dt>CREATED</dt><dd>means the object has been created, but not
 *       necessarily made available to the system.</dd>
 *   <dt>MODIFIED</dt><dd>means the object has been updated.  The
 *       nature of the update must be made known to the intended
 *       recipient.</dd>
 *   <dt>DELETED</dt><dd>means the object has been deleted/removed.
 *       This does not necessarily mean it has been deleted from system
 *       memory, but rather from the system's perspective that knows
 *       about the object.</dd>  
 * </dl>
 *
 */
public class ObjectLifecycleEvent extends EventChannelEvent {

    /**
     * The constructor does not check the type, so any other value makes isCreated, isModified and
     * isDeleted all return false.
     */
    public static final int CREATED = 0x00;
    public static final int MODIFIED = 0x01;
    public static final int DELETED = 0x02;
    
    private final Object _obj;
    private final int _type;

    /**
     * Creates an <code>ObjectLifecycleEvent</code>. The object can be
     * <code>null</code>, a single object, an <code>Object[]</code>
     * or a <code>Collection</code> of objects.  If the object is not
     * a single object, the other methods were created as a convenience
     * to extract single objects.
     *
     * @param src Subscription/EventChannel instance.
     * @param type Lifecycle event type indicator.
     * @param obj Lifecycle event object.
     */
    public ObjectLifecycleEvent(Object src, int type, Object obj) {
        super(src);
        _type = type;
        _obj = obj;
    }

    /**
     * Returns the object being shared on this event.
     *
     * @return An <code>Object[]</code> <code>Collection</code>,
     *         a single object or <code>null</code>.
     */
    public Object getObject() {
        return _obj;
    }

    /**
     * Returns <code>true</code> if the object being shared is an array.
     *
     * @return True if object is an array; false if not or there is no object.
     */
    public boolean isArray() {
        // A null object fails both instanceof checks and is handled everywhere as a single object.
        return (getObject() instanceof Object[]);
    }

    /**
     * Returns <code>true</code> if the object being shared is a collection.
     *
     * @return True if object is a Collection; false if not or there
     *         is no object.
     */
    public boolean isCollection() {
        return (getObject() instanceof Collection);
    }

    /**
     * Returns an <code>Iterator</code> that can be used to iterate over
     * the current object.  If the object was a collection or array
     * then an iterator wrapper is placed around the collection.  If
     * the object was a single object or <code>null</code> then the
     * iterator can return <code>true</code> on the <code>hasNext</code>
     * method at most once.  
     *
     * @return <code>Iterator</code> over the collection on this event.
     */
    public Iterator<?> iterator() {
        if (isArray()) {
            // Elements come in array order. Calling remove on this iterator throws
            // UnsupportedOperationException because the list has a fixed size.
            return Arrays.asList((Object[]) getObject()).iterator();
        } else if (isCollection()) {
            return ((Collection<?>) getObject()).iterator();
        } else {
            // hasNext stays true until the first next(), so a null object is still produced once.
            return new Iterator<Object>() {

                private boolean _hasNext = true;

                public boolean hasNext() {
                    return _hasNext;
                }

                public Object next() {
                    _hasNext = false;
                    return getObject();
                }

                public void remove() {
                    throw new UnsupportedOperationException();
                }

            };
        }
    }

    /**
     * Returns a <code>Collection</code> representing the object
     * being shared.
     *
     * @return <code>Collection</code> view of the object.
     */
    public Collection<Object> asCollection() {
        if (isArray()) {
            // Fixed-size view backed by the shared array. Element writes go through to the array,
            // and add or remove throws.
            return Arrays.asList((Object[]) getObject());
        } else if (isCollection()) {
            // This is the event's own collection, not a copy, so changes are seen by every other
            // receiver of this event.
            return (Collection<Object>) getObject();
        } else {
            // A single object or null becomes a one-element list; null gives a list holding one
            // null.
            Collection<Object> list = new ArrayList<Object>(1);
            list.add(getObject());
            return list;
        }
    }

    /**
     * Return true if the specified object is included in the set of
     * objects being shared.  Each type of object being shared (array,
     * collection, single object, null) will have the containment
     * semantics handled properly as though a conversion was made to
     * a <code>Collection</code>.
     *
     * @returns True when the object being shared results in a successful
     *          containment check.
     */
    public boolean contains(Object obj) {
        // obj must not be null here and in the single-object branch, since obj.equals is called.
        // For a collection, null handling follows that collection's contains.
        if (isArray()) {
            Object[] objs = (Object[]) getObject();
            for (int i = 0; i < objs.length; i++) {
                if (obj.equals(objs[i])) {
                    return true;
                }
            }
            return false;
        } else if (isCollection()) {
            return ((Collection<?>) getObject()).contains(obj);
        } else {
            return obj.equals(getObject());
        }
    }

    /**
     * Perform a containment check against the class of objects
     * being shared.  For arrays and collections, the first item is
     * used as a simplifying assumption that the collection is
     * homogeneous.  If this is not the case then the behavior is
     * undefined.
     *
     * @return true When the class specified is the same class as or
     *         a subclass of the object class being shared.
     */
    public boolean isClass(Class<?> clazz) {
        boolean rc = false;
        // The direction is "clazz is the shared object's class or a subclass of it". The
        // container's own class is tried first. For example, an ArrayList payload with clazz
        // ArrayList.class returns true without looking at the elements.
        if (getObject() != null && getObject().getClass().isAssignableFrom(clazz)) {
            rc = true;
        } else {
            // For arrays and collections, test against the first item.
            Object obj = null;
            if (isArray()) {
                Object[] array = (Object[]) getObject();
                // An empty array or collection, or a null first element, leaves rc false.
                if (array.length > 0) {
                    obj = array[0];
                }
            } else if (isCollection()) {
                Collection<?> list = (Collection<?>) getObject();
                if (!list.isEmpty()) {
                    // "First" follows the collection's iteration order.
                    obj = list.iterator().next();
                }
            }
            if (obj != null) {
                rc = obj.getClass().isAssignableFrom(clazz);
            }
        }
        return rc;
    }

    /**
     * Test whether the current object has been created.
     *
     * @return <code>true</code> if the current object is associated
     * with a <code>CREATED</code> event.  Otherwise, returns
     * <code>false</code>.
     */
    public boolean isCreated() {
        return _type == CREATED;
    }

    /**
     * Test whether the current object has been modified.
     *
     * @return <code>true</code> if the current object is associated
     * with a <code>MODIFIED</code> event.  Otherwise, returns
     * <code>false</code>.
     */
    public boolean isModified() {
        return _type == MODIFIED;
    }

    /**
     * Test whether the current object has been deleted.
     *
     * @return <code>true</code> if the current object is associated
     * with a <code>DELETED</code> event.  Otherwise, returns
     * <code>false</code>.
     */
    public boolean isDeleted() {
        return _type == DELETED;
    }
}
