/*
 * Builds SNMP scan user options from four parallel struct lists read by the same index: field ids,
 * localized labels, default values and prerequisite ids. Entry i of each list feeds one
 * SnmpUserOption, and the length of the field id list sets how many are made. Defaults come from a
 * bool list when present, otherwise from separate fields named fielddefaults_0, fielddefaults_1
 * and so on.
 */
package com.calvator.parser.variable;

import com.calvator.device.model.snmp.SnmpUserOption;
import com.calvator.parser.datatype.BoolListType;
import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.NlsStringListType;
import com.calvator.parser.datatype.StringListType;
import com.calvator.parser.datatype.StructType;

import java.util.ArrayList;
import java.util.List;

/**
 * Scan user options variable
 */
public class NbSNMPScanUserOptions extends Variable<DataType>
{
    // Fields
    protected static final String FIELD_IDS = "fieldids";
    protected static final String FIELD_LABELS = "fieldlabels";
    protected static final String FIELD_DEFAULTS = "fielddefaults";
    protected static final String FIELD_PREREQIDS = "prereqfieldids";

    /**
     * Get the user options
     * @return Scan user options list
     */
    public List<SnmpUserOption> getUserOptions()
    {
        StructType struct = getStruct();

        StringListType fields = (StringListType)struct.get(FIELD_IDS);
        NlsStringListType labels = (NlsStringListType)struct.get(FIELD_LABELS);
        BoolListType defaults = (BoolListType)struct.get(FIELD_DEFAULTS);
        StringListType prereqs = (StringListType)struct.get(FIELD_PREREQIDS);

        // The ids, labels and prereqs lists are used without null checks. Labels and prereqs need
        // an entry at every index of the field id list.
        List<SnmpUserOption> opts = new ArrayList<SnmpUserOption>(fields.size());
        for (int i = 0; i < fields.size(); i++) {
            String field = fields.get(i).getStringValue();
            String label = labels.get(i).getStringValue();
            String prereq = prereqs.get(i).getStringValue();

            boolean value;
            // Fallback when there is no bool list: for index 2, the default is read from the field
            // fielddefaults_2 through getBool.
            if (defaults == null) {
                value = struct.getBool(FIELD_DEFAULTS + "_" + i);
            } else {
                value = defaults.get(i).getValue();
            }
            opts.add(new SnmpUserOption(field, label, value, prereq));
        }
        return opts;
    }
}
