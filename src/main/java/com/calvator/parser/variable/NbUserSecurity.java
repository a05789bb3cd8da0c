package com.calvator.parser.variable;

import com.obmenix.varlib.model.devices.Severity;
import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.Int32Type;
import com.calvator.parser.datatype.VaridType;

/**
 * Hold a subset of the user settings.
 */
public class NbUserSecurity
	extends Variable<DataType>
{
	private static final String	FIELD_LOGIN_FAILURE_SEV = "loginfailuresev";
	private static final String	FIELD_LOGIN_FAILURE_PROFILE		= "loginfailureprofile";

	/**
	 * Constructor.
	 */
	public NbUserSecurity()
	{
		super("nbUserSecurity", "/nbUserSecurity");
	}
	
	/**
	 * Get the severity to be used when a login failure occurs
	 * @return the severity, NONE if not set.
	 */
	public Severity getLoginFailureSeverity()
	{
		Int32Type slot = (Int32Type) getStruct().get( FIELD_LOGIN_FAILURE_SEV );
		if(slot != null)
		{
			int value = slot.intValue();
			if( value == -1 )
			{
				return Severity.NONE;
			}
	
			return Severity.getSeverityFromValue( value );
		}
		
		return Severity.NONE;
	}
	
	/**
	 * Set the login failure severity.
	 * @param sev
	 */
	public void setLoginFailureSeverity(Severity sev)
	{
		if(sev.equals( Severity.NONE ) )
		{
			getStruct().setInt32( FIELD_LOGIN_FAILURE_SEV, -1 );
		}
		else
		{
			getStruct().setInt32( FIELD_LOGIN_FAILURE_SEV, sev.getValue() );
		}
	}
	
	/**
	 * Get the Profile to be used when a login failure occurs
	 * @return the id of the profile to be used, or null otherwise
	 */
	public String getLoginFailureProfile()
	{
		VaridType varid = (VaridType) getStruct().get(FIELD_LOGIN_FAILURE_PROFILE);
		if(varid != null)
		{
			return varid.getStringValue();
		}
		
		return null;
	}
	
	/**
	 * Set the login failure profile ID.
	 * @param varId
	 */
	public void setLoginFailureProfile(String varId)
	{
		getStruct().put( FIELD_LOGIN_FAILURE_PROFILE, new VaridType(varId) );
	}
}
