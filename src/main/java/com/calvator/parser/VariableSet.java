package com.calvator.parser;

import com.calvator.parser.datatype.NumberType;
import com.calvator.parser.variable.Variable;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/*
  variable-set contains 0-* of the following
    variablen -- enum
    variable-string
    variable-numeric
    variable-bool
    variable-config


  it looks like
    <variable-set ...>
      <variable-string ...>
      <variable-string ...>
      ...
    </variable-set>

    @ attributes: privset
    @ sub: Variable

*/

public class VariableSet implements Iterable<Variable<?>> {

    private static final String TYPE_VARIABLE = "variable";
    private static final String TYPE_QUERY_ERROR = "query-error";

    // anyone can have access to this, so it is not
    // encapsulated any more
    private final List<Variable<?>> _variables;
    // our timestamp
    private long _time;
    // the privset for ourself
    private String _privSetId;
    // null if there was no query error, otherwise the error response
    private String _queryErrorResponse;
    // the value of the "now" attribute
    private long _now;

    public VariableSet() {
        _variables = new ArrayList<Variable<?>>();
        _time = 0;
        _now = 0;
    }

    public void setTimeStamp(String time) {
        if (time != null) {
            try {
                _time = Long.parseLong(time);
            } catch (NumberFormatException nfe) {
                _time = 0;
            }
        }
    }

    public void setPrivSetId(String id) {
        _privSetId = id;
    }

    public VariableSet(final String time, final String privSetId, final String now) {
        this();
        if (time != null) {
            try {
                _time = Long.parseLong(time);
            } catch (NumberFormatException nfe) {
                _time = 0;
            }
        }
        if (now != null) {
            try {
                _now = Long.parseLong(now);
            } catch (NumberFormatException nfe) {
                _now = 0;
            }
        }
        _privSetId = privSetId;
    }

    public void clearAllVariables() {
        _variables.clear();
    }


    public long getTimeStamp() {
        return _time;
    }

    public long getNow()
    {
        return _now;
    }

    public String getPrivSetId() {
        return _privSetId;
    }

    public void setTimeStamp(final long timeStamp) {
        _time = timeStamp;
    }

    public boolean isEmpty() {
        return _variables.isEmpty();
    }

    public int getVariableSize() {
        return _variables.size();
    }

    public Variable<?> getVariable(final int index) {
        return _variables.get(index);
    }

    /**
     *
     * @param guid guid as defined inside the varlist.xml
     * @return null, if not found
     */
    public Variable<?> getVariableByGuid(final String guid) {
        if (guid == null) {
            throw new IllegalArgumentException("guid cannot be null");
        }

        for (int i = 0; i < _variables.size(); i++) {
            final Variable<?> variable = _variables.get(i);
            if (guid.equals(variable.getGuid())) {
                return variable;
            }
        }

        return null;
    }

    public Variable<?> getVariable(final String id) {
        if (id == null) {
            throw new IllegalArgumentException("id cannot be null");
        }

        for (int i = 0; i < _variables.size(); i++) {
            final Variable<?> variable = _variables.get(i);
            if (id.equals(variable.getId())) {
                return variable;
            }
        }

        return null;
    }

    /**
     * by using this method, multiple casts don't need to be made
     * i.e.
     *      nktVariableNumeric vn = set.getVariable(nktVariableNumeric.class);
     *
     * @param variableClass class of the variable to find
     * @return null, if not found
     */
    @SuppressWarnings("unchecked")
    public <T extends Variable<?>> T getVariable(final Class<T> variableClass) {
        for (final Variable<?> variable : getVariables()) {
            if (variableClass.isInstance(variable)) {
                return variableClass.cast(variable);
            }
        }
        return null;
    }

    public <T extends Variable<?>> T[] getVariableArray(final Class<T> variableClass) {
        final List<T> list = getVariableList(variableClass);
        @SuppressWarnings("unchecked")
        final T[] array = (T[])Array.newInstance(variableClass, list.size());
        return list.toArray(array);
    }

    @SuppressWarnings("unchecked")
    public <T extends Variable<?>> List<T> getVariableList(
        final Class<T> variableClass)
    {
        final List<T> list = new ArrayList<T>();
        for (final Variable<?> variable : getVariables()) {
            if (variableClass.isInstance(variable)) {
                list.add(variableClass.cast(variable));
            }
        }
        return list;
    }

    public void add(final Variable<?> var) {
        _variables.add(var);
    }

    public Iterator<Variable<?>> iterator() {
        return _variables.iterator();
    }

    public List<Variable<?>> getVariables() {
        return _variables;
    }

    /* non-Javadoc
    ** @see Object#toString
    */
    public String toString() {
        StringBuilder buf = new StringBuilder();

        for (int i = 0; i < _variables.size(); i++) {
            buf.append(_variables.get(i).toString());
            buf.append('\n');
        }
        return buf.toString();
    }

    /**
     * Generate the variable-set xml.
     * @param useDefaultLocale If true, use the default locale's decimal and grouping separators
     * @return The variable-set xml.
     */
    public String toXml(boolean useDefaultLocale)
    {
        boolean prevValue = NumberType.isDefaultLocale();

        NumberType.setToDefaultLocale(useDefaultLocale);
        try
        {
            return toXml();
        }
        finally
        {
            NumberType.setToDefaultLocale(prevValue);
        }
    }

    /** Generate the variable-set xml. */
    public String toXml() {
        final StringBuilder buf = new StringBuilder();

        buf.append("<variable-set");

        if ( _privSetId != null ) {
            buf.append(" privset=\"");
            buf.append(_privSetId);
            buf.append('"');
        }
        buf.append('>');

        for (int i = 0; i < _variables.size(); i++) {
            final Variable<?> var = _variables.get(i);
            buf.append(var.toXml());
        }

        buf.append("</variable-set>");

        return(buf.toString());
    }

    public boolean queryErrored() { return _queryErrorResponse != null; }
    public String getQueryErrorResponse() { return _queryErrorResponse; }
    public void setQueryErrorResponse(final String err) { _queryErrorResponse=err; }

}
