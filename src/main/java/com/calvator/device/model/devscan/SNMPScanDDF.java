package com.calvator.device.model.devscan;

/**
 * Represents a scan DDF entry for a SNMP device.
 */
public class SNMPScanDDF extends DeviceScanDDF
{
    private static final long serialVersionUID = -8796232437972902889L;
	
    public static final String CLASS_NAME = "nbSNMPScanDDF";
	public static final String CLASS_PATH = "/nbCrawlerConfig/" + CLASS_NAME;

	public static final String USER_DDF_ID = "nbSNMPScanDDF_user";
	public static final String PROT_TAG = "snmp";
	
    /**
     * Constructs an empty SNMPScanDDF
     */
    public SNMPScanDDF()
    {
    }

    public SNMPScanDDF(String[] lines, String fileName)
    {
        super(lines, fileName);
    }

    public SNMPScanDDF(String[] lines)
    {
        super(lines);
    }

    public SNMPScanDDF(String xmlString, String fileName)
    {
        super(xmlString, fileName);
    }

    public SNMPScanDDF(String xmlString)
    {
        super(xmlString);
    }

    @Override
	public String getProtID()
    {
		return "SNMP";
	}

    /**
     * Tells whether this DDF is the one empty DDF the user can edit, or is a real DDF.
     */
    @Override
    public boolean isUserDDF()
    {
    	return getId().equals(USER_DDF_ID);
    }

	@Override
	public String makeVarID()
	{
		return CLASS_NAME + "_" + (getDDFID() != null ? getDDFID() : "");
	}
}
