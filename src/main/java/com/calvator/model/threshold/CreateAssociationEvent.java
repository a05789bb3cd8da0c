/*
 * Carries a threshold policy association as an event payload. The association is set once in the
 * constructor and is only read back afterwards.
 */
package com.calvator.model.threshold;

import com.obmenix.varlib.model.threshold.ThresholdPolicyAssociation;

public class CreateAssociationEvent extends ThresholdPolicyAssociationEvent {

	private final ThresholdPolicyAssociation association;
	
	public CreateAssociationEvent(final ThresholdPolicyAssociation association) {
		
		this.association = association;
	}
	
	public ThresholdPolicyAssociation getAssociation() {
		
		return association;
	}
}
