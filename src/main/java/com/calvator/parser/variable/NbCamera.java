package com.calvator.parser.variable;

import com.calvator.camera.CameraBlockOutCapabilities;
import com.calvator.camera.CameraBlockOutSettings;
import com.calvator.camera.CameraCapabilities;
import com.calvator.camera.CameraMode;
import com.calvator.camera.CameraMotionCapabilities;
import com.calvator.camera.CameraMotionSettings;
import com.calvator.camera.SurveillanceCameraCapabilities;
import com.calvator.camera.SurveillanceCameraSettings;
import com.calvator.parser.datatype.BoolType;
import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.ListType;
import com.calvator.parser.datatype.NlsStringListType;
import com.calvator.parser.datatype.StringListType;
import com.calvator.parser.datatype.StringType;
import com.calvator.parser.datatype.StructType;
import com.calvator.parser.datatype.UInt32Type;

import java.awt.Dimension;
import java.text.MessageFormat;

import org.apache.log4j.Logger;

/**
 * Camera data held as named slots. Each "is...Supported" test checks only whether its slot is
 * present. Boolean getters read a missing slot as false.
 */
public class NbCamera extends Variable<DataType>
{	
  /* Restrict access to constructor */
  protected NbCamera()
  {
    // -1 marks a count as not yet read. Each count is computed on first use and then kept. No
    // setter in this class writes these list slots, so nothing here clears the cached value.
    _modeCount = -1;
    _tvFormatsCount = -1;
    _tvSourcesCount = -1;
    _overlayZonesCount = -1;
  }
  
  
  /**
   * Shallow clone constructor
   * @param cam The old camera
   */
  public NbCamera(final NbCamera cam)
  {
    super(cam);
    // The counts are reset rather than copied, so the copy recomputes them from its own slots. The
    // cached preset and quality wrappers start out null in the copy as well.
    _modeCount = -1;
    _tvFormatsCount = -1;
    _tvSourcesCount = -1;
    _overlayZonesCount = -1;
  }

  /**
   * Append the camera name to the pod name
   * @param podLabel the pod's label
   */
  public void setDisplayLabel( final String podLabel )
  {
    final String label = getLabel();
    // An empty camera label leaves the pod label unchanged. Otherwise the camera label is added in
    // parentheses, e.g. pod "Hall" and camera "Door" give "Hall (Door)".
    if( label.length() == 0)
    {
      super.setDisplayLabel(podLabel);
    }
    else
    {
      super.setDisplayLabel(podLabel + " (" + label + ')');
    }
  }
  
  
  /**
   * Get a URL to an image stream from the camera.
   * @param mode The capture mode
   * @param interval The refresh interval
   * @return The URL
   */
  public String getStreamURL(final int mode, final int interval)
  {
    return getStreamURL(mode, interval, false);
  }
  
  
  /**
   * Get a URL to an image stream from the camera, optionally the surveillance version.
   * @param mode The capture mode
   * @param interval The refresh interval
   * @param isSurveil true to use the surveil camera
   * @return The URL
   */
  public String getStreamURL(final int mode, final int interval, boolean isSurveil)
  {
    // The mode index is turned into its id before it goes into the path. For example, camera id
    // "cam1", mode 0 = "VGA" and interval 5 give "/imgstreams/cam1/VGA/campic.jpg?interval=5". The
    // surveil parameter is appended only when requested.
    return "/imgstreams/" + getId() + '/' + getMode(mode) + "/campic.jpg?interval=" + interval + (isSurveil ? "&surveil=true" : "");
  }

  
  /**
   * Get the Id of the enclosure which holds this camera
   * @return enclosure's id
   */
  public String getEnclosureId()
  {
    return getStringValue(SLOT_ENC_ID);
  }
  
