package com.calvator.device;

import java.util.ResourceBundle;

public abstract class ConfigDeviceUtils
{

    private ConfigDeviceUtils()
    {
        // private default constructor to ensure this class is static
    }

    /**
     * Return the nls string base class name
     * 
     * @return the bundle base name
     */
    public static String getBundleBaseName()
    {
        return "com.calvator.device.ResourceBundle";
    }

    /**
     * Return the nls string base class
     * 
     * @return the bundle object
     */
    public static ResourceBundle getBundle()
    {
        return ResourceBundle.getBundle(getBundleBaseName());
    }
}
