/*
 * Describes what an SNMP device add can offer: four support flags plus lists of user options and
 * alert profiles. The lists are final and start empty, so the setters replace their contents in
 * place and the getters hand back the same list objects.
 */
package com.calvator.device.model.snmp;

import com.calvator.parser.variable.NbAlertProfile;

import java.util.ArrayList;
import java.util.List;

public class SnmpCapabilities {

  private final List<SnmpUserOption> _options = new ArrayList<SnmpUserOption>();
  private final List<NbAlertProfile> _alertProfiles = new ArrayList<NbAlertProfile>();
  
  private boolean _isV3Supported;
  private boolean _isScrubSensorsSupported;
  private boolean _isOfflineAlertSeveritySupported;
  private boolean _isLabelSupported;

  public boolean isVersion3Supported() {
    return _isV3Supported;
  }

  public void setVersion3Supported(boolean v3) {
    _isV3Supported = v3;
  }

  public boolean isScrubSensorsSupported() {
    return _isScrubSensorsSupported;
  }

  public void setScrubSensorsSupported(boolean scrub) {
    _isScrubSensorsSupported = scrub;
  }

  public boolean isOfflineAlertSeveritySupported() {
    return _isOfflineAlertSeveritySupported;
  }

  public void setOfflineAlertSeveritySupported(boolean offlineAlertSev) {
    _isOfflineAlertSeveritySupported = offlineAlertSev;
  }

  public boolean isLabelSupported() {
    return _isLabelSupported;
  }

  public void setLabelSupported(boolean label) {
    _isLabelSupported = label;
  }

  /**
   * Returns the backing list typed as Iterable, so later adds or setUserOptions calls show through
   * a reference taken earlier.
   */
  public Iterable<SnmpUserOption> getUserOptions() {
    return _options;
  }

  public void addUserOption(SnmpUserOption opt) {
    _options.add(opt);
  }

  public void setUserOptions(List<SnmpUserOption> opts) {
    _options.clear();
    _options.addAll(opts);
  }

  public List<NbAlertProfile> getAlertProfiles() {
    return _alertProfiles;
  }

  public void addAlertProfile(NbAlertProfile alertProfile) {
    _alertProfiles.add(alertProfile);
  }

  /**
   * Clears before copying, so passing the list returned by getAlertProfiles leaves it empty; a
   * null argument throws from addAll.
   */
  public void setAlertProfiles(List<NbAlertProfile> alertProfiles) {
    _alertProfiles.clear();
    _alertProfiles.addAll(alertProfiles);
  }
}
