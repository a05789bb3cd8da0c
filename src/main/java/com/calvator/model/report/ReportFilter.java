/*
 * Base for report filters that keep their settings in an nbVarStruct under string slot keys. The
 * no-argument constructor makes a new struct and writes the subclass's class label into it, while
 * the struct constructor wraps an existing struct as is. setRange stores both time bounds as
 * UInt32 values, which the start and end getters read back.
 */
package com.calvator.model.report;

import com.obmenix.botzware.interfaces.nbVarStruct;
import com.obmenix.varlib.VarUtils;
import com.obmenix.varlib.model.sensors.SensorHistory;

public abstract class ReportFilter{
    private static final String SLOT_START = "start";
    private static final String SLOT_END = "end";
    private static final String SLOT_CLASSLABEL = "classLabel";

    private final nbVarStruct _struct;
    
    protected ReportFilter() {
        _struct = VarUtils.makeStruct(null);
        // Runs the subclass's getClassLabel before subclass fields are initialized, so that
        // override must not depend on them.
        setClassLabel(getClassLabel());
    }

    protected ReportFilter(nbVarStruct struct) {
       _struct = struct;
    }
    
    /**
     * gets the classlabel of the filter. Must be overridden by subclasses.
     */
    public abstract String getClassLabel();
    private void setClassLabel(String classLabel) {
        _struct.put(SLOT_CLASSLABEL, VarUtils.makeString(classLabel));
    }
    
    public void setRange( long startTime, long endTime){
        _struct.put( SLOT_START, VarUtils.makeUInt32(startTime));            
        _struct.put( SLOT_END, VarUtils.makeUInt32(endTime));
    }
    public long getStartTime(){
        return VarUtils.getStructUInt32(_struct, SLOT_START);
    }
    
	public long getEndTime(){
        return VarUtils.getStructUInt32(_struct, SLOT_END);
    }    

	public abstract void filter(SensorHistory history);
	
    public abstract String toString();
	
    public nbVarStruct getStruct(){
		return _struct;
	}
}
