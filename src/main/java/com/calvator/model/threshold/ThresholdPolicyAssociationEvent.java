/*
 * Empty abstract base that adds nothing to ServerEvent. The association events extend it.
 */
package com.calvator.model.threshold;

import com.calvator.xfer.events.ServerEvent;

abstract public class ThresholdPolicyAssociationEvent extends ServerEvent {

}
