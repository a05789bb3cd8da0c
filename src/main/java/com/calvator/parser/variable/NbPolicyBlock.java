package com.calvator.parser.variable;

import com.calvator.parser.datatype.BoolType;
import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.StringType;
import com.calvator.parser.datatype.StructType;
import com.calvator.parser.datatype.VaridType;
import com.calvator.parser.variable.sensor.NbSensor;

import java.util.ArrayList;
import java.util.List;

/*
 * Policy Block
 *
 * id: nbPlcyBlk_*
 * class: nbPolicyClass_#
 * parm_#:
 *    id:
 *    type:
 *    setting:
 * inp_#:
 *    id:
 *    signal_id:
 *    variable_id:
 */


public class NbPolicyBlock extends Variable<DataType>
{
    /**
     * Varid prefix
     */
    public static final String VARID_PREFIX = "nbPlcyBlk_";

    /**
     * New varid. Used when registering new policy blocks
     */
    private static final String NEW_VARID = VARID_PREFIX + "*";

    /**
     * Policy block field identifiers
     */
    public static final String FIELD_CLASS = "class";
    public static final String FIELD_ID = "id";
    public static final String FIELD_SETTING = "setting";
    private static final String FIELD_SIGNAL_ID = "signal_id";
    public static final String FIELD_VARIABLE_ID = "variable_id";

    public static final String FIELD_PARAMETER_PREFIX = "parm_";

    public static final String SLOT_SENSOR_ID = "nbSensorID";
    public static final String SLOT_POLICY_BLOCK_CLASS = "nbPolicyBlockCls";

    /**
     * Parameter definitions.
     */
    public static final String PARAMETER_RTNDELAY = "rtndelay";
    public static final String PARAMETER_ENABLED = "enabled";
    public static final String PARAMETER_NOTIFY = "notify";
    public static final String PARAMETER_SCHED = "sched";
    public static final String PARAMETER_SEV = "sev";
    public static final String PARAMETER_PROFILE = "profile";
    public static final String PARAMETER_CAMERAS = "cameras";

    public static final String PARAMETER_MANUAL_RTN = "manual_rtn";
    public static final String PARAMETER_USER_RESP_DESC = "user_resp_desc";
    public static final String PARAMETER_USER_URL = "user_url";

    private final List<Input> _inputs;
    private final List<Parameter> _parms;

    /**
     * Indicates the source sensor or sensors.
     */
    private NbSensor sourceSensor;

    /**
     * Current nbPolicyClass reference
     */
    private NbPolicyClass currentClass;

    /**
     * Utility method to determine if a schedule is enabled.
     *
     * @param schedule
     */
    public static boolean isScheduled(String schedule)
    {
        // Every character other than a space or 'F' counts as scheduled: "FF FF" gives false,
        // "FFTF" gives true. An empty string gives false; null throws.
        for (int i = 0; i < schedule.length(); i++)
        {
            char ch = schedule.charAt(i);
            if ((ch == ' ') || (ch == 'F')) continue;
            return true;
        }
        return false;
    }

    public NbPolicyBlock(NbSensor sensor, NbPolicyClass policyClass,
                         String label)
    {
        // Passing no existing block makes the new one take the placeholder varid used for
        // registration.
        this(sensor, policyClass, (NbPolicyBlock) null);
        setLabel(label);
    }

    public NbPolicyBlock(NbSensor sensor, NbPolicyClass policyClass,
                         NbPolicyBlock policyBlock)
    {
        // An existing block's id is reused; otherwise the "nbPlcyBlk_*" placeholder marks the
        // block as new. Both sensor and policyClass must be non-null, as their ids are read below.
        super((policyBlock != null
              ? policyBlock.getId()
              : NEW_VARID), "/" + "nbPolicyBlock"
        );

        currentClass = policyClass;

        sourceSensor = sensor;

        _inputs = new ArrayList<Input>();
        _parms = new ArrayList<Parameter>();

        // Add the sensor id
        super.put(SLOT_SENSOR_ID, new VaridType(sensor.getId()));

        // Add policy block class reference
        getStruct().put(FIELD_CLASS, new VaridType(policyClass.getId()));

        // The sensor is always wired in as the input with id "input"; on a fresh block this is
        // stored under "inp_0".
        addInput("input", sensor.getId());
    }

