package com.calvator.util;

/**
 Calling and callee parameters for the binary call (nbBinCalls)
*/
public final class BinaryParm
{
	/**
	 * See nbBinCalls.h CMD_* for predefined type names.
	 * <BR>MUST be one of following:<BR>
	 * "nvswitched", "inswitched", "input", "internal", "jack", "nvramsection", "nvramparameter"
	 */
	public String parmtype;

	/** Raw binary blob to transfer */
	public byte[] parmvalue;

	/** Enclosure ID, not used by local calls. */
	public String enclosureId;

	/** Enclosure attach number (largely internal use). Not used by local calls.
	*/
	public int attachNum;

	/** If outgoing binary it's the number of seconds allowed, incoming binary the device executed in. */
	public int numSecs;

	/** Number of milliseconds the call has been executing. */
	public long startTime;
}
