/*
 * Stores the settings of one SNMP crawler as named entries in the struct of a parser Variable, and
 * converts them to and from an SnmpDeviceAddModel. Most typed getters and setters read or write
 * one struct entry by key; string reads turn a missing entry into an empty string. updateCrawler
 * and updateCrawlerSnmpSettings copy a model into the struct, and toSnmpDeviceAddModel builds a
 * model back from it. On the way they convert the scan interval (times or divided by 60) and the
 * SNMP version (enum to codes 0, 1 and 2).
 */
package com.calvator.parser.variable;

import com.calvator.device.model.snmp.SnmpAuthenticationProtocol;
import com.calvator.device.model.snmp.SnmpCapabilities;
import com.calvator.device.model.snmp.SnmpDeviceAddModel;
import com.calvator.device.model.snmp.SnmpEncryptionProtocol;
import com.calvator.device.model.snmp.SnmpUserOption;
import com.calvator.device.model.snmp.SnmpVersion;
import com.calvator.parser.datatype.BoolType;
import com.calvator.parser.datatype.Int64Type;
import com.calvator.parser.datatype.PasswordType;
import com.calvator.parser.datatype.StructType;
import com.calvator.parser.datatype.UInt32Type;
import com.calvator.parser.datatype.VaridType;

import java.util.ArrayList;
import java.util.List;

public class NbCrawledObject extends Variable<com.calvator.parser.datatype.DataType>
{
    /**
     * Keys of the crawler's values. FIELD_ keys and ISXM_MIGRATION_ID live in the struct returned
     * by getStruct(). SLOT_SCAN_NOW, SLOT_SCAN_PAUSE and FIELD_LAST_SCAN_TIME are read and written
     * with get and put on the variable itself.
     */
    @SuppressWarnings("unused")
	final private static String FIELD_COMMUNITY = "nbCommunity";
	@SuppressWarnings("unused")
	final private static String FIELD_WRITE_COMMUNITY = "nbWriteCommunity";
	@SuppressWarnings("unused")
	final private static String FIELD_DO_TRACE_ROUTE = "nbDoTraceRoute";
	final public static String FIELD_HOST = "nbHost";
	final private static String FIELD_MAX_HOPS = "nbMaxHop";
	final private static String FIELD_OFFLINE_PING_FAIL = "nbOfflinePingFail";
	final private static String FIELD_OFFLINE_SCAN_FAIL = "nbOfflineScanFail";
	final private static String FIELD_PERIODIC_UPDATE = "nbPeriodicUpdate";
	final public static String FIELD_LAST_SCAN_TIME = "nbLastScanTime";
	final private static String FIELD_PORT = "nbPort";
	final private static String FIELD_RETRIES = "nbRetries";
	final private static String FIELD_TIMEOUT = "nbTimeout";
	final private static String FIELD_TRACE_ROUTE = "nbDoTraceRoute";
	final private static String FIELD_CRAWL_INTERFACES = "crawl_interfaces";
	final private static String FIELD_ADV_CRAWLERS = "adv_crawlers";
	final private static String FIELD_SCRUB_SENSORS = "scrub_sensors";
	final public static String SLOT_SCAN_NOW = "nbSNMPScanNow";
	final public static String SLOT_SCAN_PAUSE = "nbSNMPScanPause";
	
	final private static String FIELD_VERSION = "version";
	final private static String FIELD_V3_USER = "v3userid";
	final private static String FIELD_V3_PASSWORD = "v3authpwd";
	final private static String FIELD_V3_AUTH_PROTO = "v3authproto";
	final private static String FIELD_V3_ENC_PROTO = "v3encproto";
	final private static String FIELD_V3_ENC_PASSWORD = "v3encpwd";
	
	final private static String FIELD_DEVICE_ALARM_PROFILE = "devicealarmprofile"; 

	final private static String FIELD_TRAP_REGISTRATION_ACTIVE = "trapRegistrationActive";
	
	final private static String FIELD_PROTOCOL_ID = "protID";
	
	final public static String ISXM_MIGRATION_ID = "isxmMigrationId";

    public NbCrawledObject()
    {
        // Passes an id pattern and a config path to Variable. Every crawler made through this
        // constructor, and through the protID and model constructors that chain to it, starts with
        // protocol id "SNMP".
        super("nbCrawledObject_*", "/nbCrawlerConfig/nbCrawledObject");
   
        
        setProtocolID("SNMP");
    }
    
