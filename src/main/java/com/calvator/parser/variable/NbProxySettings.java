/*
 * Exposes SOCKS and HTTP proxy settings as typed getters and setters over the struct inherited
 * from Variable, each keyed by one of the constant field names. Hosts and user ids go through the
 * struct's string helpers and ports through its integer helpers. Passwords are wrapped in
 * PasswordType objects and put into the struct directly. Every accessor reads or writes the struct
 * returned by getStruct(), so a value set here is seen by any other code reading that struct under
 * the same key.
 */
package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.PasswordType;

public class NbProxySettings
	extends Variable<DataType>
	{
	//------------------------------------------------------------------------
	//   Fields
	//------------------------------------------------------------------------
	public static final String FIELD_SOCKS_HOST     = "sockshost";
	/**
	 * The key strings name the entries in the struct, so renaming one hides values already stored
	 * under the old name.
	 */
	public static final String FIELD_SOCKS_PORT     = "socksport";
	public static final String FIELD_SOCKS_USERID   = "socksuserid";
	public static final String FIELD_SOCKS_PASSWORD = "sockspassword";
	public static final String FIELD_HTTP_HOST      = "httphost";
	public static final String FIELD_HTTP_PORT      = "httpport";
	public static final String FIELD_HTTP_USERID    = "httpuserid";
	public static final String FIELD_HTTP_PASSWORD  = "httppassword";

	//------------------------------------------------------------------------
	//   Constructors
	//------------------------------------------------------------------------
	protected NbProxySettings() {
		}

	/**
	 * Delegates to the Variable copy constructor, so the new object holds whatever state that
	 * constructor takes from proxy.
	 */
	public NbProxySettings(NbProxySettings proxy) {
		super(proxy);
		}

	//------------------------------------------------------------------------
	//   SOCKS specific methods
	//------------------------------------------------------------------------
	public String getSocksHost() {
		return this.getStruct().getStringValue(FIELD_SOCKS_HOST);
		}
	
	public void setSocksHost(String v) {
		this.getStruct().setString(FIELD_SOCKS_HOST, v);
		}
	
	public int getSocksPort() {
		return this.getStruct().getInt(FIELD_SOCKS_PORT);
		}
	
	public void setSocksPort(int v) {
		// Written through setUInt32 while getSocksPort reads through getInt, and both must use the
		// same key for a value to round-trip.
		this.getStruct().setUInt32(FIELD_SOCKS_PORT, v);
		}
	
	public String getSocksUserId() {
		return this.getStruct().getStringValue(FIELD_SOCKS_USERID);
		}
	
	public void setSocksUserId(String v) {
		this.getStruct().setString(FIELD_SOCKS_USERID, v);
		}
	
	public void setSocksPassword(char[] v) {
		// Each call puts a new PasswordType under the key, replacing any earlier entry.
		this.getStruct().put(FIELD_SOCKS_PASSWORD, new PasswordType(v));
		}
	
	public char[] getSocksPassword() {
		// The cast expects an entry stored by setSocksPassword; any other type under this key
		// raises ClassCastException.
		PasswordType pass = (PasswordType)this.getStruct().get(FIELD_SOCKS_PASSWORD);
		// No stored password gives null rather than an empty array.
		if (pass == null) {
			return null;
			}
		return pass.getValue();
		}
	
	//------------------------------------------------------------------------
	//   HTTP specific methods
	//------------------------------------------------------------------------
	public String getHttpHost() {
		return this.getStruct().getStringValue(FIELD_HTTP_HOST);
		}
	
	public void setHttpHost(String v) {
		this.getStruct().setString(FIELD_HTTP_HOST, v);
		}
	
	public int getHttpPort() {
		return this.getStruct().getInt(FIELD_HTTP_PORT);
		}
	
	public void setHttpPort(int v) {
		this.getStruct().setUInt32(FIELD_HTTP_PORT, v);
		}
	
	public String getHttpUserId() {
		return this.getStruct().getStringValue(FIELD_HTTP_USERID);
		}
	
	public void setHttpUserId(String v) {
		this.getStruct().setString(FIELD_HTTP_USERID, v);
		}
	
	public void setHttpPassword(char[] v) {
		// Stored as a PasswordType rather than a string, the same way as setSocksPassword.
		this.getStruct().put(FIELD_HTTP_PASSWORD, new PasswordType(v));
		}
	}