  public CameraBalancePresets getBalancePresets()
  {
    if( _balancePresets == null )
    {
      // Built from the struct present at the first call and reused afterwards, so later
      // replacement of this slot is not reflected. The capture, motion and surveillance getters
      // build a fresh object on every call instead.
      _balancePresets = new CameraBalancePresets((StructType)get(SLOT_BALANCE_PRESETS));
    }
    return _balancePresets;
  }
  
  
  public CameraQualityModeInfo getQualityModeInfo()
  {
    if( _qualityInfo == null )
    {
      _qualityInfo = new CameraQualityModeInfo((StructType)get(SLOT_QUALITY_MODE_INFO));
    }
    return _qualityInfo;
  }
  
  
  public SurveillanceCameraSettings getSurveillanceSettings(String ...nbcCorrelator)
  {
    return new SurveillanceCameraSettings(this, nbcCorrelator);
  }
  
  
  public void setSurveillanceSettings(SurveillanceCameraSettings settings)
  {
    setSurveillanceSettings(settings, null);
  }
  
  
  /**
   * Apply surveillance camera settings. Allow elements which are not displayed to the user to
   * be preserved from the downloaded settings rather than reset to the default.
   * @param settings The new settings
   * @param mergePostSettings Send just these elements to the device along with the user's new settings.
   */
  public void setSurveillanceSettings(SurveillanceCameraSettings settings, SurveillanceCameraSettings mergePostSettings)
  {
    // mergePostSettings may be null, which is what the one-argument overload passes.
    put(SLOT_SURVEILLANCE_SETTINGS, settings.toStruct(mergePostSettings));
  }
  
  
  public CameraCaptureSettings getCaptureSettings()
  {
    return new CameraCaptureSettings((StructType)get(SLOT_CAPTURE_DEF));
  }
  
  
  public void setCaptureSettings(CameraCaptureSettings settings)
  {
    put(SLOT_CAPTURE_DEF, settings.getStruct());
  }
  
  
  public CameraMotionCapabilities getMotionCapabilities()
  {
    return new CameraMotionCapabilities(this);
  }
  
  
  public void setMotionCapabilities(CameraMotionCapabilities caps)
  {
    put(SLOT_MOTION_CAP, caps.toStruct());
  }
  
  
  public CameraMotionSettings getMotionSettings()
  {
    return new CameraMotionSettings(this);
  }
  
  
  public void setMotionSettings(CameraMotionSettings settings)
  {
    put(SLOT_MOTION_CFG, settings.toStruct());
  }

  
  /** 
   * @return Get the number of modes (resolutions) this cam supports
   */
  public int getModeCount()
  {
    if( _modeCount == -1 )
    {
      // Unlike the TV and overlay counts, this requires the modes slot to be present. A missing
      // list is not mapped to 0.
      _modeCount = ((StringListType)get(SLOT_MODES)).size();
    }
    return _modeCount;
  }
  
  
  /** 
   * @return Get the number of TV formats this cam supports
   */
  public int getTVFormatsCount()
  {
    if( _tvFormatsCount == -1 )
    {
      final NlsStringListType list = (NlsStringListType)get(SLOT_TV_FORMATS);
      // A missing list counts as 0, so loops over the formats run zero times.
      _tvFormatsCount = list == null ? 0 : list.size();
    }
    return _tvFormatsCount;
  }
  
  /** 
   * @return Get the number of TV sources this cam supports
   */
  public int getTVSourcesCount()
  {
    if( _tvSourcesCount == -1 )
    {
      final NlsStringListType list = (NlsStringListType)get(SLOT_TV_SOURCES);
      _tvSourcesCount = list == null ? 0 : list.size();
    }
    return _tvSourcesCount;
  }
  
  
  public int getOverlayZonesCount()
  {
    if( _overlayZonesCount == -1 )
    {
      final NlsStringListType list = (NlsStringListType)get(SLOT_OVERLAY_ZONES);
      _overlayZonesCount = list == null ? 0 : list.size();
    }
    return _overlayZonesCount;
  }

  
  public String getModeLabel(final int index)
  {
    final NlsStringListType list = (NlsStringListType)get(SLOT_MODE_LABELS);
    // The index must be within the label list. Labels are read at the same index as the entries of
    // the modes list.
    return list.get(index).getValue();
  }
  
  
  /**
   * Get TV Format label
   * @param index index of the format
   * @return The ui label
   */
  public String getTVFormatLabel(final int index)
  {
    final NlsStringListType list = (NlsStringListType)get(SLOT_TV_FORMATS);
    return list.get(index).getValue();
  }
  
  
  /**
   * Get TV Source label
   * @param index index of the source
   * @return The ui label
   */
  public String getTVSourceLabel(final int index)
  {
    final NlsStringListType list = (NlsStringListType)get(SLOT_TV_SOURCES);
    return list.get(index).getValue();
  }
  
