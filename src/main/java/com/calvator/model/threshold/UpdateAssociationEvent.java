/*
 * Describes a change to an existing association: its id, its policy id, and the threshold ids that
 * were added and removed. All four values are fixed in the constructor and returned as given. The
 * collections are the caller's own objects, so later changes to them show through.
 */
package com.calvator.model.threshold;

import java.util.Collection;

public class UpdateAssociationEvent extends ThresholdPolicyAssociationEvent {

    private final Collection<String> thresholdsAdded;
    private final Collection<String> thresholdRemoved;
    private final String policyId;
    private final String associationId;

    public UpdateAssociationEvent(final String associationId, final String policyId, final Collection<String> thresholdsAdded, final Collection<String> thresholdsRemoved) {
        this.associationId = associationId;
        this.policyId = policyId;
        this.thresholdsAdded = thresholdsAdded;
        this.thresholdRemoved = thresholdsRemoved;
    }

    public Collection<String> getThresholdsAdded() {
        return this.thresholdsAdded;
    }

    public Collection<String> getThresholdRemoved() {
        return this.thresholdRemoved;
    }

    public String getPolicyId() {
        return this.policyId;
    }

    public String getAssociationId() {
        return this.associationId;
    }
}
