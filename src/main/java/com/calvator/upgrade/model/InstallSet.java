package com.calvator.upgrade.model;

/**
 * InstallSet is a collection of UpgradeFile objects that make up a set of files to be installed by the upgrade service
 * on the device.
 */
public class InstallSet extends FileSet<InstallFile> {

    // ------ tags for InstallSet -------------
    public static final String TAG_FILESET = "fileset";

    // ------ constructors ---------
    public InstallSet() {
        super(UpgradeFileType.OTHER);
    }

    @Override
    public String toXml() {
        StringBuilder sb = new StringBuilder().append("<").append(TAG_FILESET).append(" ").append(ATTRIBUTE_TYPE)
                .append("=\"").append(this.getType().name().toLowerCase()).append("\" ").append(ATTRIBUTE_ORDER)
                .append("=\"").append(this.getOrder()).append("\" ").append(ATTRIBUTE_REBOOT).append("=\"")
                .append(this.isRebootRequired() ? "yes\" " : "no\" ").append(ATTRIBUTE_DESCRIPTION).append("=\"")
                .append(this.getDescription()).append("\" ").append(">");
        for ( InstallFile f : this.getFiles() ) {
            sb.append(f.toXml());
        }
        return sb.append("</").append(TAG_FILESET).append(">").toString();
    }

}
