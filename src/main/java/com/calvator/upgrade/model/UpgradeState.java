package com.calvator.upgrade.model;

/**
 * Declaration order fixes ordinal(). Reordering changes ordinal and compareTo results.
 */
public enum UpgradeState {

    IN_PROGRESS, //An active Upgrade is being performed
    REBOOTING, //a reboot is needed after an upgrade (may include reboots within the upgrade itself)
    COMPLETE; //an upgrade is complete, with either success or failure

}
