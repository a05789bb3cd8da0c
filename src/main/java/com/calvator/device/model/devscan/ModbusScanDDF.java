package com.calvator.device.model.devscan;

/**
 * Represents a scan DDF entry for a Modbus device.
 */
public class ModbusScanDDF extends DeviceScanDDF
{
    private static final long serialVersionUID = 1467508885845208817L;
	
    public static final String CLASS_NAME = "nbModbusScanDDF";
	public static final String CLASS_PATH = "/nbCrawlerConfig/" + CLASS_NAME;

	public static final String PROT_TAG = "modbus";
	
    /**
     * Constructs an empty ModbusScanDDF
     */
    public ModbusScanDDF()
    {
    }

    public ModbusScanDDF(String[] lines, String fileName)
    {
        super(lines, fileName);
    }

    public ModbusScanDDF(String[] lines)
    {
        super(lines);
    }

    public ModbusScanDDF(String xmlString, String fileName)
    {
        super(xmlString, fileName);
    }

    public ModbusScanDDF(String xmlString)
    {
        super(xmlString);
    }

    @Override
	public String getProtID()
    {
		return "MODBUS-TCP";
	}

    /**
     * Tells whether this DDF is the one empty DDF the user can edit, or is a real DDF.
     */
    @Override
    public boolean isUserDDF()
    {
    	return false;
    }

	@Override
	public String makeVarID()
	{
		return CLASS_NAME + "_" + (getDDFID() != null ? getDDFID() : "");
	}
}
