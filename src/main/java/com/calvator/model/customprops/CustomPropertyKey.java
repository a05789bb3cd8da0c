package com.calvator.model.customprops;

/**
 * The key of a custom property: its ID and the property name users see.
 */
public class CustomPropertyKey {
    private final int id;
    private final String propertyName;

    public CustomPropertyKey(int id, String propertyName) {
        this.id = id;
        this.propertyName = propertyName;
    }

    public int getId() {
        return this.id;
    }

    public String getPropertyName() {
        return this.propertyName;
    }
}