    /**
     * Does not set a protocol id, so the copy keeps whatever the Variable copy constructor carries
     * over from the source crawler.
     */
    public NbCrawledObject( NbCrawledObject crawler )
    {
        super( crawler );
    }
    
    public NbCrawledObject( String protID )
    {
    	this();
    	
    	// Runs after this(), so it replaces the "SNMP" default with the given id.
    	setProtocolID( protID );
    }
    
    
    public NbCrawledObject( SnmpDeviceAddModel model )
    {
    	this();
    	
    	updateCrawler( model );
    }
    
	public void updateCrawler( SnmpDeviceAddModel model )
	{
		// Copies a whole add-device model into the struct. The protocol id is forced back to
		// "SNMP", even on a crawler built with another protocol id.
		SnmpCapabilities caps = model.getCapabilities();

		setProtocolID( "SNMP" );
		
		setHost( model.getHost() );
		setPort( model.getPort() );
		setRetries( model.getRetries() );
		setTimeout( model.getTimeoutInSeconds() );
		setDeviceAlarmProfile( model.getAlertProfile() );
		
		// Stores the model's interval times 60; an interval of 5 is stored as 300.
		// toSnmpDeviceAddModel divides by 60 to reverse this.
		setPeriodicUpdate( model.getScanInterval() * 60 );
		
		// When the capabilities do not report scrub-sensor support, the stored scrub flag is left
		// as it was rather than cleared.
		if( caps.isScrubSensorsSupported() )
			setScrubSensors( model.isScrubSensors() );

		// Each user option becomes a boolean under its own id in the struct. The
		// getSnmpUserOptions methods read it back by the same id.
		for( SnmpUserOption opt : model.getUserOptions() )
		{
			getStruct().putBool( opt.getId(), opt.getValue() );
		}

		updateCrawlerSnmpSettings( model );
		
		setTrapRegistrationActive( model.isTrapRegistrationActive()); 
   
	}
	
	public void updateCrawlerSnmpSettings( SnmpDeviceAddModel model )
	{
		// For V3 the community strings are blanked. Each password is replaced only when the model
		// marks it valid and holds a non-null value. A valid flag with a null value keeps the
		// stored password, and an invalid flag removes the entry altogether.
		if( SnmpVersion.V3.equals(model.getVersion() ))
		{
			setCommunity( "" );
			setWriteCommunity( "" );
			setV3User( model.getUser() );
            if (model.getPasswordValid()) 
            {
                if( model.getPassword() != null )
                    setV3Password( model.getPassword().toCharArray() );
            } 
            else
                removeV3Password(); 
            
            if (model.getEncryptionPasswordValid())
            {
                if( model.getEncryptionPassword() != null )
                    setEncryptionPassword( model.getEncryptionPassword().toCharArray() );
            } 
            else
                removeEncryptionPassword();
            
			setEncryptionProtocol( model.getEncryptionProtocol().name() );
			setAuthenticationProtocol( model.getAuthenticationProtocol().name() );
		}
		else
		{
			// For V1 and V2c the community strings come from the model. The V3 user becomes an
			// empty string and both passwords become empty char arrays; protocol names are left as
			// stored.
			setCommunity( model.getCommunity() );
			setWriteCommunity( model.getWriteCommunity() );
			setV3User( "" );
			setV3Password( (new String("")).toCharArray() );
			setEncryptionPassword( (new String("")).toCharArray() );
		}
		// Version codes written here are 0 for V1, 1 for V2c and 2 for V3. toSnmpDeviceAddModel
		// maps them back the same way; any other enum value leaves the stored code unchanged.
		switch( model.getVersion() )
		{
			case V1: setVersion(0); break;
			case V2c: setVersion(1); break;
			case V3: setVersion(2); break;
		}
		
	}
	
