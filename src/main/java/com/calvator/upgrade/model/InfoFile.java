package com.calvator.upgrade.model;

/**
 * InfoFile is an UpgradeFile that describes additional information for a set of files. This information could be release
 * notes, cautionary statements, or other notable items.
 */
public class InfoFile implements UpgradeFile {
    // --------- static data members --------------
    public static final String DISPLAY_NOTES = "notes";
    public static final String DISPLAY_WARNING = "warning";

    // -------- private data members -------------
    private final String _name;
    private final String _display;

    // ------------ constructors --------------------

    public InfoFile(String name, String display) {
        _name = name;
        _display = display;
    }

    public String getName() {
        return _name;
    }

    public String getDisplay() {
        return _display;
    }

    @Override
    public String toXml() {
        return new StringBuilder().append("<").append("file").append(" ").append("name")
                .append("=\"").append(_name).append("\" ").append("display").append("=\"").append(_display).append("\"/>")
                .toString();
    }
}
