/*
 * File object variable for audio clips that adds a format string, stored in the struct under the
 * key "fmt", on top of the file object it extends.
 */
package com.calvator.parser.variable;

public class NbAudioClipFileObj
extends NbFileObj
{
	
    private static final String FIELD_FORMAT = "fmt";
	public static final String SILENCE = "nbAudioClipFileObj_Silence";

	private static final String NEW_VARID = "nbAudioClipFileObj_*";

    public NbAudioClipFileObj()
	{
	}
    
    /**
     * Builds a new clip with the NEW_VARID id and a fixed path, then writes the format and maximum
     * size into its struct.
     */
    public NbAudioClipFileObj(String format, int maxSize)
    {
    	super(NEW_VARID, "/nbFileObj/nbAudioClipFileObj");
    	setFormat(format);
    	setMaxSize(maxSize);
    }

    public String getFormat()
	{
		return getStruct().getStringValue(FIELD_FORMAT);
	}
    
    public void setFormat(String format)
    {
    	getStruct().setString(FIELD_FORMAT, format);
    }


}
