/*
 * File set for a captured graph that adds start and end times, sensor id, X and Y resolution, and
 * an image URL built from the variable id.
 */
package com.calvator.parser.variable;

import com.calvator.parser.datatype.UtcType;

public class NbGraphFileSet extends NbFileSet
{
  // Field names
  private static final String FIELD_STARTTIME = "starttime";
  private static final String FIELD_ENDTIME = "endtime";
  private static final String FIELD_SENSOR_ID = "sensor_id";
  private static final String FIELD_XRES = "xres";
  private static final String FIELD_YRES = "yres";
  
  
  /**
   * Returns the raw UtcType value without the ×1000 scaling used by getCreateTimeInMillis; the
   * value is 0 when the field is missing.
   */
  public long getStartTime()
  {
    UtcType utc = (UtcType) getStruct().get(FIELD_STARTTIME);
    if (utc != null) {
      return utc.getValue();
    }
    
    return 0;
  }
  

  public long getEndTime()
  {
    UtcType utc = (UtcType) getStruct().get(FIELD_ENDTIME);
    if (utc != null) {
      return utc.getValue();
    }
    
    return 0;
  }
  

  /**
   * Read from the struct's sensor_id field, not from a variable-level slot.
   */
  public String getSensorId()
  {
    return getStruct().getStringValue(FIELD_SENSOR_ID);
  }
  

  public int getXResolution()
  {
    return getStruct().getInt(FIELD_XRES);
  }
  

  public int getYResolution()
  {
    return getStruct().getInt(FIELD_YRES);
  }
  

  public String getURL()
  {
    // For id "g1" this gives "/capture/g1/file0.jpg".
    return "/capture/" + getId() + "/file0.jpg";
  }
  
}
