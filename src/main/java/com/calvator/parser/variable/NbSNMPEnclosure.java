package com.calvator.parser.variable;

import com.obmenix.isxc.util.IPAddress;
import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.UtcType;
import com.calvator.parser.datatype.VaridType;

/**
 * SNMP enclosure class
 */
public class NbSNMPEnclosure extends NbEnclosure
{
    /**
     * Slot containing the crawled object ID
     */
    public static final String SLOT_CRAWLED_OBJECT = "nbCrawledObject";

    private IPAddress _ipAddress;

    /**
     * Restrict constructor
     */
    protected NbSNMPEnclosure()
    {
    }

    /**
     * Test if this enclosure contains the crawled object
     * @param crawler Crawled object
     * @return True if this enclosure contains the crawled object
     */
    public boolean contains(NbCrawledObject crawler)
    {
        VaridType varid = (VaridType)get(SLOT_CRAWLED_OBJECT);
        if (varid != null) {
            return varid.getValue().equals(crawler.getId());
        } else {
            return false;
        }
    }

    /**
     * SNMP enclosures with IP addresses as their labels are compared based on
     * numerical values of their IP addresses. For example, enclosure 
     * "10.175.26.28" appears in the list after enclosure "9.1.0.0".
     */
    @Override
    public int compareTo(Variable<DataType> obj)
    {
        if (_ipAddress != null && obj instanceof NbSNMPEnclosure) {
            NbSNMPEnclosure other = (NbSNMPEnclosure)obj;
            if (other._ipAddress != null) {
                return _ipAddress.compareTo(other._ipAddress);
            }
        }

        return super.compareTo(obj);
    }

    /**
     * Called after the parsing is complete
     */
    @Override
    public void finishParse()
    {
        super.finishParse();

        if (getLabel() != null) {
            try {
                _ipAddress = new IPAddress(getLabel());
            } catch (IllegalArgumentException e) {
            }
        }
    }

    /**
     * Gets the varid of the crawled object associated with
     * this Enclosure
     * 
     * @return the crawled object varid or null
     */
    @Override
    public String getConfigObjectVarId()
    {
        VaridType varid =
            (VaridType)get(SLOT_CRAWLED_OBJECT);
        return (null != varid) ? varid.getValue() : null;
    }
    
    /**
     * Set the last scan time
     * @param utcTime Last scan time
     */
    public void setLastScanTime(long utcTime)
    {
        put("nbLastScanTime", new UtcType(utcTime));
    }
}
