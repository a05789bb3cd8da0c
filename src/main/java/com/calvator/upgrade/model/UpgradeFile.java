package com.calvator.upgrade.model;

import com.calvator.util.ToXml;

/**
 * Interface for representing a file residing in a package.
 */
public interface UpgradeFile extends ToXml {

    String TAG_FILE = "file";
    String ATTRIBUTE_NAME = "name";
    String ATTRIBUTE_SIZE = "size";
    String ATTRIBUTE_MD5 = "md5";
    String ATTRIBUTE_DISPLAY = "display";
    String ATTRIBUTE_FINGER_PRINT = "fp";

    String getName();
}