    public void setSensorIdSlot(String sensorid)
    {
        // Removing first leaves the slot holding only the new sensor id.
        super.remove(SLOT_SENSOR_ID);
        super.put(SLOT_SENSOR_ID, new VaridType(sensorid));
    }

    protected NbPolicyBlock()
    {
        _inputs = new ArrayList<Input>();
        _parms = new ArrayList<Parameter>();
    }

    /**
     * Retrieves the source sensor for this policy block instance.
     *
     * @return  source sensor or null if a source sensor was not specified.
     */
    public final NbSensor getSourceSensor()
    {
        return sourceSensor;
    }

    public void setSourceSensor(NbSensor source)
    {
        sourceSensor = source;

        this.remove(SLOT_SENSOR_ID);
        this.put(SLOT_SENSOR_ID, new VaridType(source.getId()));

        // Keeps the sensor field, the slot and the "input" entry in step; the entry is updated in
        // place, or appended if absent.
        replaceInput("input", source.getId());
    }

    /**
     * Retrieves the policy class for this policy block instance.
     *
     * @return  policy class or null if a policy class was not specified.
     */
    public final NbPolicyClass getPolicyClass()
    {
        return currentClass;
    }

    public void setPolicyClass(NbPolicyClass newClass)
    {
        // Only the in-memory reference changes; the stored class field read by isInstanceOf and
        // getPolicyClassId keeps its previous value.
        currentClass = newClass;
    }

    /**
     * Checks whether this policy instance is an instance of the given policy
     * class.
     *
     * @param policyClass
     *               policy class to check against
     *
     * @return  <code>true</code> if this policy block is an instance of the
     *          given policy class; <code>false</code> otherwise
     */
    public boolean isInstanceOf(NbPolicyClass policyClass)
    {
        StructType struct = (StructType) getValue();
        return (policyClass.getId().equals(struct.getStringValue(FIELD_CLASS)));
    }

    /**
     * Returns the an identifier for policy class for this policy block instance.
     *
     * @return  policy class identifier or null if a policy class is not
     *          available.
     */
    public String getPolicyClassId()
    {
        StructType struct = (StructType) getValue();
        return struct.getStringValue(FIELD_CLASS);
    }

    /**
     * Indicates whether this policy block is enabled.
     *
     * @return <code>true</code> if enabled; <code>false</code> otherwise.
     */
    public boolean isEnabled()
    {
        // Calculate
        for (int i = 0; i < _parms.size(); i++)
        {
            Parameter parm = _parms.get(i);
            if (parm.getId().equals(PARAMETER_ENABLED))
            {
                DataType data = parm.getSetting();
                // A setting that is not a BoolType is skipped and the search goes on to later
                // parameters.
                if (data instanceof BoolType)
                {
                    return ((BoolType) data).getValue();
                }
            }
        }
        // No usable "enabled" parameter means the block counts as enabled.
        return true;
    }

    /**
     * Indicates whether this policy block is scheduled.
     *
     * @return <code>true</code> if scheduled; <code>false</code> otherwise.
     */
    public boolean isScheduled()
    {
        // Calculate
        for (int i = 0; i < _parms.size(); i++)
        {
            Parameter parm = _parms.get(i);
            if (parm.getId().equals(PARAMETER_SCHED))
            {
                // The first "sched" parameter decides; its setting must be non-null.
                String value = parm.getSetting().getStringValue();
                return isScheduled(value);
            }
        }
        // A block with no "sched" parameter counts as scheduled.
        return true;
    }