  public String getOverlayZoneLabel(final int index)
  {
    final NlsStringListType list = (NlsStringListType)get(SLOT_OVERLAY_ZONES);
    return list.get(index).getValue();
  }
  
  
  /**
   * Get the ID of the resolution/mode
   * @param index of the resolution
   * @return the id ex: VGA
   */
  public String getMode(final int index)
  {
    final StringListType list = (StringListType)get(SLOT_MODES);
    return list.get(index).getValue();
  }
  
  
  /**
   * Get the CameraMode object
   * @param id The id
   * @return The mode or null if id not found.
   */
  public CameraMode getMode(final String id)
  {
    final StringListType list = (StringListType)get(SLOT_MODES);
    for(int i = 0; i < list.size(); i++)
    {
      // The first mode whose id matches gives the index. The id must not be null.
      if( id.equals(list.get(i).getValue()) )
      {
        return new CameraMode(this, i);
      }
    }
    return null;
  }
  
  
  /**
   * Get the resolution
   * @param index of the resolution
   * @return The resolution
   */
  public Dimension getModeResolution(final int index)
  {
    final StringListType list = (StringListType)get(SLOT_MODE_RES);
    final String res = list.get(index).getValue();
    // Resolutions are stored as "WIDTHxHEIGHT" text, e.g. "640x480" gives 640 by 480. The split
    // happens at the first 'x'. Text without 'x', or with a part that is not an integer, logs a
    // warning and falls back to 320x240.
    final int x = res.indexOf('x');
    
    if( x != -1 )
    {
      try
      {
        final int width = Integer.parseInt(res.substring(0, x));
        final int height = Integer.parseInt(res.substring(x + 1));
        return  new Dimension(width, height);
      }
      catch(NumberFormatException e)
      {
        Logger.getLogger(getClass()).warn(MessageFormat.format("Invalid camera resolution: {0}", res));
      }
    }
    else
    {
      Logger.getLogger(getClass()).warn(MessageFormat.format("Invalid camera resolution: {0}", res));
    }
    return new Dimension(320, 240);
  }
  
  
  /**
   * Get the maximum rate in Hz
   * @param index of the resolution
   * @return The maximum rate (Hz)
   */
  public double getModeMaximumRate(final int index)
  {
    final StringListType list = (StringListType)get(SLOT_MODE_MAX_RATE);
    final String rate = list.get(index).getValue();
    
    try
    {
      // A rate that does not parse falls back to 10 Hz.
      return Double.parseDouble(rate);
    }
    catch(NumberFormatException e)
    {
      return 10.0;
    }
  }
  
  
  /**
   * Get the mode index for a given resolution
   * @param size The resolution
   * @return The index, or -1 if not found
   */
  public int getModeResolutionIndex(final Dimension size)
  {
    final StringListType list = (StringListType)get(SLOT_MODE_RES);
    // Matching is exact text, so the size must format to the stored string, e.g. 640 by 480
    // matches "640x480". The first match wins.
    final String strSize = size.width + "x" + size.height;
    
    for(int i = 0; i < list.size(); i++)
    {
      if( list.get(i).getValue().equals(strSize) )
      {
        return i;
      }
    }
    
    return -1;
  }
  

  /*
   * Get the pan range
   * @param index of the resolution
   * @return The range
   */
  public Dimension getMaximumPanRange(final int index)
  {
    final StringListType list = (StringListType)get(SLOT_MODE_PAN_RANGE);
    final String res = list.get(index).getValue();
    // Same "WIDTHxHEIGHT" format as the mode resolutions, but there is no fallback here. A value
    // without 'x', or with a part that is not an integer, ends in an exception to the caller.
    final int x = res.indexOf('x');
    final int width = Integer.parseInt(res.substring(0, x));
    final int height = Integer.parseInt(res.substring(x + 1));
    return new Dimension(width, height);
  }
  
  
  /**
   * Get the maximum number of images this device can hold in the capture queue, for a given resolution
   * @param mode The capture mode
   * @return The maximum number of images the device's ring buffer can hold
   */
  public int getMaximumCaptureCount(final int mode)
  {
    final StringListType list = (StringListType)get(SLOT_MODE_MAX_CAPTURE_COUNT);
    final String count = list.get(mode).getValue();

    try
    {
      // A count that does not parse falls back to 10 images.
      return Integer.parseInt(count);
    }
    catch(NumberFormatException e)
    {
      return 10;
    }
  }
  
  
  /**
   * Get brightness
   * @return brightness
   */
  public int getBrightness()
  {
    return getInt(SLOT_BRIGHTNESS);
  }
  
  
  /**
   * Set brightness
   * @param value The new brightness
   */
  public void setBrightness(final int value)
  {
    put(SLOT_BRIGHTNESS, new UInt32Type(value));
  }
  
  
  /**
   * Test if brightness is supported
   * @return true brightness is supported
   */
  public boolean isBrightnessSupported()
  {
    // Support means only that the slot exists. Setters write the slot whether or not it existed
    // before.
    return get(SLOT_BRIGHTNESS) != null;
  }
  
  
  /**
   * Set contrast
   * @param value The new contrast
   */
  public void setContrast(final int value)
  {
    put(SLOT_CONTRAST, new UInt32Type(value));
  }
  
  
  /**
   * Get contrast
   * @return contrast
   */
  public int getContrast()
  {
    return getInt(SLOT_CONTRAST);
  }
  
  
  /**
   * Get blue balance
   * @return balance
   */  
  public int getBlueBalance()
  {
    return getInt(SLOT_BLUE_BALANCE);
  }
  
  
  /**
   * Set blue balance
   * @param value The new balance
   */
  public void setBlueBalance(final int value)
  {
    put(SLOT_BLUE_BALANCE, new UInt32Type(value));
  }
  
  
  /**
   * Get red balance
   * @return balance
   */  
  public int getRedBalance()
  {
    return getInt(SLOT_RED_BALANCE);
  }
  
  
  /**
   * Set red balance
   * @param value The new balance
   */
  public void setRedBalance(final int value)
  {
    put(SLOT_RED_BALANCE, new UInt32Type(value));
  }
  
  
  /**
   * Get the color balance preset index
   * @return The preset index
   */
  public int getColorBalancePresetIndex()
  {
    return getInt(SLOT_BALANCE_PRESET_INDEX);
  }
  
  
  /**
   * Set the color balance preset index
   * @param value The new preset index
   */
  public void setColorBalancePresetIndex(final int value)
  {
    put(SLOT_BALANCE_PRESET_INDEX, new UInt32Type(value));
  }
  
  
  public boolean isColorBalancePresetIndexSupported()
  {
    return get(SLOT_BALANCE_PRESET_INDEX) != null;
  }

  
  /**
   * Test if up/down flip of the image is enabled
   * @return true if the image is flipped up/down
   */
  public boolean isFlip()
  {
    // A missing flag reads as false, the same as a disabled one.
    final BoolType data = (BoolType)get(SLOT_FLIP);
    if( data != null )
    {
      return data.getValue();
    }
    else
    {
      return false;
    }
  }
  
  
  /**
   * Flip the image top/bottom
   * @param flip true to flip, false to not.
   */
  public void setFlip(final boolean flip)
  {
    put(SLOT_FLIP, new BoolType(flip));
  }
  
  
  /**
   * Set the TV Format mode
   * @param value index of the format mode
   */
  public void setTVFormatIndex(final int value)
  {
    put(SLOT_TV_FORMAT_MODE, new UInt32Type(value));
  }
  
