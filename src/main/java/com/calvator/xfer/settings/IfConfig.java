/*
 * Value object for one network interface's name, IP address, netmask, gateway, MAC address and
 * enabled flag. Equality, ordering and hashing all use the same six fields. Two instances with
 * equal fields are therefore equal, compare as 0 and hash alike. The string fields other than the
 * name start empty rather than null. Setters may still store null, which the private compare and
 * equals helpers handle.
 */
package com.calvator.xfer.settings;

/**
 * Represents the configuration settings for a network interface.
 *
 */
public class IfConfig
implements Comparable<IfConfig>, Cloneable
{
	private static final String EMPTY_STRING = "";
	
	private String ifName;
	private String ipAddress = EMPTY_STRING;
	private String netMask = EMPTY_STRING;
	private String gateway = EMPTY_STRING;
	private String macAddress = EMPTY_STRING;
	private boolean enabled = true;
	
	public IfConfig(String name)
	{
		this.ifName = name;
	}
	
	public String getIfName()
	{
		return ifName;
	}
	
	public String getIpAddress()
	{
		return ipAddress;
	}
	
	public String getNetMask()
	{
		return netMask;
	}
	
	public String getGateway()
	{
		return gateway;
	}
	
	public String getMacAddress()
	{
		return macAddress;
	}
	
	public boolean isEnabled()
	{
		return enabled;
	}
	
	public void setIfName(String ifName)
	{
		this.ifName = ifName;
	}
	
	public void setIpAddress(String ipAddress)
	{
		this.ipAddress = ipAddress;
	}
	
	public void setNetMask(String netMask)
	{
		this.netMask = netMask;
	}
	
	public void setGateway(String gateway)
	{
		this.gateway = gateway;
	}
	
	public void setMacAddress(String macAddress)
	{
		this.macAddress = macAddress;
	}
	
	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}
	
	/**
	 * Compare the properties of this object with another IfConfig object.
	 */
	public int compareTo(IfConfig o)
	{
		int rc;
		
		rc = compare(ifName, o.ifName);
		if(rc != 0)
		{
			return rc;
		}

		rc = compare(ipAddress, o.ipAddress);
		if(rc != 0)
		{
			return rc;
		}
		
		rc = compare(netMask, o.netMask);
		if(rc != 0)
		{
			return rc;
		}
		
		rc = compare(gateway, o.gateway);
		if(rc != 0)
		{
			return rc;
		}
		
		rc = compare(macAddress, o.macAddress);
		if(rc != 0)
		{
			return rc;
		}
		
		if(this.enabled == o.enabled)
		{
			return 0;
		}
		return this.enabled ? 1 : -1;
	}
	
	private static int compare(final String obj1, final String obj2)
	{
		// The same reference, including both null, counts as equal.
		if(obj1 == obj2)
		{
			return 0;
		}
		if(obj1 == null)
		{
			// null is less than all strings
			return -1;
		}
		if(obj2 == null)
		{
			// no string is less than null
			return 1;
		}
		return obj1.compareTo(obj2);
	}
	
	public boolean equals(Object obj)
	{
		if(obj instanceof IfConfig)
		{
			IfConfig arg = (IfConfig) obj;
			return equals(ifName, arg.ifName) &&
				equals(ipAddress, arg.ipAddress) &&
				equals(netMask, arg.netMask) &&
				equals(gateway, arg.gateway) &&
				equals(macAddress, arg.macAddress) &&
				this.enabled == arg.enabled;
		}
		return false;
	}
	
	private static boolean equals(final Object obj1, final Object obj2)
	{
		// Null equals only null; a non-null value defers to its own equals.
		if(obj1 == obj2)
		{
			return true;
		}
		if(obj1 == null)
		{
			return false;
		}
		return obj1.equals(obj2);
	}
	
	public int hashCode()
	{
		// Each field's hash gets its own power-of-31 weight and null fields add 0, matching
		// equals. The int multiplications may overflow and wrap, which still yields the same value
		// for equal objects.
		return ifName.hashCode() +
				(ipAddress == null? 0 : ipAddress.hashCode() * 31) +
				(netMask == null? 0 : netMask.hashCode() * 31* 31) +
				(gateway == null? 0 : gateway.hashCode() * 31*31*31) +
				(macAddress == null? 0 : macAddress.hashCode() * 31*31*31*31) +
				(enabled? 31*31*31*31*31 : 0);
	}
	
	public IfConfig clone()
	{
		try
		{
			// super.clone already copies every field, so the copy shares the same String instances
			// as this object.
			IfConfig obj = (IfConfig) super.clone();
			obj.ifName = this.ifName;
			obj.ipAddress = this.ipAddress;
			obj.netMask = this.netMask;
			obj.gateway = this.gateway;
			obj.macAddress = this.macAddress;
			obj.enabled = this.enabled;
			return obj;
		}
		catch(CloneNotSupportedException e)
		{
			// really shouldn't happen, we implement Cloneable above
			return null;
		}
	}
	
	public String toString()
	{
		StringBuilder toString = new StringBuilder(this.ifName).append('{');
		toString.append(this.ipAddress).append('/').append(this.netMask).append(',');
		toString.append(this.enabled ? "enabled" : "disabled");
		if((this.gateway != null) && !this.gateway.isEmpty())
		{
			toString.append(',').append(this.gateway);
		}
		if((this.macAddress != null) && !this.macAddress.isEmpty())
		{
			toString.append(',').append(this.macAddress);
		}
		return toString.append('}').toString();
	}

}
