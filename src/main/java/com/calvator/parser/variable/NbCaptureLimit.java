package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;

public class NbCaptureLimit extends Variable<DataType>
{
  /* Restrict access to constructor */
  protected NbCaptureLimit()
  {
  }
  
  /**
   * Get the maximum duration of a pix capture.
   *
   * @return int maximum duration of an image capture.
   */
  public int getMaxDuration() 
  {
    return getStruct().getInt(FIELD_MAX_DURATION);
  }

  
  /**
   * Get the maximum size of all pix captures.
   * 
   * @return long maximum total capture size.
   */
  public long getTotalSizeLimit() 
  {
    return getStruct().getUInt32(FIELD_TOTAL_SIZELIMIT);
  }

  
  /**
   * Get the maximum size for pre-event captures.
   * 
   * @return long maximum pre-event capture size.
   */
  public long getPreEventPixSizeLimit() 
  {
    return getStruct().getUInt32(FIELD_PREEVENT_PIX_SIZELIMIT);
  }

  
  /**
   * Get the maximum pre-event pix capture rate.
   * 
   * @return double pix capture rate.
   */
  public double getPreEventPixRateLimit() 
  {
    return getStruct().getDouble(FIELD_PREEVENT_PIX_RATELIMIT);
  }

  
  /**
   * Get whether pre-event audio recording feature is 
   * supported.
   * 
   * @return boolean true if pre-event audio is supported
   */
  public boolean isPreEventAudioSupport() 
  {
    return getStruct().getBoolean(FIELD_PREEVENT_AUDIO_SUPPORT);
  }
  

  
  private static final String FIELD_MAX_DURATION = "maxduration";
  private static final String FIELD_PREEVENT_AUDIO_SUPPORT = "preeventaudiosupport";
  private static final String FIELD_PREEVENT_PIX_RATELIMIT = "preeventpixratelimit";
  private static final String FIELD_PREEVENT_PIX_SIZELIMIT = "preeventpixsizelimit";
  private static final String FIELD_TOTAL_SIZELIMIT = "totalsizelimit";
}
