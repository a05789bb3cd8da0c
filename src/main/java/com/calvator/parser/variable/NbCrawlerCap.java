/*
 * Exposes the crawler capacity fields of a parsed variable's struct as typed values. Each getter
 * reads one named field and falls back to a fixed default, or to the struct's own typed accessor,
 * when that field is missing. The remaining-device count is the only field written back, so
 * getRemainingCrawlers later reads whatever setRemainingCrawlers stored.
 */
package com.calvator.parser.variable;

import com.calvator.parser.datatype.UInt32Type;

import org.apache.log4j.Logger;

public class NbCrawlerCap extends Variable<com.calvator.parser.datatype.DataType>
{
    final private static String FIELD_MAX_ADV_CRAWLERS = "max_adv_crawlers";
    final private static String FIELD_CUR_ADV_CRAWLERS = "cur_adv_crawlers";
    final private static String FIELD_CAN_ADD_DDFS = "can_add_ddfs";
    final private static String FIELD_DDF_FORMAT = "ddf_format";
    final private static String FIELD_MAX_DEVICES = "max_devices";
    final private static String FIELD_SCAN_MIN_INTERVAL = "min_interval"; // seconds
    final private static String FIELD_REMAINING_DEVICES = "max_remaining";
    private static final Logger LOGGER = Logger.getLogger(NbCrawlerCap.class);

    /**
     * @return The number of allowed crawlers (48 is default)
     */
    public int getMaxCrawlers()
    {
        // This default of 48 is used when the field is absent; the field read is max_devices, not
        // a crawler-specific key.
        int maxDevices = 48;
        
        UInt32Type temp = (UInt32Type) getStruct().get( FIELD_MAX_DEVICES );
        if( temp != null )
            maxDevices = (int) temp.getValue();
        
        return maxDevices;
    }

    /**
     * @return The number of remaining crawlers
    */
    public int getRemainingCrawlers()
    {
        // -1 is returned when max_remaining is absent, which keeps it distinct from a stored count
        // of zero.
        int remaining = -1;
        UInt32Type temp = (UInt32Type) getStruct().get( FIELD_REMAINING_DEVICES );
        if( temp != null )
            remaining = (int) temp.getValue();
        if (LOGGER.isDebugEnabled())
        {
            LOGGER.debug("Can add upto : " + remaining);
        }
        return remaining;
    }
    
    /**
     * Sets the number of remaining crawlers.
     */
    public void setRemainingCrawlers(int remaining)
    {
        // The count is stored as a UInt32Type because getRemainingCrawlers casts the field to
        // UInt32Type when it reads it back.
        getStruct().put( FIELD_REMAINING_DEVICES, new UInt32Type( 
                remaining ) );
    }
    
    public int getMaxAdvancedCrawlers()
    {
        return getStruct().getInt( FIELD_MAX_ADV_CRAWLERS );
    }

    public int getCurrentAdvancedCrawlers()
    {
        return getStruct().getInt( FIELD_CUR_ADV_CRAWLERS );
    }

    
    public boolean canAddDDFS()
    {
        return getStruct().getBoolean( FIELD_CAN_ADD_DDFS );
    }

    
    public boolean isNewCrawlers()
    {
    	String ddfFormat  = getStruct().getString( FIELD_DDF_FORMAT );

    	// An absent ddf_format field yields false rather than a NullPointerException.
    	return ddfFormat != null && ddfFormat.equals( "APCDDF" );
    }

    /**
     * @return The minimum scan interval in minutes
     */
    public int getScanMinInterval ()
    {
        // This default, in minutes, is used when min_interval is absent.
        int scanMinInterval = 5;

        UInt32Type temp = (UInt32Type) getStruct().get(FIELD_SCAN_MIN_INTERVAL);
        if (null != temp)
        {
            // The field holds seconds and integer division truncates, so 90 seconds gives 1 minute
            // and anything under 60 gives 0.
            scanMinInterval = (int) (temp.getValue() / 60); // convert from seconds to minutes
        }
        return scanMinInterval;
    }
    
}
