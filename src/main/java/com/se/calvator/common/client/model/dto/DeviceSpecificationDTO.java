/*
 * Pairs a set of device entity types with a set of severities as a BaseDTO.
 */
package com.se.calvator.common.client.model.dto;

import com.se.calvator.common.model.Severity;
import com.se.calvator.common.model.dto.BaseDTO;

import java.util.EnumSet;
import java.util.Set;

public class DeviceSpecificationDTO extends BaseDTO {

    /**
     * Both sets start as empty EnumSets, so the getters return null only after a setter is given
     * null; the setters accept any Set implementation.
     */
    private Set<EntityType> deviceTypes = EnumSet.noneOf(EntityType.class);

    private Set<Severity> severities = EnumSet.noneOf(Severity.class);

    public Set<EntityType> getDeviceTypes() {
        return deviceTypes;
    }

    public void setDeviceTypes(Set<EntityType> deviceTypes) {
        this.deviceTypes = deviceTypes;
    }

    public Set<Severity> getSeverities() {
        return severities;
    }

    public void setSeverities(Set<Severity> severities) {
        this.severities = severities;
    }
}
