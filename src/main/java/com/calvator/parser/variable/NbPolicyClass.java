package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.NlsStringListType;
import com.calvator.parser.datatype.StructType;

import java.util.ArrayList;

/*
 * Policy Class (nbPolicyClass_#)
 *
 * id:
 * label:
 * inp_#:
 *    id:
 *    class_req:
 * parm_#:
 *    id:
 *    type:
 *    label:
 *    subtype:
 *    advanced:
 *    default:
 */

public class NbPolicyClass extends Variable<DataType> 
{
    private static final String FIELD_ADVANCED = "advanced";
    private static final String FIELD_CLASS_REQ = "class_req";
    private static final String FIELD_DEFAULT = "default";
    private static final String FIELD_ID = "id";
    private static final String FIELD_LABEL = "label";
    private static final String FIELD_SUBTYPE = "subtype";
    private static final String FIELD_TYPE = "type";
    private static final String FIELD_ENUM = "enum";
    private static final String FIELD_MAX_FROM_PARM = "max_from_parm";
    private static final String FIELD_MAX_VAL = "max_val";
    private static final String FIELD_MIN_FROM_PARM = "min_from_parm";
    private static final String FIELD_MIN_VAL = "min_val";
    private static final String FIELD_RANGE_FROM_INPUT = "range_from_input";
    private static final String FIELD_UNITS = "units";
    private static final String FIELD_VAL_INC = "val_inc";

    /**
     * Both lists are refilled only by setValue.
     */
    private final ArrayList<Input> _inputs = new ArrayList<Input>();
    private final ArrayList<Parameter> _parms = new ArrayList<Parameter>();

    /**
     * Holds no inputs or parameters until setValue fills them.
     */
    protected NbPolicyClass()
    { }

