/*
 * Holds a device definition as XML text, which is the persisted value of this object. The
 * constructors join the given lines or take the string directly and store it through setXML.
 * Assigning a non-null DDF id also replaces the object id with the one a subclass's makeVarID
 * builds. validateDDFID checks an id, or the file name when no id is given, against a fixed
 * pattern.
 */
package com.calvator.device.model.devscan;

import com.obmenix.botzware.interfaces.nbVarValue;
import com.obmenix.botzware.interfaces.nbVarXML;
import com.obmenix.varlib.VarUtils;
import com.obmenix.varlib.impl.PersistentImpl;

public abstract class DeviceScanDDF
    extends PersistentImpl<nbVarValue>
{
    private static final long serialVersionUID = 4399372250392321564L;

    private String _fileName;

    private String _ddfID = "";
    private String _ddfName = "";
    private String _ddfRevision = "";

    private boolean _canRemove = false;

    /**
     * Allows one or more ASCII letters, digits, underscores or hyphens; an empty string fails.
     */
    private static final String DDF_ID_VALIDATOR_REGEX = "^[a-zA-Z0-9_-]+$";

    public DeviceScanDDF()
    {
        // default constructor
    }

    public DeviceScanDDF(String[] lines, String fileName)
    {
        this(lines);
        this._fileName = fileName;
    }

    /**
     * Lines are joined with no separator, so {"<a>", "</a>"} becomes "<a></a>" and line breaks are
     * lost.
     */
    public DeviceScanDDF(String[] lines)
    {
        StringBuilder xmlString = new StringBuilder();

        for (int i = 0; i < lines.length; ++i)
        {
            xmlString.append(lines[i]);
        }
        setXML(xmlString.toString());
    }

    public DeviceScanDDF(String xmlString, String fileName)
    {
        this(xmlString);
        this._fileName = fileName;
    }

    public DeviceScanDDF(String xmlString)
    {
        setXML(xmlString);
    }

    public abstract String getProtID();

    public abstract boolean isUserDDF();

    /**
     * Builds the variable id for this DDF; called whenever a non-null DDF id is set.
     * 
     * @return the variable id
     */
    public abstract String makeVarID();

    public String getFileName()
    {
        return _fileName;
    }

    /**
     * Returns null when no value has been set, as after the no-arg constructor.
     */
    public String getXML()
    {
        nbVarXML xml = (nbVarXML) getValue();
        if (xml != null) return xml.getValue();
        return null;
    }

    public void setXML(String xmlString)
    {
        setValue(VarUtils.makeXML(xmlString));
    }

    public String getDDFID()
    {
        return _ddfID;
    }

    public void setDDFID(String v)
    {
        // The field is assigned before makeVarID is called, so the subclass can read the new id. A
        // null id keeps the previous object id.
        _ddfID = v;
        if (_ddfID != null)
        {
            setId(makeVarID());
        }
    }

    public String getDDFName()
    {
        return _ddfName;
    }

    public void setDDFName(String v)
    {
        _ddfName = v;
    }

    public String getDDFRevision()
    {
        return _ddfRevision;
    }

    public void setDDFRevision(String v)
    {
        _ddfRevision = v;
    }

    public boolean canRemove()
    {
        return _canRemove;
    }

    public void setCanRemove(boolean v)
    {
        _canRemove = v;
    }

    private String getFilenameWithoutXmlExtension()
    {
        String name = getFileName();
        // The check is case-sensitive: "dev.xml" becomes "dev", but "dev.XML" keeps its extension.
        if (name != null && name.endsWith(".xml"))
        {
            return name.substring(0, name.length() - 4);
        }
        else if (name == null)
        {
            return "";
        }
        return name;
    }

    /**
     * With no id from the XML, the file name minus ".xml" is checked instead: "ups-01.xml" passes
     * as "ups-01", while "my ddf.xml" fails on the space. A missing file name yields "", which
     * fails.
     */
    public boolean validateDDFID(String idFromXml)
    {
        if (idFromXml == null)
        {
            return getFilenameWithoutXmlExtension().matches(DDF_ID_VALIDATOR_REGEX);
        }
        return idFromXml.matches(DDF_ID_VALIDATOR_REGEX);
    }
}
