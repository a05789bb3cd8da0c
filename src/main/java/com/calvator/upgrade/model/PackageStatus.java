/*
 * Lists four package states: unknown, installed, available and downloaded.
 */
package com.calvator.upgrade.model;

public enum PackageStatus {
    UNKNOWN, INSTALLED, AVAILABLE, DOWNLOADED;
}