    /**
     * Checks to see if the parameter variable is an input to this parameter block
     *
     * @param sensor
     *               input parameter to compare against
     *
     * @return <code>true</code> if the sensor id is in the Input list,
     * <code>false</code> otherwise.
     */
    public boolean isInput(NbSensor sensor)
    {
        for (int i = 0; i < _inputs.size(); i++)
        {
            Input input = _inputs.get(i);
            // Matches on the referenced variable id only; the input's own id is not compared.
            if (sensor.getId().equals(input.getVariableId()))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds an input to this policy block.
     *
     * @param id
     *               input ID
     * @param variableId
     *               input reference ID
     */
    public void addInput(String id, String variableId)
    {
        StructType input = new StructType();
        input.put(FIELD_ID, new StringType(id));
        input.put(FIELD_VARIABLE_ID, new VaridType(variableId));

        StructType struct = getStruct();
        // The key number is the current input count, e.g. a block with two inputs stores the next
        // one as "inp_2".
        struct.put("inp_" + _inputs.size(), input);
        _inputs.add(new Input(input));
    }

    /**
     * Replaces an input of this policy block.
     *
     * @param id
     *               input ID
     * @param variableId
     *               input reference ID
     */
    public void replaceInput(String id, String variableId)
    {
        for (int cnt = 0; cnt < _inputs.size(); cnt++)
        {
            Input input = _inputs.get(cnt);
            if (input.getId().equals(id))
            {
                // The Input wraps the same struct that sits in the stored value, so changing it
                // here updates the block without a new put.
                input.struct.put(FIELD_VARIABLE_ID, new VaridType(variableId));
                return;
            }
        }
        addInput(id, variableId);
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
     * Returns the policy block inputs.
     *
     * @return Inputs.
     */
    public List<Input> getInputs()
    {
        // Returns the live list; adding to it directly creates no struct entry.
        return _inputs;
    }

    /**
     * Adds a parameter to this policy block.
     *
     * @param id
     *               parameter ID
     * @param setting
     *               parameter setting.
     */
    public void addParameter(String id, DataType setting)
    {
        StructType parm = new StructType();
        parm.put(FIELD_ID, new StringType(id));
        parm.put(FIELD_SETTING, setting);

        StructType struct = getStruct();
        // Numbered like inputs: the n-th added parameter, counting from 0, goes under "parm_n".
        struct.put(FIELD_PARAMETER_PREFIX + _parms.size(), parm);
        _parms.add(new Parameter(parm));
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
     * Returns the specified parameter.
     *
     * @param id
     *               key parameter identifier
     *
     * @return Parameter.
     */
    public Parameter getParameter(String id)
    {
        for (int i = 0; i < _parms.size(); i++)
        {
            Parameter parm = _parms.get(i);
            if (parm.getId().equals(id))
            {
                return parm;
            }
        }
        return null;
    }

    /**
     * Returns all the parameters.
     *
     * @return Parameter.
     */
    public List<Parameter> getParameters()
    {
        // Returns the live list; changes to it are not mirrored in the stored struct.
        return _parms;
    }

    /**
     * Remove parameter
     *
     * @param id
     *               parameter identifier
     */
    public void removeParameter(String id)
    {
        for (int i = 0; i < _parms.size(); i++)
        {
            Parameter parm = _parms.get(i);
            if (parm.getId().equals(id))
            {
                _parms.remove(parm);
                StructType stored = getStruct();
                for (String key : stored.keySet())
                {
                    // The struct entry is found by identity rather than by index, because key
                    // numbers are not renumbered after a removal and need not match list
                    // positions.
                    if (stored.get(key) == parm.struct)
                    {
                        stored.remove(key);
                        break;
                    }
                }
                return;
            }
        }

        StructType struct = getStruct();
        // If no parameter has this id, the id is removed as a plain struct key instead.
        struct.remove(id);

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

    public void setValue(DataType data)
    {
        // The stored value is replaced first, then both lists are rebuilt from its "inp_" and
        // "parm_" entries in the struct's key order. The source sensor and policy class references
        // are left unchanged.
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
            else if (name.startsWith(FIELD_PARAMETER_PREFIX))
            {
                _parms.add(new Parameter((StructType) struct.get(name)));
            }
        }
    }


    public static class Input extends Element
    {
        public Input(StructType struct)
        {
            super(struct);
        }

        public String getSignalId()
        {
            // addInput never writes this field, so it is only present in data loaded through
            // setValue.
            return struct.getStringValue(FIELD_SIGNAL_ID);
        }

        public String getVariableId()
        {
            return struct.getStringValue(FIELD_VARIABLE_ID);
        }
    }

    public static class Parameter extends Element
    {
        public Parameter(StructType struct)
        {
            super(struct);
        }

        public DataType getSetting()
        {
            return struct.get(FIELD_SETTING);
        }
    }

    /**
     * Elements hold the struct inside the block's stored value, so reads always reflect the stored
     * data.
     */
    private static class Element
    {
        protected StructType struct;

        protected Element(StructType struct)
        {
            this.struct = struct;
        }

        public String getId()
        {
            return struct.getStringValue(FIELD_ID);
        }

        public String toString()
        {
            return getId();
        }
    }

}