  /**
   * Set the TV Source mode
   * @param value index of the source mode
   */
  public void setTVSourceIndex(final int value)
  {
    put(SLOT_TV_SOURCE_MODE, new UInt32Type(value));
  }
  
  /**
   * Set the overlay zone for timestamp
   * @param value index of the overlay zone
   */
  public void setTimestampPlacementIndex(final int value)
  {
    put(SLOT_TIMESTAMP_PLACEMENT, new UInt32Type(value));
  }
  
  /**
   * Set the overlay zone for camera label
   * @param value index of the overlay zone
   */
  public void setCameraLabelPlacementIndex(final int value)
  {
    put(SLOT_CAMERA_LABEL_PLACEMENT, new UInt32Type(value));
  }
  
  
  /**
   * Test if the flicker filter is enabled
   * @return true if it is enabled
   */
  public boolean isFlickerFilterEnabled()
  {
    final BoolType data = (BoolType)get(SLOT_FLICKER_FILTER);
    if( data != null )
    {
      return data.getValue();
    }
    else
    {
      return false;
    }
  }
  
  
  /** 
   * Set flicker filter status
   * @param enable true to enable
   */
  public void setFlickerFilter(final boolean enable)
  {
    put(SLOT_FLICKER_FILTER, new BoolType(enable));
  }
  
  
  /**
   * Test if flicker filter is supported
   * @return true if supported
   */
  public boolean isFlickerFilterSupported()
  {
    return get(SLOT_FLICKER_FILTER) != null;
  }
  
  
  /**
   * Get a list of the JPEG Quality Labels
   * @return Array of labels
   */
  public String[] getQualityLabels()
  {
    final NlsStringListType list = (NlsStringListType)get(SLOT_QUALITY_MODE_LABELS);
    if( list != null )
    {
      // Returns null, not an empty array, when the labels slot is absent, so callers must check.
      // The TV and overlay label getters do the same.
      return list.toStringArray();
    }
    else
    {
      return null;
    }
  }
  
  
  /**
   * Get the index of the selected quality e.g. High, Medium, Low
   * @return The selected index
   */
  public int getQualityIndex()
  {
    return getInt(SLOT_QUALITY);
  }
  
  
  /**
   * Get a list of the TV Format Labels
   * @return Array of labels
   */
  public String[] getTVFormatsLabels()
  {
    final NlsStringListType list = (NlsStringListType)get(SLOT_TV_FORMATS);
    if( list != null )
    {
      return list.toStringArray();
    }
    else
    {
      return null;
    }
  }
  
  
  /**
   * @return The selected index
   */
  public int getTVFormatModeIndex()
  {
    return getInt(SLOT_TV_FORMAT_MODE);
  }
  
  
  /**
   * Get a list of the TV Source Labels
   * @return Array of labels
   */
  public String[] getTVSourcesLabels()
  {
    final NlsStringListType list = (NlsStringListType)get(SLOT_TV_SOURCES);
    if( list != null )
    {
      return list.toStringArray();
    }
    else
    {
      return null;
    }
  }
  
