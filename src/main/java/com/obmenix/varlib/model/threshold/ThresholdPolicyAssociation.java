package com.obmenix.varlib.model.threshold;

import java.io.Serializable;

/**
 * Ties a threshold policy to the sensors it applies to; carried by the
 * association events.
 */
public class ThresholdPolicyAssociation implements Serializable {
	private static final long serialVersionUID = 1L;
}
