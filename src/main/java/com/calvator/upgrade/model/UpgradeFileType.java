/*
 * Enumerates four upgrade file kinds; identity checks single out RPM and EXE.
 */
package com.calvator.upgrade.model;

public enum UpgradeFileType {

    RPM, INFO, OTHER, EXE;

    public boolean isRPM() {
        return this == RPM;
    }

    public boolean isEXE() {
        return this == EXE;
    }
}
