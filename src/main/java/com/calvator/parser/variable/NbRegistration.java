package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.UtcType;

  public class NbRegistration
  	extends Variable<DataType>
  	{
  	//------------------------------------------------------------------------
  	//   Constants
  	//------------------------------------------------------------------------
  	public static final String CONFIG_VARID = "nbRegInfo";
  	
  	protected static final String FIELD_REGISTERED        = "registered";
  	protected static final String FIELD_REGISTERED_DATE   = "registered_date";
  	protected static final String FIELD_REGISTERED_GUID   = "registered_guid";
  	protected static final String FIELD_REGISTERED_COOKIE = "registered_cookie";
  	protected static final String FIELD_REGISTERED_USERID = "registered_userid";
  	
  	//------------------------------------------------------------------------
  	//   API
  	//------------------------------------------------------------------------
  	/**
  	 * Returns true if registration has been completed.
  	 * 
  	 * @return boolean
  	 */
  	public boolean isRegistered() {
  		return this.getStruct().getBoolean(FIELD_REGISTERED);
  		}

  	/**
  	 * Sets a boolean flag which indicates whether the registration has been
  	 * completed.
  	 * 
  	 * @param registered
  	 */
  	public void setRegistered(boolean registered) {
  		this.getStruct().putBool(FIELD_REGISTERED, registered);
  		}
  	
  	/**
  	 * If registration has been completed, this method returns the date.
  	 * 
  	 * @return UtcType
  	 */
  	public UtcType getDate() {
  		return (UtcType)this.getStruct().get(FIELD_REGISTERED_DATE);
  		}

  	/** 
  	 * Sets the completion date.
  	 * 
  	 * @param date
  	 */
  	public void setDate(long date) {
  		this.getStruct().put(FIELD_REGISTERED_DATE, new UtcType(date));
  		}
  	
  	/**
  	 * Returns the GUID stored with the registration.
  	 * 
  	 * @return String
  	 */
  	@Override
  	public String getGuid() {
  		return this.getStruct().getStringValue(FIELD_REGISTERED_GUID);
  		}

  	/**
  	 * Sets the registration GUID.
  	 * 
  	 * @param guid
  	 */
  	@Override
  	public void setGuid(String guid) {
  		this.getStruct().setString(FIELD_REGISTERED_GUID, guid);
  		}
  	
  	/**
  	 * Returns the cookie stored with the registration.
  	 * 
  	 * @return String
  	 */
  	public String getCookie() {
  		return this.getStruct().getStringValue(FIELD_REGISTERED_COOKIE);
  		}

  	/**
  	 * Sets the registration cookie.
  	 * 
  	 * @param cookie
  	 */
  	public void setCookie(String cookie) {
  		this.getStruct().setString(FIELD_REGISTERED_COOKIE, cookie);
  		}
  	
  	/**
  	 * Returns the identifier of the user who completed registration.
  	 * 
  	 * @return String
  	 */
  	public String getUserId() {
  		return this.getStruct().getStringValue(FIELD_REGISTERED_USERID);
  		}

  	/**
  	 * Sets the registering user identifier.
  	 * 
  	 * @param userId
  	 */
  	public void setUserId(String userId) {
  		this.getStruct().setString(FIELD_REGISTERED_USERID, userId);
  		}
  	}
