/*
 * Copies SNMP device settings between an SnmpDeviceAddModel and the key/value struct this scan
 * object keeps, in both directions. updateCrawler writes a model's host, timing, alarm profile,
 * user options, credentials and version into struct entries. toSnmpDeviceAddModel reads those
 * entries back into a new model. Every getter and setter reads or writes a single struct key named
 * by a FIELD_ constant, so both conversions depend on the same keys and on the same encodings for
 * version numbers and protocol names.
 */
package com.calvator.device.model.devscan;

import com.obmenix.botzware.interfaces.nbVarPassword;
import com.obmenix.botzware.interfaces.nbVarStruct;
import com.obmenix.varlib.VarUtils;
import com.calvator.device.model.snmp.SnmpAuthenticationProtocol;
import com.calvator.device.model.snmp.SnmpCapabilities;
import com.calvator.device.model.snmp.SnmpDeviceAddModel;
import com.calvator.device.model.snmp.SnmpEncryptionProtocol;
import com.calvator.device.model.snmp.SnmpUserOption;
import com.calvator.device.model.snmp.SnmpVersion;

import java.util.ArrayList;
import java.util.List;

public class CrawledObject
    extends DeviceScanObject
{
    private static final long serialVersionUID = -9110941105135642653L;

    public static final String CLASS_NAME = "nbCrawledObject";
    /**
     * Resolves to "/nbCrawlerConfig/nbCrawledObject".
     */
    public static final String CLASS_PATH = "/nbCrawlerConfig/" + CLASS_NAME;

    /**
     * isDefault compares the id with this exact string. The no-arg constructor passes CLASS_NAME +
     * "_*", so a newly built object is not the default until its id is set to this value.
     */
    public static final String DEFAULT_ID = "nbCrawledObject_Default";
    public static final String PROTOCOL_ID = "SNMP";

    /**
     * Each FIELD_ constant is the struct key that one getter/setter pair uses. Renaming a key
     * stops entries saved under the old key from being read back.
     */
    public static final String FIELD_PORT = "nbPort";
    private static final String FIELD_TIMEOUT = "nbTimeout";
    private static final String FIELD_RETRIES = "nbRetries";
    private static final String FIELD_VERSION = "version";
    private static final String FIELD_TRAP_REGISTRATION_ACTIVE = "trapRegistrationActive";
    private static final String FIELD_COMMUNITY = "nbCommunity";
    private static final String FIELD_WRITE_COMMUNITY = "nbWriteCommunity";
    private static final String FIELD_V3_USER = "v3userid";
    private static final String FIELD_V3_PASSWORD = "v3authpwd";
    private static final String FIELD_V3_AUTH_PROTO = "v3authproto";
    private static final String FIELD_V3_ENC_PROTO = "v3encproto";
    private static final String FIELD_V3_ENC_PASSWORD = "v3encpwd";
    private static final String FIELD_CRAWL_INTERFACES = "crawl_interfaces";
    private static final String FIELD_ADV_CRAWLERS = "adv_crawlers";

    public CrawledObject()
    {
        super(CLASS_NAME + "_*", CLASS_PATH, PROTOCOL_ID);
    }

    public CrawledObject(CrawledObject scanner)
    {
        super(scanner);
    }

    /**
     * Builds an object with the class id, path and protocol, then fills it from the model, so the
     * result reflects only the model plus the superclass defaults.
     */
    public CrawledObject(SnmpDeviceAddModel model)
    {
        this();
        updateCrawler(model);
    }

    /**
     * Overwrites the stored settings with the model's values. V3 credentials are the exception:
     * when the model marks a password as not valid, the stored password is left untouched.
     */
    public void updateCrawler(SnmpDeviceAddModel model)
    {

        SnmpCapabilities caps = model.getCapabilities();

        // Reset even on objects built by the copy constructor, so a crawled object always carries
        // the SNMP protocol id after an update.
        setProtocolID(PROTOCOL_ID);

        setHost(model.getHost());
        setPort(model.getPort());
        setRetries(model.getRetries());
        setTimeout(model.getTimeoutInSeconds());
        setDeviceAlarmProfile(model.getAlertProfile());
        // The model's scan interval is multiplied by 60 before it is stored; an interval of 5 is
        // stored as 300.
        setPeriodicUpdate(model.getScanInterval() * 60);

        // When the capabilities lack scrub support, the stored scrub flag keeps its previous
        // value.
        if (caps.isScrubSensorsSupported()) setScrubSensors(model.isScrubSensors());

        // Each option becomes a boolean entry keyed by the option id, so getSnmpUserOptions can
        // later look it up by the same id.
        for (SnmpUserOption opt : model.getUserOptions())
        {
            getStruct().put(opt.getId(), VarUtils.makeBoolean(opt.getValue()));
        }

        // Community or user/password
        if (SnmpVersion.V3.equals(model.getVersion()))
        {
            setCommunity("");
            setWriteCommunity("");
            setV3User(model.getUser());
            // The valid flag decides whether the password is touched at all. A valid non-null
            // password replaces the stored one, and a valid null removes the key so that
            // getV3Password returns null.
            if (model.getPasswordValid())
            {
                if (model.getPassword() != null) setV3Password(model.getPassword());
                // A valid but null password means the device must have
                // its password removed.
                else removeV3Password();
            }
            if (model.getEncryptionPasswordValid())
            {
                if (model.getEncryptionPassword() != null) setEncryptionPassword(model.getEncryptionPassword());
                else removeEncryptionPassword();
            }
            // The enum constant's name is stored so that valueOf in toSnmpDeviceAddModel can turn
            // it back into the constant.
            setEncryptionProtocol(model.getEncryptionProtocol().name());
            setAuthenticationProtocol(model.getAuthenticationProtocol().name());
        }
        else
        {
            // For V1 and V2c, any earlier V3 credentials are overwritten with empty strings and
            // both protocols are set to NONE, so switching versions leaves no stale V3 values. The
            // password entries are stored as empty passwords, not removed.
            setCommunity(model.getCommunity());
            setWriteCommunity(model.getWriteCommunity());
            setV3User("");
            setV3Password("");
            setEncryptionPassword("");
            setAuthenticationProtocol(SnmpAuthenticationProtocol.NONE.name());
            setEncryptionProtocol(SnmpEncryptionProtocol.NONE.name());
        }

        // Versions are stored as numbers: V1 as 0, V2c as 1 and V3 as 2. toSnmpDeviceAddModel
        // reverses this mapping.
        switch (model.getVersion())
        {
        case V1:
            setVersion(0);
            break;
        case V2c:
            setVersion(1);
            break;
        case V3:
            setVersion(2);
            break;
        }

        setTrapRegistrationActive(model.isTrapRegistrationActive());

    }

    /**
     * Builds a new model from the stored values; the inverse of updateCrawler.
     */
    public SnmpDeviceAddModel toSnmpDeviceAddModel(SnmpCapabilities caps)
    {
        SnmpDeviceAddModel model = new SnmpDeviceAddModel(caps);

        model.setHost(getHost());
        model.setPort(getPort());
        model.setRetries(getRetries());
        model.setTimeoutInSeconds(getTimeout());
        model.setAlertProfile(getDeviceAlarmProfile());
        // Integer division truncates: 300 becomes 5, but 90 becomes 1, so an interval that is not
        // a multiple of 60 does not round-trip.
        model.setScanInterval(getPeriodicUpdate() / 60);

        if (caps.isScrubSensorsSupported()) model.setScrubSensors(scrubSensors());

        // A stored number other than 0, 1 or 2 matches no case, and the model's version is not set
        // here.
        switch (getVersion())
        {
        case 0:
            model.setVersion(SnmpVersion.V1);
            break;
        case 1:
            model.setVersion(SnmpVersion.V2c);
            break;
        case 2:
            model.setVersion(SnmpVersion.V3);
            break;
        }

        if (model.getVersion().equals(SnmpVersion.V3))
        {
            model.setUser(getV3User());
            // A removed password reads back as null and is then not copied, so the model keeps its
            // own initial value.
            if (getV3Password() != null) model.setPassword(getV3Password());
            if (null != getEncryptionPassword()) model.setEncryptionPassword(getEncryptionPassword());
            String encProtocol = getEncryptionProtocol();
            // valueOf throws IllegalArgumentException when the stored text is not a constant name;
            // names written by updateCrawler always match.
            if (null != encProtocol) model.setEncryptionProtocol(SnmpEncryptionProtocol.valueOf(encProtocol));
            String authProtocol = getAuthenticationProtocol();
            if (null != authProtocol) model.setAuthenticationProtocol(SnmpAuthenticationProtocol.valueOf(authProtocol));
        }
        else
        {
            // Non-V3 models get blank credentials and NONE protocols, matching what updateCrawler
            // stores for these versions.
            model.setCommunity(getCommunity());
            model.setWriteCommunity(getWriteCommunity());
            model.setUser("");
            model.setPassword("");
            model.setEncryptionPassword("");
            model.setEncryptionProtocol(SnmpEncryptionProtocol.NONE);
            model.setAuthenticationProtocol(SnmpAuthenticationProtocol.NONE);
        }

        model.setTrapRegistrationActive(isTrapRegistrationActive());

        return model;

    }

    /**
     * Rebuilds the option list supplied by the caller, keeping each option's id, label and
     * prerequisite id but taking its boolean value from this object's struct. A null list falls
     * back to the built-in option list.
     */
    public List<SnmpUserOption> getSnmpUserOptions(List<SnmpUserOption> optionsFromBot)
    {

        if (optionsFromBot == null) return getSnmpUserOptions();

        // Set all of the options from the values in this CrawledObject.
        List<SnmpUserOption> result = new ArrayList<SnmpUserOption>(optionsFromBot.size());
        nbVarStruct struct = getStruct();
        for (SnmpUserOption option : optionsFromBot)
        {
            result.add(new SnmpUserOption(option.getId(), option.getLabel(), VarUtils.getStructBoolean(struct, option.getId()), option
                    .getPrerequisiteId()));
        }
        return result;
    }

    // Returns the pre-BotzWare 2.7 options with the values from this CrawledObject.
    public List<SnmpUserOption> getSnmpUserOptions()
    {
        // These rebuilt options carry no prerequisite id, unlike those built from a caller's list.
        List<SnmpUserOption> result;
        List<SnmpUserOption> options = SnmpUserOption.getPreBotzWare27Options();
        result = new ArrayList<SnmpUserOption>(options.size());
        nbVarStruct struct = getStruct();
        for (SnmpUserOption option : options)
        {
            result.add(new SnmpUserOption(option.getId(), option.getLabel(), VarUtils.getStructBoolean(struct, option.getId())));
        }
        return result;
    }

    @Override
    public boolean isDefault()
    {
        return DEFAULT_ID.equals(getId());
    }

    public int getPort()
    {
        // The struct holds an unsigned 32-bit value, which is cast to int here and in the other
        // numeric getters.
        return (int) VarUtils.getStructUInt32(getStruct(), FIELD_PORT);
    }

    public void setPort(int v)
    {
        getStruct().put(FIELD_PORT, VarUtils.makeUInt32(v));
    }

    public int getTimeout()
    {
        return (int) VarUtils.getStructUInt32(getStruct(), FIELD_TIMEOUT);
    }

    public void setTimeout(int v)
    {
        getStruct().put(FIELD_TIMEOUT, VarUtils.makeUInt32(v));
    }

    public int getRetries()
    {
        return (int) VarUtils.getStructUInt32(getStruct(), FIELD_RETRIES);
    }

    public void setRetries(int v)
    {
        getStruct().put(FIELD_RETRIES, VarUtils.makeUInt32(v));
    }

    public int getVersion()
    {
        return (int) VarUtils.getStructUInt32(getStruct(), FIELD_VERSION);
    }

    public void setVersion(int v)
    {
        getStruct().put(FIELD_VERSION, VarUtils.makeUInt32(v));
    }

    public boolean isTrapRegistrationActive()
    {
        return VarUtils.getStructBoolean(getStruct(), FIELD_TRAP_REGISTRATION_ACTIVE);
    }

    public void setTrapRegistrationActive(boolean v)
    {
        getStruct().put(FIELD_TRAP_REGISTRATION_ACTIVE, VarUtils.makeBoolean(v));
    }

    public String getCommunity()
    {
        return getStringField(FIELD_COMMUNITY);
    }

    public void setCommunity(String v)
    {
        getStruct().put(FIELD_COMMUNITY, VarUtils.makeString(v));
    }

    public String getWriteCommunity()
    {
        return getStringField(FIELD_WRITE_COMMUNITY);
    }

    public void setWriteCommunity(String v)
    {
        getStruct().put(FIELD_WRITE_COMMUNITY, VarUtils.makeString(v));
    }

    public String getV3User()
    {
        return getStringField(FIELD_V3_USER);
    }

    public void setV3User(String v)
    {
        getStruct().put(FIELD_V3_USER, VarUtils.makeString(v));
    }

    public String getV3Password()
    {
        // Password entries are stored as nbVarPassword, not as plain strings. A missing key yields
        // null, which tells a removed password apart from an empty one.
        nbVarPassword v = (nbVarPassword) getStruct().get(FIELD_V3_PASSWORD);
        return v != null ? v.getValue() : null;
    }

    public void setV3Password(String v)
    {
        getStruct().put(FIELD_V3_PASSWORD, VarUtils.makePassword(v));
    }

    /**
     * Removal differs from setting "": after it, getV3Password returns null and
     * toSnmpDeviceAddModel skips the password.
     */
    public void removeV3Password()
    {
        getStruct().remove(FIELD_V3_PASSWORD);
    }

    public String getAuthenticationProtocol()
    {
        return getStringField(FIELD_V3_AUTH_PROTO);
    }

    public void setAuthenticationProtocol(String v)
    {
        getStruct().put(FIELD_V3_AUTH_PROTO, VarUtils.makeString(v));
    }

    public String getEncryptionProtocol()
    {
        return getStringField(FIELD_V3_ENC_PROTO);
    }

    public void setEncryptionProtocol(String v)
    {
        getStruct().put(FIELD_V3_ENC_PROTO, VarUtils.makeString(v));
    }

    public String getEncryptionPassword()
    {
        nbVarPassword v = (nbVarPassword) getStruct().get(FIELD_V3_ENC_PASSWORD);
        return v != null ? v.getValue() : null;
    }

    public void setEncryptionPassword(String v)
    {
        getStruct().put(FIELD_V3_ENC_PASSWORD, VarUtils.makePassword(v));
    }

    public void removeEncryptionPassword()
    {
        getStruct().remove(FIELD_V3_ENC_PASSWORD);
    }

    /**
     * The interface and advanced crawl flags are not copied by either model conversion; only these
     * accessors read or write them.
     */
    public boolean scanInterfaces()
    {
        return VarUtils.getStructBoolean(getStruct(), FIELD_CRAWL_INTERFACES);
    }

    public void setScanInterfaces(boolean v)
    {
        getStruct().put(FIELD_CRAWL_INTERFACES, VarUtils.makeBoolean(v));
    }

    public boolean scanAdvanced()
    {
        return VarUtils.getStructBoolean(getStruct(), FIELD_ADV_CRAWLERS);
    }

    public void setScanAdvanced(boolean v)
    {
        getStruct().put(FIELD_ADV_CRAWLERS, VarUtils.makeBoolean(v));
    }
}
