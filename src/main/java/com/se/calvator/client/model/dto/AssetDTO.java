package com.se.calvator.client.model.dto;

import com.se.calvator.common.model.dto.BaseDTO;

import org.codehaus.jackson.annotate.JsonSubTypes;

/**
 * Base class of the assets (pods and sensors); the "nbType" property tells which one an asset is.
 */
@JsonSubTypes({
    @JsonSubTypes.Type(value = PodAssetDTO.class, name = "POD"),
    @JsonSubTypes.Type(value = SensorAssetDTO.class, name = "SENSOR") })
public abstract class AssetDTO extends BaseDTO {
}
