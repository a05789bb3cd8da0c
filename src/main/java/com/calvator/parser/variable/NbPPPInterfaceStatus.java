package com.calvator.parser.variable;

import com.calvator.parser.datatype.ListType;

public class NbPPPInterfaceStatus extends NbIPInterfaceStatus {
	
	private static final String FIELD_MODEM_STATUS = "modem_status";
	private static final String FIELD_PEERNAME = "peername";
	private static final String FIELD_CONNECT_SPEED = "connect_speed";
	private static final String FIELD_DIALOUT_SCHED = "dialout_sched_active";
	private static final String FIELD_DIALOUT_ALERT = "dialout_alert_active";
	private static final String FIELD_DIALOUT_IMMED = "immediate_dialout_active";
	private static final String FIELD_DIALIN_SCHED = "dialin_sched_active";
	
	private static final String SLOT_ENUM_MODEM_STATUS = "nbEnum_modem_status";
	
	private static final int STATUS_INACTIVE = 0;	// off
	private static final int STATUS_CONNECTED_DIALIN = 1;	// used modem with our password for dial-in
	private static final int STATUS_CONNECTED_DIALOUT = 2;	// connected to someone else's network
	
	/** True if modem is off.
	 */
	public boolean isInactive() {
		return getStruct().getInt(FIELD_MODEM_STATUS) == STATUS_INACTIVE;
	}
	
	/** True if modem is connected to someone dialing into this calvator
	 */
	public boolean isDialInConnected() {
		return (getStruct().getInt(FIELD_MODEM_STATUS) == STATUS_CONNECTED_DIALIN);
	}
	
	/** True if modem is connected to someone else's network.
	 */
	public boolean isDialOutConnected() {
		return (getStruct().getInt(FIELD_MODEM_STATUS) == STATUS_CONNECTED_DIALOUT);	
	}
	
	/** Returns the modem status as a localized String.
	 */
	public String getModemStatus() {
		String status = "";
		ListType<?> list = 
			(ListType<?>)get(SLOT_ENUM_MODEM_STATUS);
		if (list != null) {
			status = list.getStringValue(getStruct().getInt(FIELD_MODEM_STATUS));
		}
		
		return status;
	}
	
	/** Return the connect speed we're at.
	 */
	public String getConnectSpeed() {
		return getStruct().getStringValue(FIELD_CONNECT_SPEED);
	}
	
	/** Return the IP address of someone we're connected to.
	 */
	public String getPeerName() {
		return getStruct().getStringValue(FIELD_PEERNAME);
	}
	
	/** True if a dialout schedule is currently active.
	 */
	public boolean isDialOutScheduleActive() {
		return getStruct().getBoolean(FIELD_DIALOUT_SCHED);
	}
	
	/** True if a dialout alert is currently active.
	 */
	public boolean isDialOutAlertActive() {
		return getStruct().getBoolean(FIELD_DIALOUT_ALERT);
	}
	
	/** True if an immediate dialout is currently active.
	 */
	public boolean isDialOutImmediateActive() {
		return getStruct().getBoolean(FIELD_DIALOUT_IMMED);
	}
	
	/** True if the dialin schedule is currently active.
	 */
	public boolean isDialInScheduleActive() {
		return getStruct().getBoolean(FIELD_DIALIN_SCHED);
	}
}
