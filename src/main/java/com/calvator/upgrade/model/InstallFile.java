package com.calvator.upgrade.model;

/**
 * InstallFile defines the upgrade file that is used during the install process. They represent the file system
 * operations (copy, move, delete) that takes place during installation as well as the hints used to associate a file
 * with the upgrade media for the device. These hints include size, md5 checksum, fileName, and fingerprint. Except for
 * the file name, these values change per release during the development of the file and contain hints, in the case of
 * size, or 100% certainty, in the case of md5, of the file that is on the disk.
 */
public class InstallFile implements UpgradeFile {

    private final String _name;
    private int _size;
    private String _md5;
    private String _fingerPrint;

    public InstallFile(String name, int size, String md5, String fingerPrint) {
        _name = name;
        _size = size;
        _md5 = md5;
        _fingerPrint = fingerPrint;
    }

    public String getName() {
        return _name;
    }

    public void setSize(int size) {
        _size = size;
    }

    public int getSize() {
        return _size;
    }

    public void setMD5(String md5) {
        _md5 = md5;
    }

    public String getMD5() {
        return _md5;
    }

    public String getFingerPrint() {
        return _fingerPrint;
    }

    public void setFingerPrint(String fingerPrint) {
        _fingerPrint = fingerPrint;
    }

    @Override
    public String toXml() {
        return new StringBuilder().append("<").append("file").append(" ").append("name")
                .append("=\"").append(_name).append("\" ").append("size").append("=\"").append(_size).append("\" ")
                .append("md5").append("=\"").append(_md5).append("\" ").append("fp").append("=\"")
                .append(_fingerPrint).append("\"").append("/>").toString();
    }
}
