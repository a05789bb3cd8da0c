/*
 * Typed accessors for the remote-access config variable nbRmtRAECfg: enabled flag, port, timeout,
 * auto-allow flag, and two string lists holding allowed clients and their descriptions. Each
 * getter or setter reads or writes one struct field. Integers are stored as unsigned 32-bit values
 * and booleans through putBool. The list getters unwrap the stored StringListType and give null
 * when the field is absent.
 */
package com.calvator.parser.variable;

import com.calvator.parser.datatype.StringListType;

import java.util.List;

public class NbRmtRAEConfig extends RAEConfig
{
    public static final String CONFIG_VARID = "nbRmtRAECfg";
    
    private static final String FIELD_ALLOWED_CLIENTS = "allowed_clients";
    private static final String FIELD_ALLOWED_DESC = "allowed_client_descs";
    
    private static final String FIELD_ENABLED = "enabled";
    private static final String FIELD_PORT = "port";
    private static final String FIELD_TIMEOUT = "timeout";
    
    private static final String FIELD_AUTO_ALLOW_CLIENTS = "autoallow";
    
    public NbRmtRAEConfig() 
    {
        super(CONFIG_VARID, "/nbRmtRAEConfig");
    }
    
    public boolean isEnabled()
    {
        return getStruct().getBoolean(FIELD_ENABLED);
    }

    public void setEnabled(boolean enabled)
    {
        getStruct().putBool(FIELD_ENABLED, enabled);
    }

    public int getPort()
    {
        return getStruct().getInt(FIELD_PORT);
    }

    public void setPort(int port)
    {
        // Stored as an unsigned 32-bit field and read back with getInt.
        getStruct().setUInt32(FIELD_PORT, port);
    }

    public int getTimeout()
    {
        return getStruct().getInt(FIELD_TIMEOUT);
    }

    public void setTimeout(int timeout)
    {
        getStruct().setUInt32(FIELD_TIMEOUT, timeout);
    }

    public List<?> getAllowedClientsList()
    {
        List<?> clientList = null;
        // A missing field gives a null list rather than an empty one, so callers must check before
        // iterating.
        StringListType slt =  (StringListType)getStruct().get(FIELD_ALLOWED_CLIENTS);
        
        if (slt != null) {
            clientList = slt.getList();
        }
        
        return clientList;
    }
    
    public void setAllowedClientList(StringListType allowedClients)
    {
        // Replaces the whole client list. The descriptions are stored separately under
        // allowed_client_descs and are left unchanged.
        getStruct().put(FIELD_ALLOWED_CLIENTS, allowedClients);
    }
    
    public List<?> getAllowedDescList()
    {
        List<?> descList = null;
        // Same unwrapping as the client list: null when the field is absent.
        StringListType slt = (StringListType)getStruct().get(FIELD_ALLOWED_DESC);
        
        if (slt != null) {
            descList = slt.getList();
        }
        
        return descList;
    }
    
    public void setAllowedDescList(StringListType allowedDesc)
    {
        getStruct().put(FIELD_ALLOWED_DESC, allowedDesc);
    }
    
    public boolean autoAllowClients() 
    {
        return getStruct().getBoolean(FIELD_AUTO_ALLOW_CLIENTS);
    }
    
    public void setAutoAllowClients(boolean autoAllow)
    {
        getStruct().putBool(FIELD_AUTO_ALLOW_CLIENTS, autoAllow);
    }
    
}
