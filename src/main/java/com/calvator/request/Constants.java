/*
 * String keys for restore execution, NTP server tests and device filter saving and deletion, held
 * as constants in a class that cannot be instantiated.
 */
package com.calvator.request;

/*
 * This class contains the constants which are used in this package
 */
public final class Constants
{
	private Constants()
	{

	}

    /**
     * Each value is compared exactly as written, so renaming one changes the key that is matched.
     */
    public static final String EXEC_RESTORE_REQ_REMOTE_RESOURCE_CONFIG = "remoteresourceconfig";
    public static final String EXEC_RESTORE_REQ_DATA_DIR = "datadir";

	public static final String TEST_NTP_SERVER1 = "server1";
	public static final String TEST_NTP_SERVER2 = "server2";
	public static final String TEST_NTP_SERVER3 = "server3";

	public static final String SAVE_DEVICE_FILTER = "devicefilter";
	public static final String DELETE_DEVICE_FILTER_IDS = "devicefilterids";
}
