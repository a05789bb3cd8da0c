package com.calvator.parser.variable;

/**
 * Interface indicating that a specific object provides an icon name.
 */
public interface NbIconable
{
    public static final String SLOT_ENC_MENU_ICONS = "nbEncMenuIcons";
    public static final String IMAGE_DIRECTORY = "/menu-images/";

    /**
    * @return An icon file name for a given enclosure menu.
    */
    public String getIconName();
};
