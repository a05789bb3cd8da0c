package com.calvator.util;

import com.obmenix.isxc.util.IPAddress;

/**
 * DHCP related utilities
 * 
 * 
 */
public final class DHCPUtils {

	private DHCPUtils() {

	}

	/**
	 * Calculate the number of addresses in the give range of ip addresses.<BR>
	 * Also note that the <i>endingIp</i> must share the first two octets of
	 * the <i>startingIp</i>.<BR>
	 * Eg startingIp = 10.1.2.10, then endingIp should be within
	 * 10.1.*.* <i>only</i>.
	 * 
	 * @param startingIp Starting address
	 * @param endingIp Ending address
	 * @return int Number of addresses represented by the range
	 * @throws NullPointerException
	 *             if one of the parameter is invalid.(null)
	 * @throws IllegalIpRangeException
	 *             if <i>startingIp</i> is > <i>endingIp</i> OR
	 *             the first two octets of <i>endingIp</i> and <i>startingIp</i> differ
	 */
	public static int getTotalAddressCount( IPAddress startingIp
																				, IPAddress endingIp )
																				throws NullPointerException
																				     						, IllegalIpRangeException {

		int addressCount = 0;
		if ( startingIp == null ) 
			throw new NullPointerException( "Starting IP address cannot be null" );

		if ( endingIp == null )
			throw new NullPointerException( "Ending IP address cannot be null" );

		if ( startingIp.compareTo( endingIp ) > 0 )
			throw new IllegalIpRangeException( "Starting IP cannot be >= Ending IP" );

		// the first two octets of both addresses must match
		if ( ( startingIp.getField1() != endingIp.getField1() )
				|| ( startingIp.getField2() != endingIp.getField2() ) ) {

			throw new IllegalIpRangeException( "First two octets of startingIp and"
									 + " endingIp must be equal" );
		}

		long ipLong = startingIp.getAsLong();
		while ( ipLong <= endingIp.getAsLong() ) {

			addressCount++;
			ipLong++;
		}

		return addressCount;
	}

} // end class
