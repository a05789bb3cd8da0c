package com.calvator.parser.variable;

import com.calvator.parser.datatype.UtcMsecListType;
import com.calvator.parser.datatype.UtcMsecType;

/**
 * Represents a JPEGSEQFILESET within the ISX
 */
public class NbJPEGSeqFileSet extends NbFileSet
{
    private final static String FIELD_AUDIO_CLIP = "audioclip";
    private final static String FIELD_CAMERA_ID = "camera_id";
    private final static String FIELD_CAMERA_MODE = "camera_mode";
    private final static String FIELD_CAPTURE_TIME = "capturetime";
    private final static String FIELD_XRES = "xres";
    private final static String FIELD_YRES = "yres";

    /**
     * @param i The index of the image (0, 1, ...)
     * @return The image's capture time (in msec-since-Jan-1-1970)
     */
    public long getCaptureTime(int i) {
	    // check if an N msec list was used
	    UtcMsecListType list =
	    (UtcMsecListType)getStruct().get(FIELD_CAPTURE_TIME);
	    if (list != null) {
	        if (i < list.size()) return list.get(i).getValue();
	        return -1;
	    }

        // otherwise use the individual elements
        UtcMsecType utc = (UtcMsecType)getStruct().get(FIELD_CAPTURE_TIME + '_' + i);
        if (utc != null) return utc.getValue();

        return 0;
    }

    /** @return The camera ID for the set of files */
    public String getCameraId() {
	    return getStruct().getStringValue(FIELD_CAMERA_ID);
    }

    /** @return The camera mode when this set of files was created */
    public String getCameraMode() {
	    return getStruct().getStringValue(FIELD_CAMERA_MODE);
    }

    /** @return The horizontal resolution for the files in the set */
    public int getXResolution() {
	    return getStruct().getInt(FIELD_XRES);
    }

    /** @return The vertical resolution for the files in the set */
    public int getYResolution() {
	    return getStruct().getInt(FIELD_YRES);
    }
    /**
     * @return the ID of the audio clip viewing reason (if any); may be blank.
     */
    public String getAudioClipId() {
	return getStruct().getStringValue(FIELD_AUDIO_CLIP);
    }

    /**
     * @param i The index of the file (0, 1, ...)
     * @return Returns the relative URL for the jpeg file.
     */
    public String getURL(int i) {
	return "/capture/" + getId() + "/file" + i + ".jpg";
    }

    /**
     * @return Returns the relative URL that all frames for all cameras in full screen
     */
    public String getAllURL() {
	return "/capture/" + getId() + "/fileALL.jpg";
    }

};
