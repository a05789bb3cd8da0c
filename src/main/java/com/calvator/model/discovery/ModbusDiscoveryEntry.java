/*
 * Defines the MODBUS-TCP discovery entry, whose settings live in the inherited struct under fixed
 * keys: each getter reads one key through VarUtils and each setter writes a newly made value back.
 * Apart from these stored settings it keeps one in-memory scan result, guarded by a private lock
 * object. A discovery run is expected to call setResult and then discoveryComplete, while another
 * thread calls waitForResult to block until that result is known.
 */
package com.calvator.model.discovery;

import com.obmenix.varlib.VarUtils;
import com.calvator.device.model.modbus.ModbusModel;

/**
 * 
 * Modbus specific discovery entries. They handles ports, timeouts, retries,
 * slave address and ddf files.
 * 
 */
public class ModbusDiscoveryEntry extends DiscoveryEntry implements ModbusModel {

	private static final long serialVersionUID = 4822595573016832001L;

	public static final String CLASS_PATH = DiscoveryEntry.CLASS_PATH + "/nbModbusDiscoveryEntry";

	/**
	 * Struct keys for the stored settings; they differ from the property names returned by
	 * getRequestFields.
	 */
	private static final String FIELD_PORT = "nbPort";
	private static final String FIELD_TIMEOUT = "nbTimeout";
	private static final String FIELD_RETRIES = "nbRetries";
	private static final String FIELD_SLAVEADDRESS = "nbSlaveAddr";

	private static final String FIELD_DDFID = "ddfID";

	private static final String FIELD_CHECKCOMM = "nbCheckComm";

	/**
	 * Outcomes recorded through setResult; a null _discResult means no outcome has been stored
	 * yet.
	 */
	public static enum ModbusDeviceScanResult {
		NOT_MODBUS,
		ADD_FAILED,
		OTHER_ALREADY_ADDED,
		MODBUS_ALREADY_ADDED,
		MODBUS_NOT_ADDED_LICENSE,
		MODBUS_ADDED
	}

	private ModbusDeviceScanResult _discResult = null;

	public ModbusDiscoveryEntry() {
		super("MODBUS-TCP", "MODBUS-TCP");
		this.setClassPath(CLASS_PATH);
	}

	@Override
	public String[] getRequestFields() {
		return new String[] {
			"id",
			"ipRange",
			"cron",
			"deviceGroupID",
			"entryOwnerID",
			"entryOwnerName",
			"enabled",
			"port",
			"timeoutInSeconds",
			"slaveAddr",
			"ddfID",
			"retries"
		};
	}

	@Override
	public String getJobBeanName() {
		return "discovery.job.modbus";
	}

	/**
	 * The port is used for communication.
	 */
	@Override
	public int getPort() {
		// The stored value is read as an unsigned 32-bit number and narrowed to int, so stored
		// values above Integer.MAX_VALUE come back negative.
		return (int) VarUtils.getStructUInt32(getStruct(), FIELD_PORT);
	}

	@Override
	public void setPort(int port) {
		this.getStruct().put(FIELD_PORT, VarUtils.makeUInt32(port));
	}

	/**
	 * The timeout is the amount of seconds it waits for a response.
	 */
	@Override
	public int getTimeoutInSeconds() {
		return (int) VarUtils.getStructUInt32(getStruct(), FIELD_TIMEOUT);
	}

	@Override
	public void setTimeoutInSeconds(int timeout) {
		this.getStruct().put(FIELD_TIMEOUT, VarUtils.makeUInt32(timeout));
	}

	/**
	 * The number of retries for a failed connection.
	 */
	@Override
	public int getRetries() {
		return (int) VarUtils.getStructUInt32(getStruct(), FIELD_RETRIES);
	}

	@Override
	public void setRetries(int retries) {
		this.getStruct().put(FIELD_RETRIES, VarUtils.makeUInt32(retries));
	}

	/**
	 * The slave address.
	 */
	@Override
	public int getSlaveAddress() {
		return (int) VarUtils.getStructUInt32(getStruct(), FIELD_SLAVEADDRESS);
	}

	@Override
	public void setSlaveAddress(int slaveAddr) {
		this.getStruct().put(FIELD_SLAVEADDRESS, VarUtils.makeUInt32(slaveAddr));
	}

	@Override
	public String getDDFID() {
		return VarUtils.getStructString(getStruct(), FIELD_DDFID);
	}

	@Override
	public void setDDFID(String v) {
		this.getStruct().put(FIELD_DDFID, VarUtils.makeString(v));
	}

	/**
	 * Whether communication with the device should be checked.
	 */
	@Override
	public boolean doCheckComm() {
		return VarUtils.getStructBoolean(getStruct(), FIELD_CHECKCOMM);
	}

	@Override
	public void setCheckComm(boolean v) {
		this.getStruct().put(FIELD_CHECKCOMM, VarUtils.makeBoolean(v));
	}

	public ModbusDeviceScanResult getResult() {
		return _discResult;
	}

	/*
	 * Stores the result of a discovery
	 */
	public void setResult(String ip, ModbusDeviceScanResult discResult) {
		_discResult = discResult;
	}

	/**
	 * Monitor shared by discoveryComplete and waitForResult; being private, outside code cannot
	 * notify or wait on it.
	 */
	private final Object _syncObject = new Object();

	/**
	 * Wakes every thread blocked in waitForResult; a thread that is not yet waiting misses this,
	 * which is why waitForResult first checks for a stored result.
	 */
	public void discoveryComplete() {
		synchronized (_syncObject) {
			try {
				_syncObject.notifyAll();
			} catch (Throwable e) {
				/* can't do anything */
			}
		}
	}

	/**
	 * Returns at once if a result is already stored, otherwise waits once for discoveryComplete;
	 * an interrupt also ends the wait, so the result can still be null afterwards.
	 */
	public void waitForResult() {
		synchronized (_syncObject) {
			if (_discResult == null) {
				try {
					_syncObject.wait();
				} catch (Throwable e) {
					/* can't do anything */
				}
			}
		}
	}
}
