package com.calvator.model.customprops;

import java.util.Objects;

/**
 * Bean that represents a single row in the nbCustomProperty table.
 */
public class CustomProperty {

    /**
     * The id of the row in nbCustomProperty, or <= 0 if the
     * row has not yet been saved to the database.
     */
    private int id;

    /**
     * The id of the row in nbCustomPropertyKeys corresponding
     * to the key for this property.
     */
    private int customPropertyKeyId;

    /**
     * The friendly name of the entity that this property
     * instance is associated with.
     */
    private String associatedVarId;

    /**
     * The freeform value of the property.
     */
    private String value;

    /**
     * Default constructor.
     */
    public CustomProperty() {}

    /**
     * Set/get the id of the property in the database.
     *
     * The id will be <= 0 if the row has not yet been
     * saved to the database.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    /**
     * Set/get the id of the custom property key for this property.
     */
    public void setCustomPropertyKeyId(int customPropertyKeyId) {
        this.customPropertyKeyId = customPropertyKeyId;
    }

    public int getCustomPropertyKeyId() {
        return this.customPropertyKeyId;
    }

    /**
     * Set/get the freeform value of the property instance.
     */
    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * Set/get the friendly name of the object that this
     * property instance is associated with.
     */
    public void setAssociatedVarId(String associatedVarId) {
        this.associatedVarId = associatedVarId;
    }

    public String getAssociatedVarId() {
        return this.associatedVarId;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (obj instanceof CustomProperty) {
            CustomProperty other = (CustomProperty)obj;
            if (other.getId() == this.getId() &&
                other.getCustomPropertyKeyId() == this.getCustomPropertyKeyId() &&
                Objects.equals(other.getAssociatedVarId(), this.getAssociatedVarId()) &&
                Objects.equals(other.getValue(), this.getValue())) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        int hash = 1;
        hash = hash * 31 + getId();
        hash = hash * 31 + getCustomPropertyKeyId();
        hash = hash * 31 + (getAssociatedVarId() == null ? 0 : getAssociatedVarId().hashCode());
        hash = hash * 31 + (getValue() == null ? 0 : getValue().hashCode());
        return hash;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CustomProperty: (id=").append(id);
        sb.append(" customPropertyKeyId=").append(customPropertyKeyId);
        sb.append(" associatedVarId=").append(associatedVarId);
        sb.append(" value=").append(value);
        return sb.toString();
    }
}
