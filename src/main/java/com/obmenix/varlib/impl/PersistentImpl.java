/*
 * Holds one stored record: an ID and class path, a typed value, and a struct of named slots. The
 * typed put methods wrap each Java value into a variable with VarUtils before storing it in the
 * slots, and the typed getters read slots back through VarUtils. clone builds an independent copy
 * by passing the value and the slots through a serialization round trip, writing struct subclasses
 * as plain structs on the way.
 */
package com.obmenix.varlib.impl;

import com.obmenix.botzware.impl.nbVarStructImpl;
import com.obmenix.botzware.interfaces.nbVarStruct;
import com.obmenix.botzware.interfaces.nbVarValue;
import com.obmenix.varlib.Persistent;
import com.obmenix.varlib.VarUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Map;
import java.util.Set;

/**
 * A stored record: an ID, a class path, a value and named slots.
 *
 * @param <T> type of the value, usually an {@link nbVarStruct}
 */
public class PersistentImpl<T extends nbVarValue> implements Persistent<T>, Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    private String _id;
    private String _classPath;
    private T _value;
    /**
     * Created with each record, so the slot methods work on an empty struct before anything is
     * put.
     */
    private nbVarStruct _slots = new nbVarStructImpl();

    public String getId() {
        return _id;
    }

    public void setId(String id) {
        _id = id;
    }

    public String getClassPath() {
        return _classPath;
    }

    public void setClassPath(String classPath) {
        _classPath = classPath;
    }

    public T getValue() {
        return _value;
    }

    public void setValue(T value) {
        _value = value;
    }

    /**
     * @return the value as a struct; an empty struct is made the value if there is none
     */
    @SuppressWarnings("unchecked")
    public nbVarStruct getStruct() {
        // Only valid when the value is a struct or absent; any other value makes the cast below
        // throw ClassCastException. The created struct becomes the value, so later calls return
        // the same struct and edits to it change the record.
        if (_value == null) {
            _value = (T) VarUtils.makeStruct(null);
        }
        return (nbVarStruct) _value;
    }

    public nbVarValue get(String name) {
        return _slots.get(name);
    }

    public void put(String name, nbVarValue value) {
        _slots.put(name, value);
    }

    public nbVarValue remove(String name) {
        return _slots.remove(name);
    }

    public Set<Map.Entry<String, nbVarValue>> entrySet() {
        return _slots.entrySet();
    }

    /**
     * @return the slot as a string (also a variable ID slot), <code>null</code> if it is absent
     */
    public String getString(String name) {
        return VarUtils.getStructString(_slots, name);
    }

    public void putString(String name, String v) {
        put(name, VarUtils.makeString(v));
    }

    public void putVarId(String name, String v) {
        put(name, VarUtils.makeVarID(v));
    }

    public void putStringList(String name, String[] v) {
        put(name, VarUtils.makeStringList(v));
    }

    public boolean getBool(String name) {
        return VarUtils.getStructBoolean(_slots, name);
    }

    public void putBool(String name, boolean v) {
        put(name, VarUtils.makeBoolean(v));
    }

    public int getInt(String name) {
        return VarUtils.getStructInt(_slots, name);
    }

    public void putInt32(String name, int v) {
        put(name, VarUtils.makeInt32(v));
    }

    public long getUInt32(String name) {
        return VarUtils.getStructUInt32(_slots, name);
    }

    public void putUInt32(String name, long v) {
        put(name, VarUtils.makeUInt32(v));
    }

    public long getInt64(String name) {
        // The three number getters share getStructNumber and differ only in the final conversion
        // applied to its result.
        return VarUtils.getStructNumber(_slots, name).longValue();
    }

    public void putInt64(String name, long v) {
        put(name, VarUtils.makeInt64(v));
    }

    public float getFloat(String name) {
        return VarUtils.getStructNumber(_slots, name).floatValue();
    }

    public void putFloat(String name, float v) {
        put(name, VarUtils.makeFloat(v));
    }

    public double getDouble(String name) {
        return VarUtils.getStructNumber(_slots, name).doubleValue();
    }

    public void putDouble(String name, double v) {
        put(name, VarUtils.makeDouble(v));
    }

    /**
     * @return a copy whose value and slots are copies too
     */
    @Override
    @SuppressWarnings("unchecked")
    public PersistentImpl<T> clone() {
        try {
            // Object.clone copies fields shallowly, so ID and class path stay shared strings while
            // value and slots are replaced by deep copies; editing the clone then leaves the
            // original alone.
            PersistentImpl<T> rc = (PersistentImpl<T>) super.clone();
            rc._value = copy(_value);
            rc._slots = copy(_slots);
            return rc;
        }
        catch (CloneNotSupportedException e) {
            // Not reached while the class implements Cloneable; wrapped so clone throws no checked
            // exception.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Deep-copies an object graph by writing it to a byte array and reading it back; null comes
     * back as null, and anything not serializable ends in IllegalStateException.
     */
    @SuppressWarnings("unchecked")
    private static <V> V copy(V v) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes) {
                {
                    // replaceObject below is only called once replacement is enabled.
                    enableReplaceObject(true);
                }

                /**
                 * Writes a struct subclass (a report column, say) as a plain struct of its slots.
                 */
                @Override
                protected Object replaceObject(Object o) {
                    if (!(o instanceof nbVarStructImpl) || o.getClass() == nbVarStructImpl.class) {
                        return o;
                    }
                    nbVarStruct rc = VarUtils.makeStruct((nbVarStruct) o);
                    // The null state is set on the replacement by hand, so a struct marked as
                    // variable null is still null in the copy.
                    if (((nbVarStruct) o).isVarNull()) {
                        rc.setToNull();
                    }
                    return rc;
                }
            };
            out.writeObject(v);
            // Closing flushes the stream's buffer; taking the bytes before it could miss the end
            // of the data.
            out.close();
            return (V) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        }
        catch (IOException e) {
            throw new IllegalStateException(e);
        }
        catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        // A record with neither field set prints as "null:null", since string concatenation writes
        // null as that word.
        return getClassPath() + ":" + getId();
    }
}
