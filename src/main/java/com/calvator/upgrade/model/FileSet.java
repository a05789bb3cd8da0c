/*
 * Holds a list of upgrade files of one type, together with a reboot flag, an order value and a
 * description, while subclasses supply the XML form. Sets compare by their order value alone, so
 * sorting a list of sets arranges them by ascending order.
 */
package com.calvator.upgrade.model;

import com.calvator.util.ToXml;

import java.util.ArrayList;
import java.util.Collection;

/**
 * FileSet is a collection of UpgradeFile objects with an associated order value. This
 * order value is used to determine the order in which the file sets are copied and/or
 * installed in the device.
 */
public abstract class FileSet<T extends UpgradeFile> implements Comparable<FileSet<T>>, ToXml {
    public static final String ATTRIBUTE_ORDER = "order";
    public static final String ATTRIBUTE_REBOOT = "reboot";
    public static final String ATTRIBUTE_TYPE = "type";
    public static final String ATTRIBUTE_DESCRIPTION = "description";

    // ------- private data members -----------------
    private boolean _rebootRequired;
    /**
     * The list is final and keeps files in insertion order; getFiles returns this same list rather
     * than a copy, so changes made through it change the set.
     */
    private final ArrayList<T> _fileList;
    private int _order;
    private UpgradeFileType _type;
    private String _description;

    // ---------------- constructors --------------------

    public FileSet(UpgradeFileType type) {
        // The shorter constructors default to no reboot, order 0 and an empty description.
        this(type, false, 0, "");
    }

    public FileSet(UpgradeFileType type, boolean rebootRequired) {
        this(type, rebootRequired, 0, "");
    }

    public FileSet(UpgradeFileType type, boolean rebootRequired, int order) {
        this(type, rebootRequired, order, "");
    }

    public FileSet(UpgradeFileType type, boolean rebootRequired, int order, String description) {
        _type = type;
        _rebootRequired = rebootRequired;
        _fileList = new ArrayList<T>();
        _order = order;
        _description = description;
    }

    // ------------ operations --------------

    public void addFile(T file) {
        _fileList.add(file);
    }

    public Collection<T> getFiles() {
        return _fileList;
    }

    public void setRebootRequired(boolean rebootRequired) {
        _rebootRequired = rebootRequired;
    }

    public boolean isRebootRequired() {
        return _rebootRequired;
    }

    public void setOrder(int order) {
        _order = order;
    }

    public int getOrder() {
        return _order;
    }

    public void setType(UpgradeFileType type) {
        _type = type;
    }

    public UpgradeFileType getType() {
        return _type;
    }

    public void setDescription(String description) {
        _description = description;
    }

    public String getDescription() {
        return _description;
    }

    /**
     * Only the order value is compared, so type, reboot flag, description and files are ignored,
     * and two sets with equal order compare as 0. For example, orders 2 and 5 give a negative
     * result, so the order-2 set sorts first.
     */
    public int compareTo(FileSet<T> otherSet) {
        return Integer.valueOf(_order).compareTo(Integer.valueOf(otherSet.getOrder()));
    }

    // ------------ ToXml implementation ---------------

    @Override
    public abstract String toXml();
}