  /**
   * Get a list of the overlay zone labels
   * @return Array of labels
   */
  public String[] getOverlayZoneLabels()
  {
    final NlsStringListType list = (NlsStringListType)get(SLOT_OVERLAY_ZONES);
    if( list != null )
    {
      return list.toStringArray();
    }
    else
    {
      return null;
    }
  }
  
  /**
   * @return The selected index
   */
  public int getTVSourceModeIndex()
  {
    return getInt(SLOT_TV_SOURCE_MODE);
  }
  
  
  /**
   * @return The selected index
   */
  public int getTimestampPlacementIndex()
  {
    return getInt(SLOT_TIMESTAMP_PLACEMENT);
  }
  
  
  /**
   * @return The selected index
   */
  public int getCameraLabelPlacementIndex()
  {
    return getInt(SLOT_CAMERA_LABEL_PLACEMENT);
  }
  
  
  /**
   * Set the quality (jpeg compression, not resolution)
   * @param v the index e.g. 0(low), 1(med), 2(hi) etc
   */
  public void setQualityIndex(int v)
  {
    put(SLOT_QUALITY, new UInt32Type(v));
  }
  

  /**
   * Test if full view is enabled
   * @return true if full view is enabled
   */
  public boolean isFullView()
  {
    final BoolType data = (BoolType)get(SLOT_FULL_VIEW);
    if( data != null )
    {
      return data.getValue();
    }
    else
    {
      return false;
    }
  }
  
  
  /**
   * Enable/disable full view
   * @param v true to enable
   */
  public void setFullView(boolean v)
  {
    put(SLOT_FULL_VIEW, new BoolType(v));
  }
  
  
  /**
   * Test if Gamma correction is supported
   * @return true if supported
   */
  public boolean isGammaSupported()
  {
    return get(SLOT_GAMMA) != null;
  }
  
  
  /**
   * Test if Color correction is supported
   * @return true if supported
   */
  public boolean isColorBalanceSupported()
  {
    return get(SLOT_BALANCE_PRESETS) != null;
  }
  

  /**
   * Test if flip is supported
   * @return true if supported
   */
  public boolean isFlipSupported()
  {
    return get(SLOT_FLIP) != null;
  }
  
  
  public boolean isFullViewSupported()
  {
    return get(SLOT_FULL_VIEW) != null;
  }
  
  
  public boolean isTVInputSupported()
  {
    return get(SLOT_TV_FORMAT_MODE) != null;
  }
  
  
  public boolean isTimestampPlacementSupported()
  {
    return get(SLOT_TIMESTAMP_PLACEMENT) != null; 
  }
  
  
  public boolean isCameraLabelPlacementSupported()
  {
    return get(SLOT_CAMERA_LABEL_PLACEMENT) != null;
  }
  
  
  public boolean isContrastSupported()
  {
    return get(SLOT_CONTRAST) != null;
  }
  

