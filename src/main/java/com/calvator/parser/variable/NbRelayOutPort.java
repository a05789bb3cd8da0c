package com.calvator.parser.variable;

import com.calvator.nls.NLSComparator;
import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.StructType;
import com.calvator.parser.datatype.VaridType;

/**
 * Define a Relay Output variable type.
 */
public class NbRelayOutPort
	extends NbPort
	{
	//------------------------------------------------------------------------
	//   Constants
	//------------------------------------------------------------------------
	public static final String SLOT_RELAY_SENSOR_DEF = "nbRelayOutDef";
	
	private static final String FIELD_TYPEID = "typeid";

	//------------------------------------------------------------------------
	//   API
	//------------------------------------------------------------------------
	/** 
	 * Returns true if this variable identifies a relay out type which matches
	 * the supplied type parameter.
	 * 
	 * @param type - The target type.
	 * @return boolean
	 */
	public boolean isType(NbRelayOutType type) {
		return type.getId().equals(this.getTypeId());
		}

	/**
	 * Returns the type identifier for this port, or null if no relay out
	 * definition is set.
	 * 
	 * @return String
	 */
	@Override
	public String getTypeId() {
		
		StructType struct = (StructType)this.get(SLOT_RELAY_SENSOR_DEF);
		if (struct != null) {
			return struct.getStringValue(FIELD_TYPEID);
			}
		return null;
		}

	/** 
	 * Sets the relay out type for this port.
	 * 
	 * @param type
	 */
	public void setRelayOutType(NbRelayOutType type) {
		if (type != null) {
			StructType struct = (StructType)type.getValue();
			struct.put(FIELD_TYPEID, new VaridType(type.getId()));
			this.put(SLOT_RELAY_SENSOR_DEF, struct);
			}
		else {
			this.remove(SLOT_RELAY_SENSOR_DEF);
			}
		}
	
	/**
	 * Returns the sensor class related to this relay out.
	 * 
	 * @return String
	 */
	public String getSensorClass() {
		
		StructType struct = (StructType)this.get(SLOT_RELAY_SENSOR_DEF);
		if (struct != null) {
			return struct.getStringValue("class");
			}
		return null;
		}
	
	public StructType getRelayOutDefinition() {
		
		return (StructType)this.get(SLOT_RELAY_SENSOR_DEF);
		}
	
	/** 
	 * Compares two relay out ports by their default labels.
	 * 
	 * @param obj
	 * @return int
	 */
	@Override
	public int compareTo(Variable<DataType> obj) {
		NbRelayOutPort port = (NbRelayOutPort)obj;
		return NLSComparator.getInstance().compare(getDefaultLabel(), port.getDefaultLabel());
		}
	}
