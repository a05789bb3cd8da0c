/*
 * Holds an OID file's name, label and version as three independent strings that callers can read
 * and replace freely, with no validation or link between them.
 */
package com.calvator.xfer.settings;

/**
 * A lightweight container for an OID file.
 */
public class OIDFileContainer
{
	private String _fileName;
	private String _label;
	private String _version;
	
	public OIDFileContainer(String file, String label, String version)
	{
		_fileName = file;
		_label = label;
		_version = version;
	}
	
	public String getFileName()
	{
		return _fileName;
	}

	public String getLabel()
	{
		return _label;
	}

	public String getVersion()
	{
		return _version;
	}

	/**
	 * Setters replace fields in place, so every holder of this instance sees the change.
	 */
	public void setFileName(String string)
	{
		_fileName = string;
	}

	public void setLabel(String string)
	{
		_label = string;
	}

	public void setVersion(String string)
	{
		_version = string;
	}
}