  /**
   * Get the gamma value
   * @return The gamma
   */
  public int getGammaCorrection()
  {
    final UInt32Type data = (UInt32Type)get(SLOT_GAMMA);
    if( data != null )
    {
      return (int)data.getValue();
    }
    else
    {
      return 0;
    }
  }
  
  
  /**
   * Set gamma value
   * @param value The new gamma
   */
  public void setGammaCorrection(final int value)
  {
    put(SLOT_GAMMA, new UInt32Type(value));
  }
  
  
  public boolean isInteractiveRatePercentSupported()
  {
    return get(SLOT_MAX_RATE_PERCENT) != null;
  }
  
  
  /**
   * Get the interactive rate percent. Or 100 if not supported.
   * @return 1 to 100 percent
   */
  public int getInteractiveRatePercent()
  {
    final UInt32Type data = (UInt32Type)get(SLOT_MAX_RATE_PERCENT);
    
    if( data != null )
    {
      return (int)data.getValue();
    }
    // Without the slot, the full rate (100 percent) is assumed.
    return 100;
  }
  
  
  /**
   * @param v 1 to 100 percent
   */
  public void setInteractiveRatePercent(int v)
  {
    put(SLOT_MAX_RATE_PERCENT, new UInt32Type(v));
  }
  
  
  public boolean isMaxModeSupported()
  {
    return get(SLOT_MAX_MODE) != null;
  }
  
  
  /**
   * Get the mode with the maximum round trip resolution
   * @return The most recent mode, or the maximum resolution if not supported.
   */
  public CameraMode getMaximumInteractiveMode()
  {
    final UInt32Type data = (UInt32Type)get(SLOT_MAX_MODE);
    
    if( data != null )
    {
      // The stored index is used as given. Its range is not checked against the mode count.
      return new CameraMode(this, data.intValue());
    }
    
    /* Not supported, find the largest mode. */
    
    Dimension max = new Dimension(0, 0);
    int maxIndex = 0;
    // Fallback when the slot is absent. A mode replaces the current maximum only if it is strictly
    // larger in both width and height, so ties keep the earlier index. For example, with 640x480,
    // 1280x720 and 1024x768, index 1 wins, because 1024 is not wider than 1280. With no modes,
    // index 0 is returned.
    for(int i = 0; i < getModeCount(); i++)
    {
      // A malformed resolution takes part here as its 320x240 fallback.
      final Dimension size = getModeResolution(i);
      if( size.width > max.width && size.height > max.height )
      {
        max = size;
        maxIndex = i;
      }
    }
    return new CameraMode(this, maxIndex);
  }
  
  
  /**
   * Set the most recent interactive mode
   * @param v The mode index
   */
  public void setMaxMode(int v)
  {
    put(SLOT_MAX_MODE, new UInt32Type(v));
  }
  
  
  /**
   * Get associated sensor settings
   * @return The settings or null if not supported
   */
  public CameraAssocSensors getAssocSensors()
  {
    final StructType settings = (StructType)get(SLOT_ASSOC_SENSORS);
    if( settings == null )
    {
      return null;
    }
    else
    {
      return new CameraAssocSensors(settings);
    }
  }
  
  
  /**
   * Set associated sensors
   * @param settings The new settings
   */
  public void setAssocSensors(final CameraAssocSensors settings)
  {
    put(SLOT_ASSOC_SENSORS, settings.getStruct());
  }
  
  
  /**
   * Test if motion sensors are disabled
   * @return true if motion sensors for this camera are disabled 
   */
  public boolean isMotionDisabled()
  {
    boolean disabled = false;
    final BoolType data = (BoolType)get(SLOT_CAMERA_MOTION_DISABLED);
    if( data != null )
    {
      disabled = data.getValue();
    }
    return disabled;
  }
  
  
  /**
   * Test if blockout capabilities are reported by this camera.
   * @return true if supported
   */
  public boolean isBlockoutEnabled()
  {
    // True exactly when getBlockOutCapabilities returns non-null.
    final DataType dt = get(SLOT_BLOCKOUT_CAP);
    final boolean enabled = dt != null;
    return enabled;
  }
  
  
  /**
   * Return the capabilities object of a camera.  
   * @param botVersion bot version
   * @param isDriveConfigured true if a drive is configured
   * @return camera capabilities
   */
  public CameraCapabilities getCapabilities(String botVersion, boolean isDriveConfigured)
  {
    CameraCapabilities caps = new CameraCapabilities();
    // SSL and minimum event duration are always reported as supported. Every other capability is
    // derived from this camera's slots.
    caps.setSSL(true);
    // Audio is reported only when the audio-in slot has a value.
    caps.setAudio(getStringValue("nbCameraAudioIn") != null);
    caps.setModes(getModes());
    caps.setMaximumRatesPerMode(getMaximumRatesPerMode());
    caps.setMaximumSurveillanceRatesPerMode(getMaximumSurveillanceRatesPerMode());
    caps.setMinimumEventDurationSupported(true);
    caps.setMotionCapabilities(getMotionCapabilities());
    caps.setBlockOutCapabilities(getBlockOutCapabilities());
    caps.setSurveillanceCapabilities(new SurveillanceCameraCapabilities(this, botVersion, isDriveConfigured));
    return caps;
  }
  
  
  /**
   * Get the capture modes for this camera.
   * @return The array of modes.
   */
  public CameraMode[] getModes()
  {
    final ListType<?> ids = (ListType<?>)get(SLOT_MODES);
    final ListType<?> labels = (ListType<?>)get(SLOT_MODE_LABELS);
    // The array is sized by the mode ids. The label list must have an entry for every id, because
    // both are read at the same index.
    final CameraMode[] modes = new CameraMode[ids.size()];

    for(int i = 0; i < ids.size(); i++)
    {
      final Dimension size =  getModeResolution(i);
      modes[i] = new CameraMode(ids.getStringValue(i), labels.getStringValue(i), size.width, size.height);
    }
    
    return modes;
  }
  
  
  /**
   * Get the maximum rates (Hz) for each mode
   * @return The maximum rate or 10hz if unreported
   */
  private double[] getMaximumRatesPerMode()
  {
    final StringListType list = (StringListType)get(SLOT_MODE_MAX_RATE);
    final double[] rates = new double[list.size()];
    
    for(int i = 0; i < list.size(); i++)
    {
      final String value = list.getStringValue(i);
      try
      {
        rates[i] = Double.parseDouble(value);
      }
      catch (final NumberFormatException e)
      {
        /* Exception caught here if rate unreported. */
        rates[i] = 10.0;
      }
    }
    
    return rates;
  }
  
  
  /**
   * Get the recommended maximum rates (Hz) for each mode during surveillance, capped at 10Hz.
   * @return The maximum rate or 10hz if unreported
   */
  private double[] getMaximumSurveillanceRatesPerMode()
  {
    final StringListType list = (StringListType)get(SLOT_MODE_MAX_RATE);
    final StringListType modes = (StringListType)get(SLOT_MODES);
    final double[] rates = new double[list.size()];
    
    for(int i = 0; i < list.size(); i++)
    {
      final String value = list.getStringValue(i);
      try
      {
        // Reported rates are capped at 10 Hz here, e.g. "15" gives 10.0 and "7.5" stays 7.5. Text
        // that does not parse also gives 10.0.
        rates[i] = Math.min(Double.parseDouble(value), 10.0);
      }
      catch (final NumberFormatException e)
      {
        /* Exception caught here if rate unreported. */
        rates[i] = 10.0;
      }
      
      /* Lower limits for the largest modes. */
      if( "XVGA".equals(modes.getStringValue(i)) )
      {
        rates[i] = 2.0;
      }
      else if( "EVGA".equals(modes.getStringValue(i)) )
      {
        rates[i] = 5.0;
      }
    }
    
    return rates;
  }
  
  
  /**
   * Get this camera's blockout capabilities
   * @return The capabilities or null if there are none.
   */
  public CameraBlockOutCapabilities getBlockOutCapabilities()
  {
    // Returns null when the capability slot is absent. getBlockOutSettings, by contrast, always
    // returns an object.
    if( get(SLOT_BLOCKOUT_CAP) != null )
    {
      return new CameraBlockOutCapabilities(this);
    }
    else
    {
      return null;
    }
  }
  
  
  /**
   * Get this camera's blockout settings
   * @return The settings
   */
  public CameraBlockOutSettings getBlockOutSettings()
  {
    return new CameraBlockOutSettings(this);
  }
  
  
  /**
   * Set this camera's blockout settings
   * @param settings The settings
   */
  public void setBlockOutSettings(final CameraBlockOutSettings settings)
  {
    put(SLOT_BLOCKOUT_CFG, settings.toStruct());
  }
  
  
  public boolean isRemote()
  {
    return get(SLOT_RMT_CAMERAID) != null;
  }
  
  
  public String getRemoteId()
  {
    return getStringValue(SLOT_RMT_CAMERAID);
  }
  
  
  /**
   * Returns true if this remote camera is a v1pod.
   */
  public boolean isRemoteV1Pod()
  {
    boolean isV1 = false;
    final String remoteId = getRemoteId();
    if(remoteId != null)
    {
      // Only this exact remote id counts as a V1 pod. A non-remote camera gives false.
      isV1 = remoteId.equals("nbV1CameraEnclosure_V1CAMERA");
    }
    return isV1;
  }
  

