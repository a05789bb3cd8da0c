package com.calvator.parser.variable;

import com.calvator.parser.datatype.UtcMsecType;

/**
* This class provides a CalvaTor AudioFileSet.
*/
public class NbAudioFileSet extends NbFileSet
{

    private static final String FIELD_NUMCHANNELS = "numchannels";
    private static final String FIELD_ENDTIME     = "endtime";
    private static final String FIELD_SAMPLERATE  = "samplerate";
    private static final String FIELD_SAMPLESIZE  = "samplesize";
    private static final String FIELD_STARTTIME   = "starttime";
    private static final String FIELD_AUDIOIN     = "audio_id";
    
    public int getSeconds()
    {
        double seconds = getEndTime() - getStartTime();
        
        /* Convert from milliseconds to seconds */
        seconds /= 1000;
        
        /* Round up to nearest second */
        return (int) Math.ceil(seconds);
    }

    /**
     * Get the displayable name of the audiofileset source
     */
    public String getAudioSource()
    {
        return getStruct().getStringValue(FIELD_AUDIOIN);
    }
    
    /**
     * Get the start time of this AudioFileSet
     */
    public long getStartTime()
    {
        UtcMsecType utc = (UtcMsecType) getStruct().get(FIELD_STARTTIME);
        if (utc != null)
            return utc.getValue();
        else
            return 0;
    }

    /**
     * Get the end time of this AudioFileSet
     */
    public long getEndTime()
    {
        UtcMsecType utc = (UtcMsecType) getStruct().get(FIELD_ENDTIME);
        if (utc != null)
            return utc.getValue();
        else
            return 0;
    }

    /**
     * Get the encoding sample rate
     */
    public int getSampleRate()
    {
        return getStruct().getInt(FIELD_SAMPLERATE);
    }

    /**
     * Get the encoding sample size
     */
    public int getSampleSize()
    {
        return getStruct().getInt(FIELD_SAMPLESIZE);
    }

    /**
     * Get the number of encoding channels
     */
    public int getNumChannels()
    {
        return getStruct().getInt(FIELD_NUMCHANNELS);
    }


    /**
     * Get URL for reading encoded audio data from the local sensor logger
     */
    public String getURL()
    {
        return "/capture/" + this.getId() + "/clip0.ogg";
    }
}
