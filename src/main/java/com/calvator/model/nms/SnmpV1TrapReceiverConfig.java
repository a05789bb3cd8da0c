/*
 * Configures an SNMP v1 trap receiver. It adds a community string to the shared struct fields and
 * gives each instance a class path under the base path and an id built from the
 * nbSnmpV1TrapReceiver_ prefix. Defaults are version V1, port 162, community "public" and enabled.
 */
package com.calvator.model.nms;

import com.obmenix.botzware.interfaces.nbVarString;
import com.obmenix.varlib.VarUtils;
import com.calvator.device.model.snmp.SnmpVersion;
import com.calvator.model.common.PersistentUtils;

public class SnmpV1TrapReceiverConfig
    extends SnmpTrapReceiverConfig
{
    private static final long serialVersionUID = -1559530350141763959L;

    public static final String CLASS_PATH = SnmpTrapReceiverConfig.CLASS_PATH + "/nbSnmpV1TrapReceiver";

    public static final String FIELD_COMMUNITY = "nbCommunity";


    public SnmpV1TrapReceiverConfig()
    {
        setClassPath(CLASS_PATH);
        setId(PersistentUtils.createId("nbSnmpV1TrapReceiver_"));

        // These values repeat the base defaults, so a V1 receiver keeps them here rather than in
        // its parent.
        setVersion(SnmpVersion.V1);
        setPort(162);
        setCommunity("public");

        setEnabled(true);
    }


    public void setCommunity(String community)
    {
        getStruct().put(FIELD_COMMUNITY, VarUtils.makeString(community));
    }

    public String getCommunity()
    {
        return ((nbVarString) getStruct().get(FIELD_COMMUNITY)).getValue();
    }
}
