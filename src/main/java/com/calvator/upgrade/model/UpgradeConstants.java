package com.calvator.upgrade.model;

public final class UpgradeConstants {
    public static final String UPGRADE_HOST = "updates.vendor.example";
    public static final String UPGRADE_DIR = "isxc/legacy/upgrade";
    public static final String PACKAGE_LIST = "nbcpkg.lst";

    public static final String FILESET_MARKER = "fileset";

    /**
     * Package definition file name. This special manifest file contains all the meta
     * data for the upgrade as well as specifying all files included and their MD5 sums.
     * All packages MUST define this file at the root.
     */
    public static final String PACKAGE_FILENAME = "pkg.xml";
    public static final String NBC_UPGRADE_TMP_DIR = "/data/tmp/upgrade";
    public static final String NBC_UPGRADE_CMD = "/usr/bin/dnf";
    public static final String NBC_UPGRADE_PKG_DIR = "/etc/nbc/upgrade";
    public static final String STATUS_FILE = "UPGRADE_STATUS";

    private UpgradeConstants() {
        // Do Nothing - prevent object instantiation
    }
}
