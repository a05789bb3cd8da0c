package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.Int32Type;

/**
 * Remote syslog host settings: host name, port and facility.
 */
public class NbRemoteLogCls extends Variable<DataType> {

	private static final String FIELD_HOSTNAME = "hostname";

	private static final String FIELD_PORT = "port";

	private static final String FIELD_FACILITY = "facility";

	/**
	 * <p>
	 * Gets the host name.
	 * </p>
	 * 
	 * @return the host name
	 */
	public String getHostName() {
		return this.getStruct().getStringValue(NbRemoteLogCls.FIELD_HOSTNAME);
	}

	/**
	 * <p>
	 * Sets the host name.
	 * </p>
	 * 
	 * @param v
	 *            the new host name
	 */
	public void setHostName(final String v) {
		this.getStruct().setString(NbRemoteLogCls.FIELD_HOSTNAME, v);
	}

	/**
	 * <p>
	 * Gets the facility, or -1 if none is set.
	 * </p>
	 * 
	 * @return the facility
	 */
	public int getFacility() {
		final Int32Type fac = (Int32Type) this.getStruct().get(NbRemoteLogCls.FIELD_FACILITY);
		if (fac != null) {
			return fac.getValue();
		}
		return -1;
	}

	/**
	 * <p>
	 * Sets the facility.
	 * </p>
	 * 
	 * @param fac
	 *            the new facility
	 */
	public void setFacility(final int fac) {
		this.getStruct().remove(NbRemoteLogCls.FIELD_FACILITY);
		this.getStruct().put(NbRemoteLogCls.FIELD_FACILITY, new Int32Type(fac));
	}

	/**
	 * <p>
	 * Gets the port.
	 * </p>
	 * 
	 * @return the port
	 */
	public int getPort() {
		return this.getStruct().getInt(NbRemoteLogCls.FIELD_PORT);
	}

	/**
	 * <p>
	 * Sets the port.
	 * </p>
	 * 
	 * @param v
	 *            the new port
	 */
	public void setPort(final int v) {
		this.getStruct().setUInt32(NbRemoteLogCls.FIELD_PORT, v);
	}

}
