/*
 * Holds settings for an LDAP authentication server: host, bind DN and password, search base, and
 * an int LDAP kind. The constructor sets the inherited server type to 1, which is the identifier
 * of SERVER_LDAP in ServerType. Every other field stays null or 0 until its setter runs.
 */
package com.calvator.model.usergroup;

import com.obmenix.isxc.util.Host;

import javax.naming.ldap.LdapName;

public class LdapAuthServerConfig extends AuthServerConfig {
	//LDAP Server Type
	public static final int LDAP_OPENLDAP = 0;
	public static final int LDAP_ACTIVEDIRECTORY = 1;

	private Host host;
	private LdapName bindDN;
	private LdapName searchBase;
	private String bindPassword;
	/**
	 * Not range-checked and defaults to 0. The constants above, 0 and 1, match the LdapType
	 * identifiers.
	 */
	private int ldapType;

	public LdapAuthServerConfig(){
		// server type 1 is LDAP
		this.setServerType(1);
	}

	public LdapName getBindDN() {
		return bindDN;
	}

	public void setBindDN(LdapName bindDN) {
		this.bindDN = bindDN;
	}

	public String getBindPassword() {
		return bindPassword;
	}

	public void setBindPassword(String bindPassword) {
		this.bindPassword = bindPassword;
	}

	public Host getHost() {
		return host;
	}

	public void setHost(Host host) {
		this.host = host;
	}

	public int getLdapType() {
		return ldapType;
	}

	public void setLdapType(int ldapType) {
		this.ldapType = ldapType;
	}
	
	public LdapName getSearchBase(){
		return this.searchBase;
	}
	
	public void setSearchBase(LdapName searchBase){
		this.searchBase = searchBase;
	}

}
