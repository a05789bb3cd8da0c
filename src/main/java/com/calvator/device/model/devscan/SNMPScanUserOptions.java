/*
 * Rebuilds the SNMP scan user options from a persistent struct that keeps them as parallel lists.
 * Index i of the id, label, default and prerequisite lists together describe one option.
 * getUserOptions walks these lists by index and turns each position into a SnmpUserOption.
 */
package com.calvator.device.model.devscan;

import com.obmenix.botzware.interfaces.nbVarBoolean;
import com.obmenix.botzware.interfaces.nbVarBooleanList;
import com.obmenix.botzware.interfaces.nbVarNLSString;
import com.obmenix.botzware.interfaces.nbVarNLSStringList;
import com.obmenix.botzware.interfaces.nbVarString;
import com.obmenix.botzware.interfaces.nbVarStringList;
import com.obmenix.botzware.interfaces.nbVarStruct;
import com.obmenix.botzware.interfaces.nbVarValue;
import com.obmenix.varlib.VarUtils;
import com.obmenix.varlib.impl.PersistentImpl;
import com.calvator.device.model.snmp.SnmpUserOption;

import java.util.ArrayList;
import java.util.List;

public class SNMPScanUserOptions extends PersistentImpl<nbVarValue>
{
	private static final long serialVersionUID = 9032571562783905803L;

	public static final String GLOBAL_VAR_ID = "nbSNMPScanUserOpts";
	public static final String CLASS_NAME = "nbSNMPScanUserOptions";
	public static final String CLASS_PATH = "/" + CLASS_NAME;
	
    private static final String FIELD_IDS = "fieldids";
    private static final String FIELD_LABELS = "fieldlabels";
    private static final String FIELD_DEFAULTS = "fielddefaults";
    private static final String FIELD_PREREQIDS = "prereqfieldids";

    
    public List<SnmpUserOption> getUserOptions()
    {
    	nbVarStruct struct = getStruct();
        nbVarStringList fields = (nbVarStringList)struct.get(FIELD_IDS);
        nbVarNLSStringList labels = (nbVarNLSStringList)struct.get(FIELD_LABELS);
        nbVarBooleanList defaults = (nbVarBooleanList)struct.get(FIELD_DEFAULTS);
        nbVarStringList prereqs = (nbVarStringList)struct.get(FIELD_PREREQIDS);

        // The id list sets the count, so the label, prerequisite and default lists must each hold
        // at least as many entries, or get fails.
        List<SnmpUserOption> opts = new ArrayList<SnmpUserOption>(fields.size());
        for (int i = 0; i < fields.size(); i++)
        {
        	String field = fields.get(i).getValue();
        	String label = labels.get(i).getValue();
        	String prereq = prereqs.get(i).getValue();
        	boolean value;
        	// When no defaults list is stored, each default is read from its own boolean field
        	// named by index, so option 2 reads "fielddefaults_2".
        	if (defaults == null)
        		value = VarUtils.getStructBoolean(struct, FIELD_DEFAULTS + "_" + i);
        	else
        		value = defaults.get(i).getValue();
        	opts.add(new SnmpUserOption(field, label, value, prereq));
        }
        return opts;
    }

}
