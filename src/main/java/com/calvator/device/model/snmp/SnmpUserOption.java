/*
 * An immutable on/off option for an SNMP device, with an id, a label, a value and an optional
 * prerequisite id; changing the value means building a new instance.
 */
package com.calvator.device.model.snmp;

import java.util.ArrayList;
import java.util.List;

/**
 * A boolean option of an SNMP device, identified by its id.
 */
public class SnmpUserOption {

  private final String _id;
  private final String _label;
  private final String _prereq;
  private final boolean _value;

  /**
   * Builds a new modifiable list on every call, holding four options that are each false and have
   * no prerequisite.
   */
  public static List<SnmpUserOption> getPreBotzWare27Options() {
    List<SnmpUserOption> opts = new ArrayList<SnmpUserOption>(2);

    opts.add(new SnmpUserOption("crawl_interfaces", "snmp.opt.crawl_interfaces", false));
    opts.add(new SnmpUserOption("adv_crawlers", "snmp.opt.adv_crawlers", false));
    opts.add(new SnmpUserOption("nbOfflinePingFail", "snmp.opt.nbOfflinePingFail", false));
    opts.add(new SnmpUserOption("nbOfflineScanFail", "snmp.opt.nbOfflineScanFail", false));

    return opts;
  }

  public SnmpUserOption(String id, String label, boolean value) {
    this(id, label, value, null);
  }
  public SnmpUserOption(String id, String label, boolean value, String prereq) {
    super();
    _id = id;
    _label = label;
    _value = value;
    _prereq = prereq;
  }

  public String getId() {
    return _id;
  }

  public String getLabel() {
    return _label;
  }

  public boolean getValue() {
    return _value;
  }

  public String getPrerequisiteId() {
    return _prereq;
  }

  /**
   * Equal only for the exact same class with the same id and value; hashCode uses the id alone,
   * which stays consistent because equal options share ids. A null id throws here and in hashCode.
   */
  @Override
  public boolean equals(Object obj) {
    if (obj == null || obj.getClass().equals(getClass()) == false) {
      return false;
    }

    SnmpUserOption other = (SnmpUserOption)obj;
    return getId().equals(other.getId()) && getValue() == other.getValue();
  }

  @Override
  public int hashCode() {
    return _id.hashCode();
  }

  @Override
  public String toString() {
    return getId() + ": " + getValue();
  }
}
