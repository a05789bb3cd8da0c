/*
 * Keeps the settings shared by SNMP trap receivers as named fields of one struct value: label,
 * target, port, SNMP version, enabled flag and severities. Enums are stored by name and read back
 * with valueOf. Severities are stored as a list of their var strings. Subclasses set their own
 * class path and id, and can replace these defaults after this constructor runs.
 */
package com.calvator.model.nms;

import com.obmenix.botzware.impl.nbVarStructImpl;
import com.obmenix.botzware.interfaces.nbVarBoolean;
import com.obmenix.botzware.interfaces.nbVarInt32;
import com.obmenix.botzware.interfaces.nbVarString;
import com.obmenix.botzware.interfaces.nbVarStringList;
import com.obmenix.botzware.interfaces.nbVarStruct;
import com.obmenix.botzware.interfaces.nbVarValue;
import com.obmenix.varlib.VarUtils;
import com.obmenix.varlib.impl.PersistentImpl;
import com.obmenix.varlib.model.devices.Severity;
import com.calvator.device.model.snmp.SnmpVersion;

import java.util.ArrayList;
import java.util.List;

public abstract class SnmpTrapReceiverConfig
    extends PersistentImpl<nbVarValue>
{
    private static final long serialVersionUID = 947200182813698318L;

    public static final String CLASS_PATH = "/nbSnmpTrapReceiverConfig";
    
    public static final String FIELD_LABEL = "nbLabel";
    public static final String FIELD_SNMP_VERSION = "nbSnmpVersion";
    public static final String FIELD_TARGET = "nbTarget";
    public static final String FIELD_PORT = "nbPort";
    public static final String FIELD_SEVERITY = "nbSeverity";
    public static final String FIELD_ENABLED = "nbEnabled";


    public SnmpTrapReceiverConfig()
    {
        // The struct must exist first, because every setter below writes into getStruct().
        setValue(new nbVarStructImpl());
        // No label is set here, so getLabel relies on setLabel having been called.
        setTarget("");
        setPort(162);
        setVersion(SnmpVersion.V1);
        setEnabled(true);

        // By default these five severities, INFO through FAIL, are stored.
        List<Severity> severities = new ArrayList<Severity>();
        severities.add(Severity.INFO);
        severities.add(Severity.WARN);
        severities.add(Severity.ERROR);
        severities.add(Severity.CRITICAL);
        severities.add(Severity.FAIL);
        setSeverities(severities);        
    }


    public void setLabel(String label)
    {
        getStruct().put(FIELD_LABEL, VarUtils.makeString(label));
    }

    public String getLabel()
    {
        return ((nbVarString) getStruct().get(FIELD_LABEL)).getValue();
    }


    public void setTarget(String target)
    {
        getStruct().put(FIELD_TARGET, VarUtils.makeString(target));
    }

    public String getTarget()
    {
        return ((nbVarString) getStruct().get(FIELD_TARGET)).getValue();
    }


    public void setPort(int port)
    {
        getStruct().put(FIELD_PORT, VarUtils.makeInt32(port));
    }

    public int getPort()
    {
        return ((nbVarInt32) getStruct().get(FIELD_PORT)).getValue();
    }


    public void setVersion(SnmpVersion version)
    {
        // name() throws NullPointerException for a null version.
        String strVersion = version.name();
        getStruct().put(FIELD_SNMP_VERSION, VarUtils.makeString(strVersion));
    }

    public SnmpVersion getVersion()
    {
        String version = ((nbVarString) getStruct().get(FIELD_SNMP_VERSION)).getValue();
        // valueOf throws IllegalArgumentException if the stored name matches no SnmpVersion
        // constant.
        return SnmpVersion.valueOf(version);
    }


    public void setSeverities(List<Severity> severities)
    {
        nbVarStruct s = getStruct();

        // A null list leaves the stored severities unchanged, while an empty list replaces them
        // with an empty one.
        if (severities != null)
        {
            nbVarStringList sevList = VarUtils.makeStringList(null);

            for (Severity sev : severities)
            {
                // Each severity is stored as its var string, and getSeverities maps it back
                // through getSeverityFromId.
                sevList.add(sev.toVarString());
            }

            s.put(FIELD_SEVERITY, sevList);
        }
    }

    public List<Severity> getSeverities()
    {
        nbVarStruct s = getStruct();
        List<Severity> severities = new ArrayList<Severity>();

        nbVarStringList sevList = (nbVarStringList) s.get(FIELD_SEVERITY);
        for (nbVarString sev : sevList)
        {
            // Order follows the stored list, so a round trip keeps the order passed to
            // setSeverities.
            severities.add(Severity.getSeverityFromId(sev.getValue()));
        }

        return severities;
    }


    public void setEnabled(boolean enabled)
    {
        getStruct().put(FIELD_ENABLED, VarUtils.makeBoolean(enabled));
    }

    public boolean getEnabled()
    {
        return ((nbVarBoolean) getStruct().get(FIELD_ENABLED)).getValue();
    }
}
