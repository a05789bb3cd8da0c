/*
 * Models a named variable: an id, an optional guid, a slash-separated class path, a typed main
 * value, a set of bit flags, and named metadata slots kept in the inherited map (label,
 * description, sort priority). Labels and descriptions are read from and written into those slots
 * through typed casts, and toString and compareTo fall back from display label to label to id.
 * Equality and hashing use the guid when it is non-empty and the id otherwise. toXml writes the
 * id, the class path attributes, the set flags, the value and then every metadata slot into one
 * variable element.
 */
package com.calvator.parser.variable;

import com.calvator.nls.NLSComparator;
import com.obmenix.isxc.util.StringUtil;
import com.calvator.parser.datatype.AbstractDataTypeMap;
import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.Int32Type;
import com.calvator.parser.datatype.NlsStringListType;
import com.calvator.parser.datatype.NlsStringType;
import com.calvator.parser.datatype.NumberType;
import com.calvator.parser.datatype.StructType;
import com.calvator.util.NBCRandom;

/**
 * The inherited map holds only metadata slots keyed by name; the main value of type T is kept
 * apart in its own field and is written to XML before the slots.
 */
public class Variable<T extends DataType> extends AbstractDataTypeMap
    implements Comparable<Variable<T>> 
{
    //////////////////////////////////////////////////////////////////////////
    //    Public Constants
    //////////////////////////////////////////////////////////////////////////

    public static final String CLASS_PATH = "/";

    public static final int MAXIMUM_LABEL_LENGTH = 0x40;

    /**
     * Each slot key expects one data type, checked by the casts in the getters: the label is an
     * NlsStringType, the description an NlsStringListType and the sort priority an Int32Type, so
     * any other type stored under these keys makes the getters throw ClassCastException.
     */
    public static final String SLOT_DESCRIPTION = "nbDescription";
    public static final String SLOT_LABEL = "nbLabel";
    public static final String SLOT_SORT_PRIORITY = "nbSortPrio";

    /**
     * Each flag is a distinct bit, so several can be combined in typeFlags and tested one at a
     * time with a mask.
     */
    static final int TYPEFLAGS_READONLY   = 0x0001;
    static final int TYPEFLAGS_CONSTANT   = 0x0002;
    static final int TYPEFLAGS_NODELETE   = 0x0004;
    static final int TYPEFLAGS_TRANSIENT  = 0x0008;
    static final int TYPEFLAGS_PERSISTENT = 0x0010;
    static final int TYPEFLAGS_REMOTE     = 0x0020;
    static final int TYPEFLAGS_GLOBALID   = 0x0040;

    //////////////////////////////////////////////////////////////////////////
    //    Private Data
    //////////////////////////////////////////////////////////////////////////

    private String displayLabel;
    private String uid;
    /**
     * When non-empty, the guid replaces uid in equals and hashCode and is added as an extra XML
     * attribute.
     */
    private String guid;
    /**
     * The text after the last slash is the variable class; null is reported as an empty class
     * path.
     */
    private String classpath;
    private T value; 
    private int typeFlags;
    
    //////////////////////////////////////////////////////////////////////////
    //    Constructors
    //////////////////////////////////////////////////////////////////////////

    public Variable(String id, String cp) {
        // Chaining to this() sets the persistent flag before the id and class path are assigned.
        this();
        uid = id;
        classpath = cp;
    }
    
    public Variable(String id, String cp, T value) {
        this();
        uid = id;
        classpath = cp;
        this.value = value;
    }

    protected Variable() {
        super();
        // Every variable starts out persistent; callers must clear the flag explicitly.
        setPersistent(true);
    }

    /**
     * 
     * Copies the id, class path and type flags of the given variable.
     * 
     * 
     * @param var
     */
    protected Variable(Variable<?> var) {
        this(var.getId(), var.getClassPath());
        // Assigned after the chained constructor, so the source's flags overwrite the default
        // persistent bit; the value and metadata slots are not copied here.
        this.typeFlags = var.typeFlags;
    }
    
    //////////////////////////////////////////////////////////////////////////
    //    Getter and Setter Access
    //////////////////////////////////////////////////////////////////////////

    /**
     * Returns the display label for this variable. If this variable does not have a 
     * <b>display label</b> defined then the <b>label</b> is returned instead.
     * 
     * @return String
     */
    public String getDisplayLabel() {
        if (displayLabel == null)
            return getLabel();
        else
            return displayLabel;
    }

    public void setDisplayLabel(String label) {
        this.displayLabel = label;
    }

    public String getId() {
        return uid;
    }
    
    public String getGuid() {
    	return guid;
    }
    
    public void setId(String id) {
        this.uid = id;
    }
    
    public void setGuid(String id) {
    	this.guid = id;
    }
    
    /**
     * If the ID ends with <code>_*</code>, the <code>_*</code> is replaced with a
     * randomly generated value and the ID is cut to at most 32 characters.
     */
    public void generateVarid() {
        // Example: "TEMP_*" becomes "TEMP_" followed by the hex text; a 25-character id ending in
        // "_*" grows to 23 + 1 + 16 = 40 characters and is cut to 32, dropping part of the random
        // text.
        if (uid != null && uid.endsWith("_*")) {
            String suffix = '_' + getRandom();
            StringBuilder temp = StringUtil.substitute(new StringBuilder(uid), "_*", suffix);
            if (temp.length() > 32)
                temp.setLength(32);
            uid = temp.toString();
        }
    }

    protected String getRandom() {
        NBCRandom rand = NBCRandom.getInstance();
        // Long.toHexString has no leading zeros, so the text is 1 to 16 upper-case hex digits; a
        // negative long always gives all 16.
        return Long.toHexString(rand.nextLong()).toUpperCase();
    }

    public String getClassPath() {
        return (classpath != null) ? classpath : "";
    }
    
    public void setClassPath(String path) {
        classpath = path;
    }
    
    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
    
    public String getStringValue() {
        // Requires the value to have been set; the label and description are read from slots
        // instead.
        return value.getStringValue();
    }

    public String getLabel() {
        return getStringValue(SLOT_LABEL);
    }

    public String getRawLabel() {
        NlsStringType str = (NlsStringType)get(SLOT_LABEL);
        return (str == null) ? null : str.getRaw();
    }

    /**
     * Creates the label slot on first use; an existing slot is reused, so a raw label set earlier
     * is kept.
     */
    public void setLabel(String label) {
        NlsStringType str = (NlsStringType)get(SLOT_LABEL);
        if (str == null) {
            str = new NlsStringType();
            put(SLOT_LABEL, str);
        }
        str.setValue(label);
    }

    public void setLabel(String label, String rawLabel) {
        NlsStringType str = (NlsStringType)get(SLOT_LABEL);
        if (str == null) {
            str = new NlsStringType();
            put(SLOT_LABEL, str);
        }
        str.setValue(label);
        str.setRaw(rawLabel);
    }

    /**
     * Every entry is followed by a newline, so the result ends in one; an empty list gives an
     * empty string, and a missing slot gives null.
     */
    public String getDescription() {
        NlsStringListType list = (NlsStringListType)get(SLOT_DESCRIPTION);
        if (list != null) {
            StringBuilder buf = new StringBuilder();
            for (int i = 0; i < list.size(); ++i) {
                buf.append(list.get(i).getValue());
                buf.append('\n');
            }
            return buf.toString();
        }
        return null;
    }

    public String getRawDescription() {
        NlsStringListType list = (NlsStringListType)get(SLOT_DESCRIPTION);
        if (list != null) {
            StringBuilder buf = new StringBuilder();
            for (int i = 0; i < list.size(); ++i) {
                buf.append(list.get(i).getRaw());
                buf.append('\n');
            }
            return buf.toString();
        }
        return null;
    }

    public boolean isGlobalId() {
        return (typeFlags & TYPEFLAGS_GLOBALID) == TYPEFLAGS_GLOBALID;
    }

    public void setGlobalId(boolean b) {
        setTypeFlag(b, TYPEFLAGS_GLOBALID);
    }

    public boolean isPersistent() {
        return (typeFlags & TYPEFLAGS_PERSISTENT) == TYPEFLAGS_PERSISTENT;
    }

    public void setPersistent(boolean b) {
        setTypeFlag(b, TYPEFLAGS_PERSISTENT);
    }

    public boolean isNoDelete() {
        return (typeFlags & TYPEFLAGS_NODELETE) == TYPEFLAGS_NODELETE;
    }

    public boolean isReadOnly() {
        return (typeFlags & TYPEFLAGS_READONLY) == TYPEFLAGS_READONLY;
    }

    /**
     * A helper function to retrieve the string value of a slot.
     * 
     * 
     * @param slotId
     */
    public String getStringValue(String slotId) {
        DataType data = get(slotId);
        if (data != null)
            return data.getStringValue();
        return null;
    }
    
    //////////////////////////////////////////////////////////////////////////
    //    Comparable Implementation
    //////////////////////////////////////////////////////////////////////////

    @Override
    public int compareTo(Variable<T> var) {
        // Lower priorities sort first: priorities 1 and 3 give -2. Variables without a priority
        // slot count as 0.
        int rc = getSortPriority() - var.getSortPriority();
        if (rc == 0){
            String label = getDisplayLabel();
            // Only this variable's label is checked for null; the other variable's display label
            // is passed as is.
            if (label != null)
                rc = NLSComparator.getInstance().compare(label, var.getDisplayLabel());
            else
                rc = NLSComparator.getInstance().compare(getId(), var.getId());
        }
        return rc;
    }

    private int getSortPriority() {
        Int32Type data = (Int32Type)get(SLOT_SORT_PRIORITY);
        if (data != null)
            return (data.getValue());
        return 0;
    }

    //////////////////////////////////////////////////////////////////////////
    //    Override Methods
    //////////////////////////////////////////////////////////////////////////

    @Override
    public String toString() {
        // Falls back in the same order as compareTo: display label, then the label slot, then the
        // id.
        if (displayLabel == null) {
            String label = getLabel();
            if (label != null)
                return label;
            else
                return getId();
        } else
            return displayLabel;
    }

    @Override
    public boolean equals(Object obj) {
        // The runtime classes must match exactly, so a subclass instance never equals a base
        // instance with the same id.
        if ((obj != null) && (obj.getClass().equals(getClass()))) {
            Variable<?> other = (Variable<?>)obj;
            if (guid != null && guid.length() > 0) {
                return guid.equals(other.guid);
            }
            else
                return uid.equals(other.uid);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same guid-or-id choice as equals, so equal variables get equal hash codes; a
        // variable with neither gets 0.
        String id = (guid != null && guid.length() > 0) ? guid : getId();
        if (id != null)
            return id.hashCode();
        return 0;
    }

    @Override
    public String toXml(boolean useDefaultLocale) {
        // The locale setting is static on NumberType, so it is switched only around this call and
        // restored in the finally block even if serializing throws.
        boolean prevValue = NumberType.isDefaultLocale();
        NumberType.setToDefaultLocale(useDefaultLocale);
        try {
            return toXml();
        } finally {
            NumberType.setToDefaultLocale(prevValue);
        }
    }

    @Override
    public String toXml() {
        StringBuilder buf = new StringBuilder();
        buf.append("<variable varid=\"");
        buf.append(getId());
        // The guid attribute is written only when the guid is non-empty; each attribute opens by
        // closing the previous quote.
        if (guid != null && guid.length() > 0) {
        	buf.append("\" guid=\"");
        	buf.append(getGuid());
        }
        buf.append("\" class=\"");
        buf.append(getVariableClass());
        buf.append("\" classpath=\"");
        buf.append(getClassPath());
        buf.append("\" persistent=\"");
        buf.append(isPersistent() ? "yes" : "no");
        // The readonly and nodelete attributes are emitted only when their flag is set, so their
        // value inside these blocks is always "yes".
        if (isReadOnly()) {
            buf.append("\" readonly=\"");
            buf.append(isReadOnly() ? "yes" : "no");
        }
        if (isNoDelete()) {
            buf.append("\" nodelete=\"");
            buf.append(isNoDelete() ? "yes" : "no");
        }
        buf.append("\">");
        // The value element comes first, followed by one metadata element per slot in the map's
        // key order, each tagged with its slot name.
        if (value != null)
            buf.append(value.toXml());
        for (String name : keySet()) {
            DataType slot = get(name);
            buf.append("<metadata slotid=\"");
            buf.append(name);
            buf.append("\">");
            buf.append(slot.toXml());
            buf.append("</metadata>");
        }
        buf.append("</variable>");
        return buf.toString();
    }

    /**
     * Matches whole path segments only: for "/a/b/c", "c" matches at the end and "b" matches as
     * "/b/", but "a/b" or a partial name like "bc" does not.
     */
    public boolean isVariableClass(String varClass) {
        if (classpath != null) {
            if (classpath.endsWith('/' + varClass))
                return true;
            return classpath.contains('/' + varClass + '/');
        }
        return false;
    }

    /**
     * Example: "/a/b" gives "b"; a path with no slash is returned whole; a null path gives "".
     */
    public String getVariableClass() {
        if (classpath != null) {
            int index = classpath.lastIndexOf('/');
            if (index != -1)
                return classpath.substring(index + 1);
            else
                return classpath;
        }
        return ""; //$NON-NLS-1$
    }
    
    /**
     * Does nothing here; it is a hook that runs once parsing of the variable has finished.
     */
    public void finishParse() {
    }
    
    //////////////////////////////////////////////////////////////////////////
    //    Helper Methods
    //////////////////////////////////////////////////////////////////////////
    
    private void setTypeFlag(boolean b, int flag) {
        // Sets or clears just the given bit: clearing 0x0010 from 0x0011 leaves 0x0001.
        typeFlags = b ? (typeFlags | flag) : (typeFlags & ~flag);
    }

    @SuppressWarnings("unchecked")
    protected StructType getStruct() {
        // Creates an empty struct when no value is set yet; the unchecked cast assumes T accepts a
        // StructType, and an existing value of another type makes the return cast throw.
        if (value == null)
            value = (T)new StructType();
        return (StructType)value;
    }

    public int getTypeFlags() {
        return typeFlags;
    }
    
    /**
     * Replaces every flag at once, including the default persistent bit.
     */
    public void setTypeFlags(int flags) {
        this.typeFlags = flags;
    }
    
    @Override
    public Variable<?> clone() {
       return (Variable<?>)super.clone();
    }
}
