package com.obmenix.varlib;

/**
 * Something that has a name to show to the user.
 */
public interface Displayable {
    /**
     * @return the name to show
     */
    String getDisplayName();
}
