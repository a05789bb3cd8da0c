package com.obmenix.varlib.model.sensors;

import com.obmenix.botzware.interfaces.nbVarStruct;

/**
 * A type of sensor, kept as a struct (a map shows the sensors of one type).
 */
public class SensorType {

    private final nbVarStruct _struct;

    public SensorType(nbVarStruct struct) {
        _struct = struct;
    }

    public nbVarStruct getStruct() {
        return _struct;
    }
}
