/*
 * Holds a definition as a list of text lines, where the first line may carry a version and a label
 * after a fixed prefix, and each later line names an identifier between colons. The constructor
 * that takes lines fills the list and derives the label from it. add, contains and removeOID all
 * locate entries through indexOf. Equality and hashing depend only on the label.
 */
package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.StringListType;
import com.calvator.parser.datatype.StringType;

public class NbCrawledDDF extends Variable<DataType>
{
    public final static String CUSTOM_ID = "nbCrawledDDF_Custom";

    /**
     * Builds a fixed two-line definition under CUSTOM_ID without setting a label, so equals
     * returns false against any other instance.
     */
    public static NbCrawledDDF createCustom()
    {
        NbCrawledDDF ddf = new NbCrawledDDF();

        ddf.setId(CUSTOM_ID);
        ddf.setClassPath("/nbCrawlerConfig/nbCrawledDDF");

        StringListType list = new StringListType();
        list.add(new StringType("NBOCFV4F1.0  CalvaTor Custom"));
        list.add(new StringType("NBOCFTYPE compsys"));

        ddf.setValue(list);

        return ddf;
    }

    public NbCrawledDDF()
    {
    }

    public NbCrawledDDF(String[] lines)
    {
        super("nbCrawledDDF_*","/nbCrawlerConfig/nbCrawledDDF");

        StringListType list = new StringListType(lines.length);
        for (int i = 0; i < lines.length; i++)
        {
            list.add(new StringType(lines[i]));
        }
        setValue(list);

        // The first line must exist, because get(0) is read unconditionally. The label is the rest
        // of that line after its first space, with any further spaces skipped: "NBOCFV4F1.0
        // CalvaTor Custom" gives "CalvaTor Custom".
        String  line  = list.get(0).toString();
        int     space = line.indexOf(' ');
        if (space != -1 && line.startsWith("NBOCFV4F"))
        {
            int index;
            for (index = space + 1 ; index < line.length() && line.charAt(index) == ' '; index++) {}
            setLabel(line.substring(index));
        }
    }

    public boolean isCustom()
    {
        return CUSTOM_ID.equals(getId());
    }

    public double getVersion()
    {
        StringListType list = (StringListType) getValue();
        if (list!=null && list.size()>0)
        {
            String line  = list.get(0).toString();
            int    space = line.indexOf(' ');
            if (space != -1 && line.startsWith("NBOCFV4F"))
            {
                // The version is the text between the prefix and the first space, so "NBOCFV4F1.0
                // x" yields 1.0.
                String version = line.substring("NBOCFV4F".length(),space);
                try
                {
                    return Double.parseDouble(version);
                }
                catch (NumberFormatException e)
                {
                    // fall back to version 1.0
                    return 1.0;

                }
            }
        }

        // fall back to version 1.0
        return 1.0;
    }

    public String[] getValues()
    {
        return ((StringListType)getValue()).toStringArray();
    }

    public boolean contains(String oid)
    {
        return indexOf(oid) != -1;
    }

    public void add(String oid, String desc)
    {
        StringListType list  = (StringListType) getValue();
        int            index = indexOf(oid);
        // An existing entry for oid is overwritten in its current position; otherwise the new line
        // is appended.
        String         line  = "static::::" + oid + ":::::::" + desc + "::Advanced Details:";

        StringType value = new StringType(line);
        if (index == -1)
        {
            list.add(value);
        }
        else
        {
            list.set(index,value);
        }
    }

    public void removeOID(String oid)
    {
        int index = indexOf(oid);
        if (index != -1)
        {
            StringListType list = (StringListType) getValue();
            // The line becomes "#" instead of being removed, so the list size and the other
            // indexes stay the same, and the oid no longer matches.
            list.get(index).setStringValue("#");
        }
    }

    public boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        if (obj != null  && getClass().equals(obj.getClass()))
        {
            NbCrawledDDF ddf = (NbCrawledDDF) obj;
            // Instances without a label are equal only to themselves.
            if (getLabel() != null && ddf.getLabel() != null)
            {
                return getLabel().equals(ddf.getLabel());
            }
        }

        return false;
    }

    public int hashCode()
    {
        String label = getLabel();
        if (label == null)
        {
           return getClass().hashCode();
        }
        return label.hashCode();
    }

    private int indexOf(String oid)
    {
        StringListType list = (StringListType) getValue();
        // The colons make oid match only a whole field, so "12" does not match ":123:". The first
        // matching index is returned.
        oid = ':' + oid + ':';
        for (int i = 0; i < list.size(); i++)
        {
            if (list.getStringValue(i).contains(oid))
            {
                return i;
            }
        }
        return -1;
    }
}