    /**
     * Checks whether the class path of the given variable is compatible with
     * an input of this policy class
     *
     * @return <code>true</code> if compatible; <code>false</code> otherwise
     */
    public boolean isInputCompatible(Variable<?> var)
    {
        // Compatibility is a substring test on the class path: class_req "nbSensor" accepts
        // "/nbSensor/temp". An input with no class_req accepts any variable, and a class with no
        // inputs accepts none.
        String classpath = var.getClassPath();
        for (int i = 0; i < _inputs.size(); i++)
        {
            Input input = _inputs.get(i);
            String classReq = input.getClassRequirement();
            if ((classReq == null) || (classpath.indexOf(classReq) != -1))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks whether the given class path component is compatible with
     * an input of this policy class
     *
     * @return <code>true</code> if compatible; <code>false</code> otherwise
     */
    public boolean isInputCompatible(String classPathComponent)
    {
        // Same substring rule as above, applied to a single class path component.
        for (int i = 0; i < _inputs.size(); i++)
        {
            Input input = _inputs.get(i);
            String classReq = input.getClassRequirement();
            if ((classReq == null) || (classPathComponent.indexOf(classReq) != -1))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the specified input.
     *
     * @param index
     *               input index
     *
     * @return Input.
     */
    public Input getInput(int index)
    {
        return _inputs.get(index);
    }

    /**
     * Returns the number of inputs for this policy block.
     *
     * @return Input size.
     */
    public int getInputSize()
    {
        return _inputs.size();
    }

    /**
     * Returns the specified parameter.
     *
     * @param index
     *               parameter index
     *
     * @return Parameter.
     */
    public Parameter getParameter(int index)
    {
        return _parms.get(index);
    }

    /**
     * Returns the number of parameters for this policy block.
     *
     * @return Parameter size.
     */
    public int getParameterSize()
    {
        return _parms.size();
    }

    /**
     * Remove a specific parameter
     */
    public void removeParameter(String parmId)
    {
        for (int cnt = 0; cnt < _parms.size(); cnt++)
        {
            Parameter parm = _parms.get(cnt);
            if (parm.getId().equals(parmId))
            {
                // Only the in-memory list changes; the stored value keeps the entry, so a later
                // setValue brings it back.
                _parms.remove(parm);
            }
        }

    }

    public void setValue(DataType data)
    {
        // The lists are rebuilt in the struct's key order, not by key number; sort the parameters
        // to get numeric order.
        super.setValue(data);
        // Data that is not a StructType throws ClassCastException after the value has already been
        // set.
        StructType struct = (StructType) data;
        _inputs.clear();
        _parms.clear();
        for (String name : struct.keySet())
        {
            if (name.startsWith("inp_"))
            {
                _inputs.add(new Input((StructType) struct.get(name)));
            }
            else if (name.startsWith("parm_"))
            {
                // The number after the prefix becomes the parameter's numId, e.g. "parm_12" gives
                // 12. An empty or non-numeric suffix throws and leaves the lists partly filled.
                int idnum = Integer.parseInt(name.split("parm_")[1]);
                _parms.add(new Parameter((StructType) struct.get(name), idnum));
            }
        }
    }

    public static class Input extends Element
    {
        public Input(StructType struct)
        {
            super(struct);
        }

        /**
         * Gets the class requirements of the input
         *
         * @return the class requirements of the input
         */
        public String getClassRequirement()
        {
            return struct.getStringValue(FIELD_CLASS_REQ);
        }
    }

    /**
     * Parameters order by numId alone, which need not agree with equals.
     */
    public static class Parameter extends Element implements Comparable<Parameter>
    {
        private final int numId;

        public Parameter(StructType struct, int num_id)
        {
            super(struct);
            this.numId = num_id;
        }

        /**
         * Returns the numerical parm identifier
         *
         * @return the numerical identifier
         */
        public int getNumId()
        {
            return this.numId;
        }

        /**
         * Returns the subtype of the parmeter
         *
         * @return the subtype of the parmeter
         */
        public String getSubType()
        {
            return struct.getStringValue(FIELD_SUBTYPE);
        }

        /**
         * Indicates whether the parameter is considered advanced setting or not
         *
         * @return true if advanced setting, false if not
         */
        public boolean isAdvanced()
        {
            return struct.getBoolean(FIELD_ADVANCED);
        }

        /**
         * Returns the default value of the parameter
         *
         * @return the default value of the parameter according to the parameter type
         */
	    public DataType getDefault()
	    {
		    return struct.get(FIELD_DEFAULT);
	    }
        /**
         * Returns the minimum value of the parameter
         *
         * @return the minimum value of the parameter according to the parameter type
         */
        public Number getMinimum()
        {
            return struct.getNumber(FIELD_MIN_VAL);
        }

        /**
         * Returns the maximum value of the parameter
         *
         * @return the maximum value of the parameter according to the parameter type
         */
        public Number getMaximum()
        {
            return struct.getNumber(FIELD_MAX_VAL);
        }

        /**
         * Returns the increment of the parameter
         *
         * @return the increment of the parameter according to the parameter type
         */
        public Number getValueIncrement()
        {
            return struct.getNumber(FIELD_VAL_INC);
        }

        /**
         * Returns the input from which the range of the parameter is taken.
         *
         * @return the input from which the range of the parameter is taken.
         */
        public String getRangeFromInput()
        {
            return struct.getStringValue(FIELD_RANGE_FROM_INPUT);
        }

        /**
         * Returns whether the parameter is a minimum range based on another
         * parameter's value.
         *
         * @return the key and method to access the minimum range based on another
         * parameter's value.
         */
        public String getMinimumFromParameter()
        {
            return struct.getStringValue(FIELD_MIN_FROM_PARM);
        }

        /**
         * Returns whether the parameter is a maximum range based on another
         * parameter's value.
         *
         * @return the key and method to access the maximum range based on another
         * parameter's value.
         */
        public String getMaximumFromParameter()
        {
            return struct.getStringValue(FIELD_MAX_FROM_PARM);
        }

        /**
         * Returns the list of enumerated values, if it exists
         *
         * @return the list of enumerated values, if it exists, null otherwise
         */
        public String[] getEnum()
        {
            // The cast requires the enum field, when present, to be an NlsStringListType.
            NlsStringListType list = (NlsStringListType) struct.get(FIELD_ENUM);
            if (list != null)
            {
                return list.toStringArray();
            }
            return null;
        }

        /**
         * Compare one Parameter object with another, based a comparison of ID numbers.
         */
        public int compareTo(Parameter aThat)
        {
            // Ascending numeric order puts "parm_2" before "parm_10", unlike a string sort of the
            // keys. Comparing instead of subtracting cannot overflow.
            if (this.getNumId() < aThat.getNumId())
            {
                return -1;
            }
            else if (this.getNumId() > aThat.getNumId())
            {
                return 1;
            }
            //guaranteed a match if control reaches this point!
            return 0;
        }

	    public String getUnitsId()
	    {
	    	return struct.getStringValue(FIELD_UNITS);
	    }
    }

    /**
     * Wraps the struct held in the stored value; nothing is copied.
     */
    private static class Element
    {
        protected StructType struct;

        protected Element(StructType struct)
        {
            this.struct = struct;
        }

        /**
         * Returns the identifier of the parameter
         *
         * @return identifier of the parameter
         */
        public String getId()
        {
            return struct.getStringValue(FIELD_ID);
        }

        /**
         * Returns the type of the parameter (ie string, int32, etc)
         *
         * @return the type of the parameter
         */
        public String getType()
        {
            return struct.getStringValue(FIELD_TYPE);
        }

        public String getLabel()
        {
            return struct.getStringValue(FIELD_LABEL);
        }

        public String toString()
        {
            // Unlike the policy block's elements, this shows the label rather than the id.
            return getLabel();
        }
    }

}
