/*
 * Models a relay output sensor whose value is a struct tagged with class BUTTON or SWITCH, version
 * 1 and a nested parms struct. The constructors build that struct from ButtonParms or SwitchParms
 * and store it with setValue. They either start fresh with a fixed name pattern and path or build
 * on an existing relay output. Reads depend on the stored class: isButton decides which parms
 * wrapper getSensorLabel builds.
 */
package com.calvator.parser.variable;

import com.calvator.parser.datatype.Int64Type;
import com.calvator.parser.datatype.StructType;

public class NbRelayOutType extends NbSensorType {

	public NbRelayOutType() {
	}

	public NbRelayOutType(final ButtonParms parms) {
		super("nbRelayOutType_*", "/nbRelayOutType");
		this.setValue(this.createButtonStruct(parms));
	}

	public NbRelayOutType(final SwitchParms parms) {
		super("nbRelayOutType_*", "/nbRelayOutType");
		this.setValue(this.createSwitchStruct(parms));
	}

	public NbRelayOutType(final NbRelayOutType relayOut, final ButtonParms parms) {
		super(relayOut);
		this.setValue(this.createButtonStruct(parms));
	}

	public NbRelayOutType(final NbRelayOutType relayOut, final SwitchParms parms) {
		super(relayOut);
		this.setValue(this.createSwitchStruct(parms));
	}

	public ButtonParms getButtonParms() {
		// Wraps the nested parms struct whatever the class is, so on a SWITCH relay this reads
		// switch parms through the button wrapper.
		return new ButtonParms((StructType) this.getStruct().get("parms"));
	}

	public SwitchParms getSwitchParms() {
		return new SwitchParms((StructType) this.getStruct().get("parms"));
	}

	public boolean isButton() {
		boolean rc = false;

		final String clazz = this.getSensorClass();
		if (clazz != null) {
			// Any other class, and a null class, counts as a switch in getSensorLabel.
			rc = clazz.equals("BUTTON");
		}

		return rc;
	}

	private StructType createSwitchStruct(final SwitchParms parms) {
		final StructType struct = new StructType();
		struct.setString("class", "SWITCH");
		// The version is fixed at 1 for both kinds, matching createButtonStruct.
		struct.put("ver", new Int64Type(1L));
		struct.put("parms", parms.getStruct());
		return struct;
	}

	private StructType createButtonStruct(final ButtonParms parms) {
		final StructType struct = new StructType();
		struct.setString("class", "BUTTON");
		struct.put("ver", new Int64Type(1L));
		struct.put("parms", parms.getStruct());
		return struct;
	}

	@Override
	public String getSensorLabel() {
		String sensorLabel = null;

		if (this.isButton()) {
			sensorLabel = this.getButtonParms().getSensorLabel();
		}
		else {
			sensorLabel = this.getSwitchParms().getSensorLabel();
		}

		return sensorLabel;
	}

}
