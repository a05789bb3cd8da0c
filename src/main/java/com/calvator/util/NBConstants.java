/*
 * Holds application-wide constants and static helpers: locale-based date and time formats, a
 * per-user home directory resolved under the user's home folder, and product and server names that
 * vary by ProductVersion. The home path is cached in one static field, so the first call to
 * setHomeDirectory or getHomeDirectory fixes it until setHomeDirectory is called again. The label
 * getters build their text by appending a fixed label to the full product name for the given
 * version.
 */
package com.calvator.util;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;

public abstract class NBConstants
{
	public static final String LINE_SEPARATOR = System.getProperty("line.separator");
	/**
	 * These formats follow the default locale at class initialization; the combined one pairs a
	 * short date with a medium time.
	 */
	public static final DateFormat DATE_FORMAT = DateFormat.getDateInstance(DateFormat.SHORT);
	public static final DateFormat TIME_FORMAT = DateFormat.getTimeInstance(DateFormat.MEDIUM);
	public static final DateFormat DATE_TIME_FORMAT = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);

	private static final String PRODUCT_NAME_SHORT_PRE_62 = "InfraStruXure";
	private static final String PRODUCT_NAME_SHORT_VER_62 = "InfraStruxure";
	private static final String PRODUCT_NAME_SHORT_PRE_80 = "StruxureWare";
	private static final String PRODUCT_NAME_SHORT_CURRENT = "EcoStruxure IT";

	private static final String PRODUCT_NAME_PRE_62 = "InfraStruXure Central";
	private static final String PRODUCT_NAME_VER_62 = "InfraStruxure Central";
	private static final String PRODUCT_NAME_PRE_71 = "StruxureWare Central";
	private static final String PRODUCT_NAME_PRE_80 = "StruxureWareData Center Expert";
	private static final String PRODUCT_NAME_CURRENT = "EcoStruxure IT Data Center Expert";
	private static final String SERVER_DEVICE_TYPE_PRE_62 = "InfraStruXure Server";
	private static final String SERVER_DEVICE_TYPE_VER_62 = "InfraStruxure Server";
	private static final String SERVER_DEVICE_TYPE_PRE_71 = "StruxureWare Central Server";
	private static final String SERVER_DEVICE_TYPE_CURRENT = "Data Center Expert Server";

	/**
	 * Returned by the version lookups when no branch matches, which includes a null version, since
	 * an enum's equals never matches null.
	 */
	private static final String EMPTY_STRING = "";
	private static final String SERVER_VERSION_LABEL = "server version";
	private static final String SERVER_MIN_GUI_VERSION_LABEL = "GUI minimum version";
	private static final String SERVER_BUILD_LABEL = "server build";
	private static final String SERVER_MODEL_LABEL = "server model";
	private static final int MIN_PASSWORD_LENGTH = 5;
	private static final String SPACE = " ";

	/**
	 * Absolute path of the home directory; null until setHomeDirectory runs, either directly or
	 * through getHomeDirectory.
	 */
	private static String _home = null;

	public enum ProductVersion { PRE_62, VER_62, PRE_71, PRE_80, CURRENT }

	/**
	 *  Create no NBConstants objects.
	 */
	protected NBConstants()
	{
	}

	/**
	 * Falls back lazily to the .isxc folder under the user's home, creating it, when no directory
	 * was set beforehand.
	 */
	public static String getHomeDirectory()
	{
		if (_home == null) {
			setHomeDirectory(".isxc");
		}
		return _home;
	}

	/**
	 * The argument is always appended to the user.home property, so it names a folder relative to
	 * the user's home; missing folders are created before the absolute path is stored.
	 */
	public static void setHomeDirectory(String home)
	{
		File file = new File(System.getProperty("user.home") + File.separator + home);
		if (!file.exists()) {
			file.mkdirs();
		}

		_home = file.getAbsolutePath();
	}

	/**
	 * Resolves tmpdownload inside the home directory without creating it; callers get null when
	 * the canonical path cannot be computed.
	 */
	public static String getTempDownloadDirectory()
	{
		try {
			return new File(getHomeDirectory(), "tmpdownload").getCanonicalPath();
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * For any version, the result is that version's full product name, a space, then the label,
	 * such as the name followed by " server build"; a null version yields just a leading space
	 * before the label.
	 */
	public static String getServerBuildLabel(ProductVersion productVersion)
	{
		return getProductName(productVersion) + SPACE + SERVER_BUILD_LABEL;
	}

	public static String getServerVersionLabel(ProductVersion productVersion)
	{
		return getProductName(productVersion)+ SPACE + SERVER_VERSION_LABEL;
	}

	public static String getServerMinGuiVersionLabel(ProductVersion productVersion)
	{
		return getProductName(productVersion)+ SPACE + SERVER_MIN_GUI_VERSION_LABEL;
	}

	public static String getServerModelLabel(ProductVersion productVersion)
	{
		return getProductName(productVersion) + SPACE + SERVER_MODEL_LABEL;
	}

	public static int getMinPasswordLength()
	{
		return MIN_PASSWORD_LENGTH;
	}

	/**
	 * The no-argument lookups delegate to the CURRENT version.
	 */
	public static String getProductNameShort()
	{
		return getProductNameShort(ProductVersion.CURRENT);
	}

	public static String getProductNameShort(ProductVersion productVersion)
	{
		String productName = EMPTY_STRING;
		if (ProductVersion.PRE_62.equals(productVersion)) {
			productName = PRODUCT_NAME_SHORT_PRE_62;
		} else if (ProductVersion.VER_62.equals(productVersion)) {
			productName = PRODUCT_NAME_SHORT_VER_62;
		} else if (ProductVersion.PRE_80.equals(productVersion)) {
			productName = PRODUCT_NAME_SHORT_PRE_80;
		} else if (ProductVersion.CURRENT.equals(productVersion)) {
			productName = PRODUCT_NAME_SHORT_CURRENT;
		}
		return productName;
	}


	public static String getProductName()
	{
		return getProductName(ProductVersion.CURRENT);
	}

	public static String getProductName(ProductVersion productVersion)
	{
		String productName = EMPTY_STRING;
		if (ProductVersion.PRE_62.equals(productVersion)) {
			productName = PRODUCT_NAME_PRE_62;
		} else if (ProductVersion.VER_62.equals(productVersion)) {
			productName = PRODUCT_NAME_VER_62;
		} else if (ProductVersion.PRE_71.equals(productVersion)) {
			productName = PRODUCT_NAME_PRE_71;
		} else if (ProductVersion.PRE_80.equals(productVersion)) {
			productName = PRODUCT_NAME_PRE_80;
		} else if (ProductVersion.CURRENT.equals(productVersion)) {
			productName = PRODUCT_NAME_CURRENT;
		}		
		return productName;
	}

	public static String getServerDeviceType()
	{
		return getServerDeviceType(ProductVersion.CURRENT);
	}

	/**
	 * PRE_80 shares the CURRENT device type string, unlike the name lookups, which give it its own
	 * value.
	 */
	public static String getServerDeviceType(ProductVersion productVersion)
	{
		String productServer = EMPTY_STRING;
		if (ProductVersion.PRE_62.equals(productVersion)) {
			productServer = SERVER_DEVICE_TYPE_PRE_62;
		} else if (ProductVersion.VER_62.equals(productVersion)) {
			productServer = SERVER_DEVICE_TYPE_VER_62;
		} else if (ProductVersion.PRE_71.equals(productVersion)) {
			productServer = SERVER_DEVICE_TYPE_PRE_71;
		} else if (ProductVersion.CURRENT.equals(productVersion) || ProductVersion.PRE_80.equals(productVersion)) {
			productServer = SERVER_DEVICE_TYPE_CURRENT;
		}
		return productServer;
	}

}
