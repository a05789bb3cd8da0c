package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.Int32Type;
import com.calvator.parser.datatype.StructType;

public class NbPeriodicReport extends Variable<DataType> {
	
	private static final String FIELD_ENABLE = "enable";
	private static final String FIELD_GRAPHTIME = "graphtime";	
	private static final String FIELD_GRAPH_PRIORITY = "graphprio";
	private static final String FIELD_INCGRAPHS = "incgraphs";
	private static final String FIELD_INCPIX = "incpix";
	private static final String FIELD_INCMAPS = "incmaps";

	private static final String FIELD_INTERVAL = "interval";
	private static final String FIELD_SCHEDULE = "schedule";
	private static final String FIELD_SENSOR_PRIORITY = "sensorprio";	
	
	/** Creates a new report based on an existing report with default
	 *  values.
	 */
	public NbPeriodicReport(NbPeriodicReport report) {
		super(report);
		setValue(new StructType());
		setLabel(report.getLabel());
	}
	
	/** Creates a new report with default values.  This is used when setting up
	 *  a 'send periodic sms/report/email' action.
	 */
	public NbPeriodicReport(String varid, String classpath) {
		super(varid, classpath);
		setValue(new StructType());
	}
	
	protected NbPeriodicReport() {
	}

	public boolean isNBC() {
		String id = getId();
		return ((id.endsWith("nbc") || id.endsWith("NBC")));		
	}

	/** True is a schedule is enabled.  Note this does not need to be false
	 *  if an interval is set, or when sending a report immediately.
	 */
	public boolean isEnabled() {
		return getStruct().getBoolean(FIELD_ENABLE);
	}
	
	public void setEnabled(boolean v) {
		getStruct().putBool(FIELD_ENABLE, v);
	}
	
	public String getSchedule() {
		return getStruct().getStringValue(FIELD_SCHEDULE);
	}
	
	public void setSchedule(String v) {
		getStruct().setString(FIELD_SCHEDULE, v);
	}
	
	/** In minutes.
	 */
	public int getInterval() {
		return getStruct().getInt(FIELD_INTERVAL);
	}
	
	public void setInterval(int v) {
		getStruct().setUInt32(FIELD_INTERVAL, v);
	}
	
	public boolean isIncludePictures() {
		return getStruct().getBoolean(FIELD_INCPIX);
	}
	
	public void setIncludePictures(boolean v) {
		getStruct().putBool(FIELD_INCPIX, v);
	}
	
	public boolean isIncludeGraphs() {
		return getStruct().getBoolean(FIELD_INCGRAPHS);
	}
	
	public void setIncludeGraphs(boolean v) {
		getStruct().putBool(FIELD_INCGRAPHS, v);
	}
	
	public boolean isIncludeMaps() {
		return getStruct().getBoolean(FIELD_INCMAPS);
	}
	
	public void setIncludeMaps(boolean v) {
		getStruct().putBool(FIELD_INCMAPS, v);
	}
	
	public int getGraphTime() {
		return getStruct().getInt(FIELD_GRAPHTIME);
	}
	
	public void setGraphTime(int v) {
		getStruct().setUInt32(FIELD_GRAPHTIME, v);
	}
	
	public int getSensorPriority() {
		Int32Type v = (Int32Type)getStruct().get(FIELD_SENSOR_PRIORITY);
		if (v != null) {
			return v.intValue();
		} else {
			return 30;
		}
	}
	
	public void setSensorPriority(int v) {
		getStruct().setInt32(FIELD_SENSOR_PRIORITY, v);
	}
	
	public int getGraphPriority() {
		Int32Type v = (Int32Type)getStruct().get(FIELD_GRAPH_PRIORITY);
		if (v != null) {
			return v.intValue();
		} else {
			return 30;
		}
	}
	
	public void setGraphPriority(int v) {
		getStruct().setInt32(FIELD_GRAPH_PRIORITY, v);
	}
	
	/** Returns true if this report supports graphs, which depends
	 *  on whether or not this version of firmware is returning the
	 *  appropriate varid elements.
	 */
	public boolean supportsGraphs() {
		/* It is arguable if this is the right set of slots to examine.
		 */
		return ((getStruct().get(FIELD_GRAPH_PRIORITY) != null) && 
				(getStruct().get(FIELD_GRAPHTIME) != null));
	}
}