	/**
	 * Builds a new model from the struct, with the capabilities passed to its constructor. Scrub
	 * sensors are copied only when caps report support.
	 */
	public SnmpDeviceAddModel toSnmpDeviceAddModel( SnmpCapabilities caps )
    {
        SnmpDeviceAddModel model = new SnmpDeviceAddModel( caps );
  
        model.setHost( getHost() );
        model.setPort( getPort() );
        model.setRetries( getRetries() );
        model.setTimeoutInSeconds( getTimeout() );
        model.setAlertProfile( getDeviceAlarmProfile() );
        
        // Integer division truncates, so a stored 90 becomes a scan interval of 1.
        model.setScanInterval( getPeriodicUpdate() / 60 );
        
        if( caps.isScrubSensorsSupported() )
        	model.setScrubSensors( scrubSensors() );

        // A stored code outside 0 to 2 matches no case, so the model keeps the version its
        // constructor set.
        switch( getVersion() )
        {
        	case 0: model.setVersion( SnmpVersion.V1 ); break;
        	case 1: model.setVersion( SnmpVersion.V2c); break;
        	case 2: model.setVersion( SnmpVersion.V3 ); break;
        }
     
        if( model.getVersion().equals(SnmpVersion.V3) )
        {
       	 	model.setUser( getV3User() );
       	 	// Null passwords are not copied, so the model keeps its own values for them.
       	 	if( getV3Password() != null )
       	 		model.setPassword( new String(getV3Password()) );
       	 	if( null != getEncryptionPassword())
       	 	    model.setEncryptionPassword(new String(getEncryptionPassword()));

       	 	String encProtocol = getEncryptionProtocol();
       	 	// Empty or absent protocol names leave the model's defaults. A non-empty name is
       	 	// parsed with Enum.valueOf, which throws IllegalArgumentException for a name that is
       	 	// not a constant of the enum.
       	 	if( null != encProtocol && encProtocol.length() > 0 )
       	   		model.setEncryptionProtocol( SnmpEncryptionProtocol.valueOf( encProtocol ) );
       	 
       	 	String authProtocol = getAuthenticationProtocol();
       	 	if( null != authProtocol && authProtocol.length() > 0 )
       	   		model.setAuthenticationProtocol( SnmpAuthenticationProtocol.valueOf( authProtocol ) );
       	}
        else
        {
        	// Non-V3 models get the stored communities and explicit empty V3 credentials with
        	// protocol NONE, whatever V3 values the struct still holds.
        	model.setCommunity( getCommunity() );
        	model.setWriteCommunity( getWriteCommunity() );
        	model.setUser("");
        	model.setPassword("");
        	model.setEncryptionPassword("");
        	model.setEncryptionProtocol( SnmpEncryptionProtocol.NONE );
        	model.setAuthenticationProtocol( SnmpAuthenticationProtocol.NONE );
        }
        model.setTrapRegistrationActive( isTrapRegistrationActive()); 
       
        return model;
    }
    
    /**
     * Returns one option per entry of the given list, keeping its id, label and prerequisite id.
     * Each value is the boolean currently stored under that id in the struct. A null list falls
     * back to the fixed option set of the no-argument overload.
     */
    public List<SnmpUserOption> getSnmpUserOptions( List<SnmpUserOption> optionsFromBot )
    {
    	if( optionsFromBot == null )
    		return getSnmpUserOptions();
    	
    	final List<SnmpUserOption> result = new ArrayList<SnmpUserOption>( optionsFromBot.size() );

        final StructType struct = getStruct();
        
        for( final SnmpUserOption option : optionsFromBot )
            result.add( new SnmpUserOption( option.getId(), option.getLabel(), struct.getBool( option.getId() ), option.getPrerequisiteId() ) );

        return result;
    }
    
    public List<SnmpUserOption> getSnmpUserOptions()
    {
        // Options built here carry no prerequisite id, since the three-argument constructor is
        // used.
        final List<SnmpUserOption> options = SnmpUserOption.getPreBotzWare27Options();
        final List<SnmpUserOption> result = new ArrayList<SnmpUserOption>( options.size() );
        
        final StructType struct = getStruct();
        
        for( final SnmpUserOption option : options )
            result.add( new SnmpUserOption( option.getId(), option.getLabel(), struct.getBool( option.getId() ) ) );

        return result;
    }
    

    public boolean isDefault()
    {
    	// Only the crawler whose id is exactly "nbCrawledObject_Default" counts as the default.
    	return "nbCrawledObject_Default".equals( getId() );
    }
    
   
    public String getProtocolID()
    {
        return getStringField( FIELD_PROTOCOL_ID );
    }
    
    public void setProtocolID( String v )
    {
        getStruct().setString(FIELD_PROTOCOL_ID, v);
    }

    
    public String getHost()
    {
        return getStringField( FIELD_HOST );
    }

    public void setHost( String v )
    {
        getStruct().setString( FIELD_HOST, v);
    }

    public String getCommunity()
    {
        return getStringField(FIELD_COMMUNITY);
    }

    public void setCommunity( String v )
    {
        getStruct().setString(FIELD_COMMUNITY, v);
    }