  /**
   * Test if this camera is blockout capable, i.e. its motion capabilities
   * report the blockout licensing field.
   * @return true if blockout capable 
   */
  public boolean isBlockoutCapable()
  {
    final StructType motionstruct = (StructType)get(SLOT_MOTION_CAP);
    
    if( motionstruct == null )
    {
      return false;
    }
    
    // Only the presence of this key counts. Its value is not read.
    final DataType dt = motionstruct.get("blockoutislicensed");
    
    return dt != null;
  }
  
  
  /**
   * Test if the surveillance mode disable function is supported
   * @return true if the configuration is supported, false otherwise.
   */
  public boolean isDisableSupported()
  {
    return get(SLOT_DISABLED) != null;
  }
  
  
  /**
   * Enable/disable surveillance mode for this camera. Has no effect if
   * disabling is not supported.
   * @param disabled true for disabled 
   */
  public void setDisabled(final boolean disabled)
  {
    // Silently does nothing when the slot is absent, so this cannot add the setting to a camera
    // that does not report it. setSchedule behaves the same way.
    if( isDisableSupported() )
    {
      put(SLOT_DISABLED, new BoolType(disabled));
    }
  }
  
  
  /**
   * Test if surveillance mode for this camera is enabled or disabled
   * @return true if it is disabled
   */
  public boolean isDisabled()
  {
    boolean disabled = false;
    final BoolType data = (BoolType)get(SLOT_DISABLED);
    if( data != null )
    {
      disabled = data.getValue();
    }
    return disabled;
  }
  
  
  /**
   * Test if the disable schedule is supported
   * @return true if the capability is supported
   */
  public boolean isScheduleSupported()
  {
    return get(SLOT_SCHEDULE) != null;
  }
  
  
  /**
   * Set the disable schedule. Has no effect if schedules are not supported.
   * @param schedule String representing the schedule
   */
  public void setSchedule(final String schedule)
  {
    if( isScheduleSupported() )
    {
      put(SLOT_SCHEDULE, new StringType(schedule));
    }
  }
  
  
  /**
   * Get the disable schedule.
   * @return The schedule or null if not supported
   */
  public String getSchedule()
  {
    String schedule = null;
    final StringType data = (StringType)get(SLOT_SCHEDULE);
    if( data != null )
    {
      schedule = data.getValue();
    }
    // Null when schedules are not supported.
    return schedule;
  }
  
  
  private CameraQualityModeInfo _qualityInfo;
  private CameraBalancePresets _balancePresets;
  private int _modeCount;
  private int _tvFormatsCount;
  private int _tvSourcesCount;
  private int _overlayZonesCount;
  
  
  /**
   * Slot names shared with code outside this class.
   */
  public static final String SLOT_BLOCKOUT_CAP = "nbCameraBlockOutCap";
  public static final String SLOT_BLOCKOUT_CFG = "nbCameraBlockOutCfg";
  public static final String SLOT_BLUE_BALANCE = "nbCameraBlueBalance";
  public static final String SLOT_BRIGHTNESS = "nbCameraBrightness";
  public static final String SLOT_CAPTURE_DEF = "nbCameraCaptureDef";
  public static final String SLOT_DISABLED = "nbCameraDisable";
  public static final String SLOT_SCHEDULE = "nbCameraDisableSched";
  public static final String SLOT_FLIP = "nbCameraFlip";
  public static final String SLOT_FLICKER_FILTER = "nbCameraModeSwitchFlicker";
  public static final String SLOT_FULL_VIEW = "nbCameraFullView";
  public static final String SLOT_GAMMA = "nbGammaCorrection";
  public static final String SLOT_MAX_RATE_PERCENT = "nbCameraMaxIntPct";
  public static final String SLOT_MAX_MODE = "nbCameraMaxIntMode";
  public static final String SLOT_MOTION_CAP = "nbCameraMotionCap";
  public static final String SLOT_MOTION_CFG = "nbCameraMotionCfg";
  public static final String SLOT_RED_BALANCE = "nbCameraRedBalance";
  public static final String SLOT_QUALITY = "nbCameraQuality";
  public static final String SLOT_SURVEILLANCE_SETTINGS = "nbSurveilCfg";
  public static final String SLOT_TV_FORMATS = "nbTVFormats";
  public static final String SLOT_TV_FORMAT_MODE = "nbTVFormatMode";
  public static final String SLOT_TV_SOURCES = "nbTVSources";
  public static final String SLOT_TV_SOURCE_MODE = "nbTVSourceMode";
  public static final String SLOT_CONTRAST = "nbCameraContrast";
  public static final String SLOT_BALANCE_PRESET_INDEX = "nbCameraBalancePresetIndex";
  public static final String SLOT_OVERLAY_ZONES = "nbCameraOverlayZones";
  public static final String SLOT_TIMESTAMP_PLACEMENT = "nbCameraTimePlacement";
  public static final String SLOT_CAMERA_LABEL_PLACEMENT = "nbCameraLabelPlacement";
  public static final String SLOT_ASSOC_SENSORS = "nbCameraAssocSensors";
  public static final String SLOT_CAMERA_MOTION_DISABLED = "nbCameraMotionDisabled";

  
  /**
   * Slot names used only through the accessors of this class.
   */
  private static final String SLOT_BALANCE_PRESETS = "nbCameraBalancePresets";
  private static final String SLOT_ENC_ID = "nbEncID";
  private static final String SLOT_MODES = "nbCameraModes";
  private static final String SLOT_MODE_MAX_CAPTURE_COUNT = "nbCameraModeMaxCaptureCount";
  private static final String SLOT_MODE_LABELS = "nbCameraModeLabels";
  private static final String SLOT_MODE_MAX_RATE = "nbCameraModeMaxRate";
  private static final String SLOT_MODE_PAN_RANGE = "nbCameraModePanRange";
  private static final String SLOT_MODE_RES = "nbCameraModeRes";
  private static final String SLOT_QUALITY_MODE_LABELS = "nbCameraQualityModeLabels";
  private static final String SLOT_QUALITY_MODE_INFO = "nbCameraQualModeInfo";
  private static final String SLOT_RMT_CAMERAID = "nbRmtLinkObjectID";
}
