package com.calvator.util;

/**
 * Version of a third-party plugin. Build strings are not compared.
 */
public class NBPluginVersion extends NBVersion {

  public NBPluginVersion(String version, String revision) {
    super(version, revision);
  }

  protected int compareByBuildStrings(NBVersion v) {
    return 0;
  }
}