    public String getWriteCommunity()
    {
        return getStringField(FIELD_WRITE_COMMUNITY);
    }

    public void setWriteCommunity( String v )
    {
        getStruct().setString(FIELD_WRITE_COMMUNITY, v);
    }

    public int getRetries()
    {
        return getStruct().getInt(FIELD_RETRIES);
    }

    public void setRetries( int v )
    {
        getStruct().setUInt32(FIELD_RETRIES, v);
    }

    public int getPort()
    {
        return getStruct().getInt(FIELD_PORT);
    }

    public void setPort( int v )
    {
        getStruct().setUInt32(FIELD_PORT, v);
    }

    public int getTimeout()
    {
        return getStruct().getInt( FIELD_TIMEOUT );
    }

    public void setTimeout( int v )
    {
        getStruct().setUInt32(FIELD_TIMEOUT, v);
    }

    public String getDeviceAlarmProfile()
    {
    	// The alarm profile is stored as a VaridType, not a string; an absent entry yields null,
    	// not "".
    	VaridType varId = (VaridType) getStruct().get( FIELD_DEVICE_ALARM_PROFILE );
    	if( varId != null )
    		return varId.getStringValue();
    	else
    		return null;
    }

    public void setDeviceAlarmProfile( String varId )
    {
        getStruct().put( FIELD_DEVICE_ALARM_PROFILE, new VaridType( varId ) );
    }

    public boolean isOfflinePingFail()
    {
        return getStruct().getBoolean(FIELD_OFFLINE_PING_FAIL);
    }

    public void setOfflinePingFail( boolean v )
    {
        getStruct().putBool(FIELD_OFFLINE_PING_FAIL, v);
    }

    public boolean isOfflineScanFail()
    {
        return getStruct().getBoolean(FIELD_OFFLINE_SCAN_FAIL);
    }

    public void setOfflineScanFail( boolean v )
    {
        getStruct().putBool(FIELD_OFFLINE_SCAN_FAIL, v);
    }

    public int getPeriodicUpdate()
    {
        return getStruct().getInt(FIELD_PERIODIC_UPDATE);
    }

    public void setPeriodicUpdate( int v )
    {
        getStruct().setUInt32(FIELD_PERIODIC_UPDATE, v);
    }

    public long getLastScanTime()
    {
    	// nbLastScanTime may be missing from the crawler
    	Int64Type scanTime = (Int64Type)get(FIELD_LAST_SCAN_TIME);
    	// An absent entry returns 0. Otherwise the stored value is multiplied by 1000, so 1700
    	// becomes 1700000.
    	if (scanTime != null)
    		return scanTime.getValue() * 1000;
    	else
    		return 0;
    }
    
    public boolean isTraceRoute()
    {
        return getStruct().getBoolean(FIELD_TRACE_ROUTE);
    }

    public void setTraceRoute( boolean v )
    {
        getStruct().putBool(FIELD_TRACE_ROUTE, v);
    }

    public int getMaximumHops()
    {
    	// Falls back to 16 when no hop count has been stored.
    	UInt32Type v = (UInt32Type)getStruct().get( FIELD_MAX_HOPS );
    	if( v != null )
    		return v.intValue();
    	else
    		return 16; // the default
    }
    
    public void setMaximumHops( int v )
    {
        getStruct().setUInt32( FIELD_MAX_HOPS, v );
    }

    /**
     * Returns the host.
     */
    public String toString()
    {
        return getHost();
    }


    public boolean scanInterfaces()
    {
        return getStruct().getBoolean(FIELD_CRAWL_INTERFACES);
    }

    public void setScanInterfaces( boolean v )
    {
        getStruct().putBool( FIELD_CRAWL_INTERFACES, v );
    }

    public boolean scanAdvanced()
    {
        return getStruct().getBoolean( FIELD_ADV_CRAWLERS );
    }

    public void setScanAdvanced( boolean v )
    {
        getStruct().putBool( FIELD_ADV_CRAWLERS, v );
    }

    public boolean supportsScanningNow()
    {
        // Tests only whether the slot exists on the variable, not the value it holds. setScanNow
        // creates the slot, so after it runs this returns true.
        return get( SLOT_SCAN_NOW ) != null;
    }
    
    public void setScanNow( boolean scanNow )
    {
        put( SLOT_SCAN_NOW, new BoolType( scanNow ) );
    }

