/*
 * Groups InfoFile entries under the INFO type with no reboot and order 0, looks one up by its
 * display value, and wraps their XML in an infoset element.
 */
package com.calvator.upgrade.model;

public class InfoSet extends FileSet<InfoFile> {

    // ---------- tags for InfoSet --------------
    public static final String TAG_INFOSET = "infoset";

    public InfoSet() {
        super(UpgradeFileType.INFO, false, 0);
    }

    public InfoFile getInfoFile(String displayAttr) {
        // Returns the first file, in insertion order, whose display equals displayAttr, or null
        // when none matches or displayAttr is null.
        if ( displayAttr != null ) {
            for ( InfoFile infoFile : getFiles() ) {
                if ( infoFile.getDisplay().equals(displayAttr) ) {
                    return infoFile;
                }
            }
        }
        return null;
    }

    @Override
    public String toXml() {
        StringBuilder sb = new StringBuilder();
        sb.append("<" + TAG_INFOSET + ">");
        // Each file's XML is appended in insertion order.
        for ( InfoFile f : this.getFiles() ) {
            sb.append(f.toXml());
        }
        sb.append("</" + TAG_INFOSET + ">");
        return sb.toString();
    }
}
