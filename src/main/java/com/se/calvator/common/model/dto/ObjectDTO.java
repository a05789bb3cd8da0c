package com.se.calvator.common.model.dto;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonTypeInfo;

/**
 * Base class for all NB750 data objects.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME, 
    include = JsonTypeInfo.As.PROPERTY, 
    property = "nbType")
@JsonIgnoreProperties(
    ignoreUnknown = true)
public abstract class ObjectDTO {

}
