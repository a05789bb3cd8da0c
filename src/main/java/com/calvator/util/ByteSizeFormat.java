package com.calvator.util;

import java.text.FieldPosition;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParsePosition;

/**
 * Formats a long value to a String in the expected byte values.<br>
 * Sample 1024 will be 1KB, 1024*1024 will be 1MB etc<br>
 * 
 * If value is not big enough to be a KB, it will be the number follwed
 * by "B", such as "60B".<br>
 * "KB", "MB" , "GB" followed after the number are used only if the value 
 * is large enough.<br>
 * If value is not even a GB, it will be upto TB, PB then extended value if needed
 * such as 80bytes if larger value than a PB.
 * 
 */
public class ByteSizeFormat extends Format {
	public final static String TWO_TO_ONE_SUFFIX    = "B";	
	public final static String TWO_TO_TEN_SUFFIX    = "KB";
	public final static String TWO_TO_TWENTY_SUFFIX = "MB";
	public final static String TWO_TO_THIRTY_SUFFIX = "GB";
	public final static String TWO_TO_FOURTY_SUFFIX = "TB";
	public final static String TWO_TO_FIFTY_SUFFIX  = "PB";
	public final static String TWO_TO_SIXTY_SUFFIX  = "EB";

	// Singleton instance
	private static volatile ByteSizeFormat instance;	
	
	// Default format separator ByteSizeFormat::setSeparator
	private String separator = " ";
	
	// By default format decimal places to 1
	private int    decimalPlaces = 1; 

	/**
	 * Obtain an instance of the ByteSizeFormat<br>
	 * with default format values. Use setters to override.
	 * 
	 * @return the shared instance
	 */
	public static ByteSizeFormat getInstance() {
		ByteSizeFormat localRef = instance;
		if ( localRef == null ) {
			// synch only around null check
			synchronized( ByteSizeFormat.class ) {
				localRef = instance;
				if ( localRef == null )
					instance = localRef = new ByteSizeFormat();
			}	
		}
		
		return localRef;
	} 
	
	/**
	 * <p>
	 * Set the separator for the formating of a long value.<br>
	 * eg separator string value " " will format a two GB value 
	 * as "2 GB"
	 * <i>Empty</i> string is valid eg "2GB"
	 * </p>
	 * 
	 * @param value (cannot <i>null</i>)
	 */
	public void setSeparator( String value ) { this.separator = value; }

	/**
	 * <p>
	 * Set the decimal places for the formatted value.<br>
	 * This value will be used to display a double with 
	 * specified decimal places such as,<br> 
	 * 134217728 will be 128.0 rather than just 128<br>
	 * 
	 * eg value 2 will format the same value as 128.00
	 * </p>
	 * 
	 * @param places value for decimal places to display
	 */
	public void setDecimalPlaces( int places ) {
		this.decimalPlaces = places;
	}
	
	/**
	 * Formats a byte count with the matching size suffix.
	 * 
	 * @param bytes number of bytes
	 * @return the formatted value
	 */
	public String format( long bytes ) {

		// Format the number with the configured decimal places
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMinimumFractionDigits( decimalPlaces );
		numberFormat.setMaximumFractionDigits( decimalPlaces );
		
		String formatted = null;
		if ( bytes < 1024 ) {
			formatted = bytes + separator + TWO_TO_ONE_SUFFIX;
			
		} else if ( bytes < ( 1024 * 1024 ) ) {
			formatted = numberFormat.format( (double) bytes / 1024 ) + separator + TWO_TO_TEN_SUFFIX;
			
		} else if ( bytes < ( 1024 * 1024 * 1024 ) ) {
			formatted = numberFormat.format( (double) bytes / (1024 * 1024) ) + separator + TWO_TO_TWENTY_SUFFIX;
			
		} else if ( bytes < ( 1024L * 1024 * 1024 * 1024 ) ) {
			formatted = numberFormat.format( (double) bytes / ( 1024 * 1024 * 1024L ) ) + separator + TWO_TO_THIRTY_SUFFIX;
			
		} else if ( bytes < ( 1024L * 1024 * 1024 * 1024 * 1024 ) ) {
			formatted = numberFormat.format( (double) bytes / ( 1024L * 1024 * 1024 * 1024 )) + separator + TWO_TO_FOURTY_SUFFIX;
			
		} else if ( bytes < ( 1024L * 1024 * 1024 * 1024 * 1024 * 1024 ) ) {
			formatted = numberFormat.format( (double) bytes / ( 1024L * 1024 * 1024 * 1024 * 1024 ) ) + separator + TWO_TO_FIFTY_SUFFIX;
			
		} else {
			formatted =  bytes + separator + "bytes";
		}
		
		return formatted;
	}

	/* (non-Javadoc)
	 * @see java.text.Format#format(java.lang.Object, java.lang.StringBuffer, java.text.FieldPosition)
	 */
	public StringBuffer format( Object obj
															, StringBuffer toAppendTo
															, FieldPosition pos ) {
		if ( obj == null || toAppendTo == null ) {
			throw new NullPointerException();
		}
	
		try {
			long bytes = Long.parseLong( obj.toString() );
			String formatted = format( bytes );
			if ( formatted != null ) {
				toAppendTo.append( formatted );
			}
			
		} catch ( NumberFormatException e ) {
			throw new IllegalArgumentException( "Cannot convert " + obj + " to long", e );
		}
		
		return toAppendTo;
	}
	/* (non-Javadoc)
     * @see java.text.Format#parseObject(java.lang.String, java.text.ParsePosition)
     */
    public Object parseObject( String source, ParsePosition pos ) {
        return null;
    }
}
