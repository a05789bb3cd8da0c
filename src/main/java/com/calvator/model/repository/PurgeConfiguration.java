/*
 * Holds purge settings as named slots of a persistent object. Six flags choose which kinds of
 * stored data a purge may remove, three doubles hold the high-water, low-water and warn marks, and
 * one more flag enables capacity alert email. Every accessor reads or writes its slot directly
 * with no range or ordering check, so nothing here keeps the low mark below the high mark.
 */
package com.calvator.model.repository;

import com.obmenix.botzware.interfaces.nbVarValue;
import com.obmenix.varlib.VarUtils;
import com.obmenix.varlib.impl.PersistentImpl;

public class PurgeConfiguration extends PersistentImpl<nbVarValue> {
	public static final String CLASS_PATH = "/nbPurgeConfiguration";
	public static final String SLOT_HIGHWATER = "highWater";
	public static final String SLOT_LOWWATER = "lowWater";
	public static final String SLOT_WARNMARK = "warnPercent";
	public static final String SLOT_ALERTBINARY = "alertBinary";
	public static final String SLOT_ALERTHISTORY = "alertHistory";
	public static final String SLOT_SENSOR = "sensorData";
	public static final String SLOT_SURV = "surveillance";
	public static final String SLOT_TAGSURV = "taggedSurveillance";
	public static final String SLOT_CAPACITY_ALERTEMAIL_ENABLED = "capacityalertemailenabled";
	public static final String SLOT_EVENTLOGMESSAGEHISTORY = "eventLogMessageHistory";
	
	/**
	 * The class path and id pattern name the record, and the object's own value is set to an
	 * unsigned 32-bit zero, the same value RepositoryConfig gives itself.
	 */
	public PurgeConfiguration() {
		setClassPath( CLASS_PATH );
		setId( "nbPurgeConfiguration_*" );
		setValue( VarUtils.makeUInt32( 0L ) );
	}
	
	/**
	 * Each purge flag is its own boolean slot; setting one leaves the others unchanged.
	 */
	public boolean isPurgeAlertBinaryData() { return getBool( SLOT_ALERTBINARY ); }
	public void setPurgeAlertBinaryData( boolean v ) { putBool( SLOT_ALERTBINARY, v ); }
	
	public boolean isPurgeAlertHistory() { return getBool( SLOT_ALERTHISTORY ); }
	public void setPurgeAlertHistory( boolean v ) { putBool( SLOT_ALERTHISTORY, v ); }
	
	public boolean isPurgeEventLogMessageHistory() { return getBool( SLOT_EVENTLOGMESSAGEHISTORY ); }
	public void setPurgeEventLogMessageHistory( boolean v ) { putBool( SLOT_EVENTLOGMESSAGEHISTORY, v ); }
	
	public boolean isPurgeSensorData() { return getBool( SLOT_SENSOR ); }
	public void setPurgeSensorData( boolean v ) { putBool( SLOT_SENSOR, v ); }
	
	public boolean isPurgeSurveillance() { return getBool( SLOT_SURV ); }
	public void setPurgeSurveillance( boolean v ) { putBool( SLOT_SURV, v ); }
	
	public boolean isPurgeTaggedSurveillance() { return getBool( SLOT_TAGSURV ); }
	public void setPurgeTaggedSurveillance( boolean v ) { putBool( SLOT_TAGSURV, v ); }
	
	/**
	 * Values pass through as plain doubles with no unit or bounds imposed here, so whatever is set
	 * is returned unchanged.
	 */
	public double getHighWater() { return getDouble( SLOT_HIGHWATER ); }
	public void setHighWater( double value ) { putDouble( SLOT_HIGHWATER, value ); }
	
	public double getLowWater() { return getDouble( SLOT_LOWWATER ); }
	public void setLowWater( double value ) { putDouble( SLOT_LOWWATER, value ); }
	
	public double getWarnMark() { return getDouble( SLOT_WARNMARK ); }
	public void setWarnMark( double value ) { putDouble( SLOT_WARNMARK, value ); }
	
	/**
	 * This flag is kept apart from the purge flags and does not affect any of them in this class.
	 */
	public boolean isCapacityAlertEmailEnabled() { return getBool( SLOT_CAPACITY_ALERTEMAIL_ENABLED ); }
	public void setCapacityAlertEmailEnabled( boolean v ) { putBool( SLOT_CAPACITY_ALERTEMAIL_ENABLED, v ); }
	
}
