package com.calvator.model.report;

import com.calvator.model.customprops.CustomProperty;

/**
 * Looks up CustomProperty objects.
 * 
 */
public interface IReportCustomPropertyDataHelper  {
	/**
	 * From keyID gets the customProperty object
	 * @param agentId Host
	 * @param keyId id of the custom property key
	 * @return CustomProperty object with the  key of the keyId
	 */
	CustomProperty getCustomProperty(final String agentId, final int keyId);
}
