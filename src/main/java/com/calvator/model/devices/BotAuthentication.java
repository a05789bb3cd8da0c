package com.calvator.model.devices;

import com.obmenix.isxc.util.TEA;

/**
 * Plain bean class for a bot authentication entry
 */
public class BotAuthentication {

	private int _id = -1;
	private String _ipRange;
	private String _portRange = "80-443";
	private String _user;
	private String _password;
	
	/**
	 * Test if this object is a newly created object, or loaded from persistent context
	 * 
	 * @return boolean true if this object is new, or false
	 */
	public boolean isNew() { return getId() == -1; }
	
	/**
	 * @return Returns the _id.
	 */
	public int getId() {
		return _id;
	}
	/**
	 * @param id The _id to set.
	 */
	public void setId(int id) {
		_id = id;
	}
	/**
	 * @return Returns the _user.
	 */
	public String getUser() {
		return _user;
	}
	/**
	 * @param user The _user to set.
	 */
	public void setUser(String user) {
		_user = user;
	}
	/**
	 * @return Returns the _password.
	 */
	public String getPassword() {		
		return TEA.showMe(_password);
	}
	/**
	 * @param password The _password to set.
	 */
	public void setPassword(String password) {		
		_password = TEA.hideMe(password);
	}
	/**
	 * @return Returns the _ipRange.
	 */
	public String getIpRange() {
		return _ipRange;
	}
	/**
	 * @param val The _ipRange to set.
	 */
	public void setIpRange(String val) {
		_ipRange = val;
	}
	/**
	 * @return Returns the _portRange.
	 */
	public String getPortRange() {
		return _portRange;
	}
	
	/**
	 * @param val The _portRange to set.
	 */
	public void setPortRange(String val) {
		_portRange = val;
	}
	
	public String toString() {
		return "id = " + getId() +
			"; ip = " + getIpRange() +
			"; port = " + getPortRange() +
			"; user = " + getUser();
	}
	
	public boolean equals(Object obj) {
		if ( obj instanceof BotAuthentication ) {
			BotAuthentication other = (BotAuthentication) obj;
			return getIpRange().equals(other.getIpRange()) &&
				getPortRange().equals(other.getPortRange());
		} else return false;
	}
	
	public int hashCode() {
		return 31 * getIpRange().hashCode() + getPortRange().hashCode();
	}
}
