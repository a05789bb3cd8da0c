/*
 * Renders a set of obsolete files as one obsoleteset XML element carrying order and reboot
 * attributes, with each file's own XML nested inside.
 */
package com.calvator.upgrade.model;

public class ObsoleteSet extends FileSet<ObsoleteFile> {

    // ---------- tags for obsolete file --------------
    public static final String TAG_OBSOLETESET = "obsoleteset";

    public ObsoleteSet() {
        super(UpgradeFileType.OTHER, false, 0);
    }

    @Override
    public String toXml() {
        StringBuilder sb = new StringBuilder();
        // Only order and reboot are written, not type or description; reboot appears as "yes" or
        // "no".
        sb.append("<" + TAG_OBSOLETESET + " " + ATTRIBUTE_ORDER + "=\"" + this.getOrder() + "\" " + ATTRIBUTE_REBOOT
                + "=\"" + (this.isRebootRequired() ? "yes" : "no") + "\">");
        // Children follow the order getFiles returns them in.
        for ( ObsoleteFile f : this.getFiles() ) {
            sb.append(f.toXml());
        }
        sb.append("</" + TAG_OBSOLETESET + ">");
        return sb.toString();
    }

}
