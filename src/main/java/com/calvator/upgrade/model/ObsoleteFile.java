package com.calvator.upgrade.model;

/**
 * ObsoleteFile represents a file defined in a relase that has been removed from the system once the device has
 * completed a release. Details about its origination relase, and the file remove phase are contained in the
 * ObsoleteSet. ObsoleteSet is a collection of ObsoleteFiles.
 */
public class ObsoleteFile implements UpgradeFile {
    // ----------- private data members ----------------
    private final String _name;

    // ----------- constructors --------------------
    public ObsoleteFile(String name) {
        _name = name;
    }

    // ---------- operations -------------------

    public String getName() {
        return _name;
    }

    /**
     * Always 0, as an obsolete file only names a file to remove.
     */
    public int getSize() {
        return 0;
    }

    /**
     * Only the name attribute is written; there is no display attribute as in InfoFile.
     */
    public String toXml() {
        return "<file name=\"" + _name + "\"/>";
    }
}