    public boolean supportsScanPause()
    {
        // Like supportsScanningNow, this depends only on whether the slot is present.
        return get( SLOT_SCAN_PAUSE ) != null;
    }
    
    public void setScanPause( boolean scanPause )
    {
        put( SLOT_SCAN_PAUSE, new BoolType( scanPause ) );
    }
    
    public boolean supportsScrubingSensors()
    {
    	// Tests presence of the entry; scrubSensors reads its value.
    	return getStruct().get( FIELD_SCRUB_SENSORS ) != null;
    }

    public void setScrubSensors( boolean v )
    {
    	 getStruct().putBool( FIELD_SCRUB_SENSORS, v );
    }
    
    public boolean scrubSensors()
    {
    	return getStruct().getBoolean( FIELD_SCRUB_SENSORS );
    }

    public int getVersion()
    {
        return getStruct().getInt( FIELD_VERSION );
    }

    public void setVersion( int v )
    {
        getStruct().setUInt32( FIELD_VERSION, v );
    }

    public String getV3User()
    {
        return getStringField( FIELD_V3_USER );
    }

    public void setV3User( String v )
    {
    	getStruct().setString( FIELD_V3_USER, v );
    }

    public void setV3Password( char[] pwd )
    {
    	// Wraps the array in a PasswordType. toSnmpDeviceAddModel turns it back into a String with
    	// new String(char[]).
    	getStruct().put(FIELD_V3_PASSWORD, new PasswordType(pwd));
    }

    public char[] getV3Password()
    {
        PasswordType password = (PasswordType) getStruct().get(FIELD_V3_PASSWORD); 
        // A missing password entry returns null, which toSnmpDeviceAddModel treats as nothing to
        // copy.
        if (password != null)
        	return password.getValue();
        else
        	return null;
    }

    public void removeV3Password() 
    {
        // Removing the entry, unlike storing an empty array, makes getV3Password return null.
        getStruct().remove(FIELD_V3_PASSWORD);
    }

    public String getAuthenticationProtocol()
    {
        return getStringField( FIELD_V3_AUTH_PROTO );
    }

    public void setAuthenticationProtocol( String v )
    {
    	getStruct().setString( FIELD_V3_AUTH_PROTO, v );
    }

    public String getEncryptionProtocol()
    {
        return getStringField( FIELD_V3_ENC_PROTO );
    }

    public void setEncryptionProtocol( String v )
    {
    	getStruct().setString( FIELD_V3_ENC_PROTO, v );
    }

    public void setEncryptionPassword( char[] pwd )
    {
        // Stored the same way as the V3 password, under its own key.
        getStruct().put( FIELD_V3_ENC_PASSWORD, new PasswordType(pwd) );
    }

    public char[] getEncryptionPassword()
    {
    	PasswordType password = (PasswordType) getStruct().get( FIELD_V3_ENC_PASSWORD );
        if (password != null)
        	return password.getValue();
        else
        	return null;
    }

    public void removeEncryptionPassword()
    {
    	// Called by updateCrawlerSnmpSettings when the model marks the encryption password
    	// invalid.
    	getStruct().remove( FIELD_V3_ENC_PASSWORD );
    }

    private String getStringField( String id )
    {
    	// Turns a missing value into "", so callers such as toSnmpDeviceAddModel never receive
    	// null from the string getters that use this helper.
    	String rc = getStruct().getStringValue(id);
    	if( rc == null )
    		rc = "";
        return rc;
    }

    @SuppressWarnings("unused")
	private SnmpVersion getSnmpVersion( int version )
    {
    	switch( version )
    	{
    		case 0: return SnmpVersion.V1;
    		case 1: return SnmpVersion.V2c;
    		case 2: return SnmpVersion.V3;
    	}
    	return null;
    }
    
    public boolean isTrapRegistrationActive()
    {
    	return getStruct().getBoolean(FIELD_TRAP_REGISTRATION_ACTIVE);
    }    
    
    public void setTrapRegistrationActive(boolean v)
    {
    	 getStruct().putBool(FIELD_TRAP_REGISTRATION_ACTIVE, v);
    }

	public String getIsxmMigrationId()
	{
		// Reads the struct directly rather than through getStringField, so the empty-string
		// substitution does not apply here.
		return getStruct().getString( ISXM_MIGRATION_ID );
	}

	public void setIsxmMigrationId(String id)
	{
		getStruct().setString( ISXM_MIGRATION_ID, id );
		
	}
    
}
