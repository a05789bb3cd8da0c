/*
 * Event whose only payload is a policy id, fixed at construction, for a deleted association.
 */
package com.calvator.model.threshold;

public class DeleteAssociationEvent extends ThresholdPolicyAssociationEvent {

	private final String policyId;
	
	public DeleteAssociationEvent(final String policyId) {
	
		this.policyId = policyId;
	}
	
	public String getPolicyId() {
		
		return policyId;
	}
}
