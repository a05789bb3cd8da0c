package com.calvator.model.devices;

/** Container for device label settings */
public class DeviceLabelSettings {
   private String deviceId;
   private boolean useDefaultLabel;
   private String label;

   /** @return device ID */
   public String getDeviceId() {
      return deviceId;
   }

   /** Set device ID */
   public void setDeviceId(String deviceId) {
      this.deviceId = deviceId;
   }

   /** @return if should use default label */
   public boolean useDefaultLabel() {
      return useDefaultLabel;
   }

   /** Set if should use default label */
   public void setUseDefaultLabel(boolean useDefaultLabel) {
      this.useDefaultLabel = useDefaultLabel;
   }

   /** @return label */
   public String getLabel() {
      return label;
   }

   /** Set label */
   public void setLabel(String label) {
      this.label = label;
   }
}
