/*
 * Holds SMS modem settings as struct fields: character set, flags for modem defaults, PPP
 * interruption, PDU mode and debug, plus an init string, SMSC, email address and PIN. finishParse
 * drops the PIN after parsing; setPin can store one, but no getter reads it back. The character
 * set choices come from a separate enum slot on the variable. isSettings ties these settings to a
 * modem settings variable through the modem varid.
 */
package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.ListType;
import com.calvator.parser.datatype.PasswordType;
import com.calvator.parser.datatype.VaridType;

public class NbSMSSettings extends Variable<DataType>
{
    private static final String FIELD_CHAR_SET = "char_set";
    private static final String FIELD_DEBUG = "debug";
    private static final String FIELD_EMAIL = "email_sms_addr";
    private static final String FIELD_INITSTRING = "initstring";
    private static final String FIELD_INTERRUPT_PPP = "interrupt_ppp";
    private static final String FIELD_PDU = "use_pdu_mode";
    private static final String FIELD_PIN = "pin";
    private static final String FIELD_SMSC = "smsc";
    private static final String FIELD_USE_DEFAULTS = "use_modem_defaults";

    private static final String SLOT_ENUM_CHAR_SET = "nbEnum_char_set";
    
    @Override
    public void finishParse()
    {
        // Removes any parsed PIN, so the struct holds a PIN only after setPin.
        getStruct().remove(FIELD_PIN);
    }
    
    public boolean isSettings(NbModemSettings settings)
    {
        // Reads the modem field by its literal name. A missing field means no match; otherwise the
        // settings' id must equal the varid's value exactly.
        VaridType varid = (VaridType)getStruct().get("modem");
        if (varid != null) {
            return settings.getId().equals(varid.getValue());
        } else {
            return false;
        }    
    }
    
    public String[] getCharSetChoices()
    {
        // Reads the enum slot from the variable, not from the struct. A missing slot yields an
        // empty array rather than null.
        ListType<?> list = (ListType<?>)get(SLOT_ENUM_CHAR_SET);
        return list == null ? new String[0] : list.toStringArray();
    }

    public int getCharSet()
    {
        return getStruct().getInt(FIELD_CHAR_SET);
    }
    
    public void setCharSet(int charSet)
    {
        getStruct().setUInt32(FIELD_CHAR_SET, charSet);
    }

    public boolean isUseModemDefaults()
    {
        return getStruct().getBoolean(FIELD_USE_DEFAULTS);
    }
    
    public void setUseModemDefaults(boolean useModemDefaults)
    {
        getStruct().putBool(FIELD_USE_DEFAULTS, useModemDefaults);
    }
    
    public String getInitString()
    {
        // Goes through getStringField, so a missing init string reads back as "" and never as
        // null.
        return getStringField(FIELD_INITSTRING);
    }
    
    public void setInitString(String initString)
    {
        getStruct().setString(FIELD_INITSTRING, initString);
    }
    
    public void setPin(char[] pin)
    {
        // Stored as a PasswordType; nothing in this class reads it back.
        getStruct().put(FIELD_PIN, new PasswordType(pin));
    }
    
    public boolean isInterruptPPP()
    {
        return getStruct().getBoolean(FIELD_INTERRUPT_PPP);
    }
    
    public void setInterruptPPP(boolean interruptPPP)
    {
        getStruct().putBool(FIELD_INTERRUPT_PPP, interruptPPP);
    }
    
    public boolean isDebug()
    {
        return getStruct().getBoolean(FIELD_DEBUG);
    }
    
    public void setDebug(boolean debug)
    {
        getStruct().putBool(FIELD_DEBUG, debug);
    }
    
    public boolean isPDU()
    {
        return getStruct().getBoolean(FIELD_PDU);
    }
    
    public void setPDU(boolean pdu)
    {
        getStruct().putBool(FIELD_PDU, pdu);
    }
    
    public String getSMSC()
    {
        return getStringField(FIELD_SMSC);
    }
    
    public void setSMSC(String smsc)
    {
        getStruct().setString(FIELD_SMSC, smsc);
    }
    
    public String getEmailAddress()
    {
        return getStringField(FIELD_EMAIL);
    }
    
    public void setEmailAddress(String emailAddress)
    {
        getStruct().setString(FIELD_EMAIL, emailAddress);
    }
    
    /**
     * Maps null to "". For example, a struct with no smsc field gives getSMSC() == "". The three
     * string getters rely on this.
     */
    private String getStringField(String id)
    {
        String result = getStruct().getStringValue(id);
        return result == null ? "" : result;
    }
}
