/*
 * Holds the Modbus TCP scan settings as typed values in the inherited struct, keyed by the FIELD_
 * names, and copies them to and from a ModbusDeviceAddModel. updateScanner pushes a model's values
 * in through the setters, and toModbusDeviceAddModel reads them back out through the getters, so
 * each field's getter and setter must keep using the same key.
 */
package com.calvator.device.model.devscan;

import com.obmenix.varlib.VarUtils;
import com.calvator.device.model.modbus.ModbusDeviceAddModel;

public class ModbusScanObject extends DeviceScanObject
{

	private static final long serialVersionUID = -5091639519117761297L;
	
	public static final String CLASS_NAME = "nbModbusScanObject";
	public static final String CLASS_PATH = DeviceScanObject.CLASS_PATH + "/" + CLASS_NAME;
	public static final String DEFAULT_ID = CLASS_NAME + "_Default";
	public static final String PROTOCOL_ID = "MODBUS-TCP";

    public static final String FIELD_PORT = "nbPort";
    private static final String FIELD_TIMEOUT = "nbTimeout";
    private static final String FIELD_RETRIES = "nbRetries";
    public static final String FIELD_SLAVEADDRESS = "nbSlaveAddr";
    private static final String FIELD_DDFID = "ddfID";

    public ModbusScanObject()
    {
        super("nbScannedObject_*", CLASS_PATH, PROTOCOL_ID);
    }

    public ModbusScanObject(ModbusScanObject scanner)
    {
    	super(scanner);
    }

    /**
     * Runs the no-argument constructor first, so the class path and protocol are set before the
     * model's values are written into the struct.
     */
    public ModbusScanObject(ModbusDeviceAddModel model)
    {
        this();
        updateScanner(model);
    }

    public void updateScanner(ModbusDeviceAddModel model)
    {
        setHost(model.getHost());
        setPort(model.getPort());
        setTimeout(model.getTimeoutInSeconds());
        setRetries(model.getRetries());
        setDeviceAlarmProfile(model.getAlertProfile());
        // The model's scan interval is in minutes and the periodic update is in seconds, so an
        // interval of 5 becomes 300.
        setPeriodicUpdate(model.getScanInterval() * 60);
        // Scrubbing is turned off here, while toModbusDeviceAddModel always hands back a model
        // with scrubbing on, whatever is stored.
        setScrubSensors(false);
        setSlaveAddress(model.getSlaveAddress());
        setDDFID(model.getDDFID());
    }

    public ModbusDeviceAddModel toModbusDeviceAddModel()
    {
		ModbusDeviceAddModel model = new ModbusDeviceAddModel();
		
		model.setHost(getHost());
		model.setPort(getPort());
		model.setTimeoutInSeconds(getTimeout());
		model.setRetries(getRetries());
		model.setAlertProfile(getDeviceAlarmProfile());
		// Integer division turns the seconds back into minutes and truncates, so 300 gives 5 but
		// 90 gives 1.
		model.setScanInterval(getPeriodicUpdate() / 60);
		model.setScrubSensors(true);
		model.setSlaveAddress(getSlaveAddress());
		model.setDDFID(getDDFID());

		return model;
	}

    @Override
	public boolean isDefault()
    {
    	// Only a scanner whose id is exactly DEFAULT_ID counts as the default.
    	return DEFAULT_ID.equals(getId());
	}

    /**
     * Values are stored as unsigned 32-bit numbers and narrowed to int on read; the timeout,
     * retries and slave address getters work the same way.
     */
    public int getPort()
    {
    	return (int)VarUtils.getStructUInt32(getStruct(), FIELD_PORT);
    }

    public void setPort(int v)
    {
    	getStruct().put(FIELD_PORT, VarUtils.makeUInt32(v));
    }

    public int getTimeout()
    {
    	return (int)VarUtils.getStructUInt32(getStruct(), FIELD_TIMEOUT);
    }

    public void setTimeout(int v)
    {
    	getStruct().put(FIELD_TIMEOUT, VarUtils.makeUInt32(v));
    }

    public int getRetries()
    {
    	return (int)VarUtils.getStructUInt32(getStruct(), FIELD_RETRIES);
    }

    public void setRetries(int r)
    {
    	getStruct().put(FIELD_RETRIES, VarUtils.makeUInt32(r));
    }

    public int getSlaveAddress()
    {
    	return (int)VarUtils.getStructUInt32(getStruct(), FIELD_SLAVEADDRESS);
    }

    public void setSlaveAddress(int v)
    {
    	getStruct().put(FIELD_SLAVEADDRESS, VarUtils.makeUInt32(v));
    }

    public String getDDFID()
    {	
		return VarUtils.getStructString(getStruct(), FIELD_DDFID);
    }

    public void setDDFID(String v)
    {
		getStruct().put(FIELD_DDFID, VarUtils.makeString(v));
    }
}
