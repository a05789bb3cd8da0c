package com.calvator.util;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class represents a version of the CalvaTor host software. Conceptually,
 * a version of the software looks like <a.b.r> where a is the major version,
 * b is the minor version, and r is the release number. The version is stored
 * as two discrete numbers - a.b as a float and r as an int. An "NBVersion"
 * object maps that to/from a "a.b.r" type string.
 */
public class NBVersion implements Comparable<NBVersion>,ToXml
{
	
	public static final String TAG_VERSION = "version";

	public static final String ATTRIBUTE_VALUE = "value";

	public static final String ATTRIBUTE_BUILD = "build";

	public static final String ATTRIBUTE_OS = "ostype";

	public static final String AV_VERSION_RESOURCE = "/META-INF/calvator/AV_VERSION";

	/**
	 *  Resource path of the properties file holding the client version. It can be
	 *  overridden with the "isxc.version.resource" system property.
	 */
	public static final String NBC_VERSION_RESOURCE = System.getProperty("isxc.version.resource",
			"/META-INF/calvator/ISXC_VERSION");

	public static NBVersion createVersionFromPropertyFile(String resource)
	{
		InputStream input = null;
		try
		{
			input = NBVersion.class.getResourceAsStream(resource);
			
			Properties props = new Properties();
			props.load(input);
			
			String major = getProperty(props, resource, "NBMAJOR");
			String minor = getProperty(props, resource, "NBMINOR");
			String release = getProperty(props, resource, "NBRELEASE");
			String build = getProperty(props, resource, "NBBUILDNUM");
			
			return new NBVersion(major + "." + minor, release, build, null);
		}
		catch (IOException ex)
		{
			throw new Error("Unable to load version resource: " + resource, ex);

		}
		finally
		{
			try
			{
				if (input != null) input.close();
			}
			catch (IOException e)
			{
			}
		}
		
	}
	
	private static String getProperty(Properties props, String file, String key)
	{
		String value = props.getProperty(key);
		
		if (value == null)
		{
			throw new NullPointerException("Unable to find key [" + key
					+ "] in file [" + file + "]");
		}
		
		return value;
	}

	private float _version;

	private int _revision;

	private String _buildNumber;

	private String _ostype;

	/**
	 * This constructor takes a version and a revision.
	 * @param version the <code>float</code> version number
	 * @param revision the <code>int</code> revision number
	 */
	public NBVersion(float version, int revision)
	{
		_version = version;
		_revision = revision;
		_buildNumber = "";
	}

	/**
	 * This constructor is takes a full version string, and changes it into a
	 * <code>float</code> version and an <code>int</code> revision.
	 * @param fullVersion
	 */
	public NBVersion(String fullVersion)
	{

		if (fullVersion == null || fullVersion.length() == 0)
		{
			throw new IllegalArgumentException("Version is either null or "
					+ "zero length");
		}
		
		// Parse BW version or NB version
		if (fullVersion.charAt(0) == 'V')
		{
			// RAPTOR
			parseBWVersion(fullVersion);
		}
		else if (fullVersion.charAt(0) == 'A')
		{
			// LEGACY
			parseBWVersion(fullVersion);
		}
		else
		{
			StringTokenizer st = new StringTokenizer(fullVersion, ".");

			if (st.countTokens() != 3)
			{
				throw new IllegalArgumentException(fullVersion + " is not a "
						+ "legal full version string");
			}

			String major = st.nextToken();
			String minor = st.nextToken();
			String rev = st.nextToken();
			try
			{
				_version = Float.parseFloat(major + "." + minor);
			}
			catch (NumberFormatException nfe)
			{
				throw new IllegalArgumentException(fullVersion + " is not a "
						+ "legal version string");
			}

			try
			{
				_revision = Integer.parseInt(rev);
			}
			catch (NumberFormatException nfe)
			{
				throw new IllegalArgumentException(fullVersion + " is not a "
						+ "legal revision string");
			}

			_buildNumber = "";
		}
	}

	/**
	 * This constructor takes a version string and a revision string and
	 * converts them to float and int.
	 * @param version the <code>String</code> version number
	 * @param revision the <code>String</code> revision number
	 */
	public NBVersion(String version, String revision)
	{
		this(version, revision, "", null);
	}

	/**
	 * This constructor takes a version string, a revision string and build number
	 * string and converts them to float and int and string.
	 * @param version the <code>String</code> version number
	 * @param revision the <code>String</code> revision number
	 * @param build the <code>String</code> build number
	 * @param osType a string defining what os this version is for
	 */
	public NBVersion(String version, String revision, String build,
			String osType)
	{
		try
		{
			_version = Float.parseFloat(version);
		}
		catch (NumberFormatException nfe)
		{
			throw new IllegalArgumentException(version + " is not a legal "
					+ "version string");
		}

		try
		{
			_revision = Integer.parseInt(revision);
		}
		catch (NumberFormatException nfe)
		{
			throw new IllegalArgumentException(revision + " is not a legal "
					+ "revision string");
		}
		_buildNumber = build;
		_ostype = osType == null ? "" : osType;
	}

	public static NBVersion buildNBVersion( String fullVersion )
	{
		return new NBVersion(fullVersion);
	}

	public static NBVersion buildNBVersion( String version, String revision, String buildNumber )
	{
		return new NBVersion(version, revision, buildNumber, null);
	}

	private void parseBWVersion(String bwVersion)
	{
		 // Legacy "A5_5_498_2233-5465"
		String legacyPattern = "A(\\d+)_(\\d+)_(\\d+)_(\\d+)-(.*)";

		// Raptor "V0_0_29_002529-release"
		String raptorPattern = "V(\\d+)_(\\d+)_(\\d+)_(.*)";

		Pattern pattern = Pattern.compile(legacyPattern);
		Matcher matcher = pattern.matcher(bwVersion);
		boolean matchLegacy = false;
		boolean matchRaptor = false;

		if (matcher.matches())
		{
			matchLegacy = true;
		}
		else
		{
			pattern = Pattern.compile(raptorPattern);
			matcher = pattern.matcher(bwVersion);

			if (matcher.matches())
			{
				matchRaptor = true;
			}
		}

		if (matchLegacy || matchRaptor)
		{
			try
			{
				_version = Float.parseFloat(matcher.group(1) + '.'
						+ matcher.group(2));
			}
			catch (NumberFormatException nfe)
			{
				throw new IllegalArgumentException(bwVersion
						+ " is not a legal version string");
			}

			try
			{
				_revision = Integer.parseInt(matcher.group(3));
			}
			catch (NumberFormatException nfe)
			{
				throw new IllegalArgumentException(bwVersion
						+ " is not a legal revision string");
			}

			if (matchLegacy)
			{
				_buildNumber = matcher.group(5);
			}
			else
			{
				// RAPTOR BUILD
				_buildNumber = matcher.group(4);

			}
		}
	}

	public String getDisplayName()
	{
		if (_buildNumber == null || _buildNumber.isEmpty())
		{
			return toString();
		}
		else
		{
			return toString() + "." + _buildNumber;
		}
	}

	/**
	 * Creates a simple, human understandable version string.
	 * @return the version string
	 */
	public String toString()
	{
		return _version + "." + _revision;
	}

	/**
	 * Accessor forthe version number.
	 * @return the <code>float</code> version number
	 */
	public float getVersion()
	{
		return _version;
	}

	/**
	 * Accessor for the revision number.
	 * @return the <code>int</code> revision number
	 */
	public int getRevision()
	{
		return _revision;
	}

	/**
	 * Accessor for the build number
	 * @return the <code>String</code> build number
	 */
	public String getBuildNumber()
	{
		return _buildNumber;
	}

	/**
	 * Sets the build number of an <code>NBVersion</code> object
	 * @param buildNumber the build number
	 */
	public void setBuildNumber(String buildNumber)
	{
		this._buildNumber = buildNumber;
	}

	public boolean hasBuildNumber()
	{
		return _buildNumber != null && _buildNumber.length() >= 1;
	}

	public String getOsType()
	{
		return _ostype;
	}

	/**
	 * This method compares the current version number with the parameters.
	 * @param version version number to compare
	 * @param revision revision number to compare
	 * @return >0 if the current version number is greater than the version
	 *         number to compare, <0 if the current version number is less
	 *         than the version number to compare, or 0 if they're the same
	 */
	public int compare(float version, int revision)
	{
		if (_version < version)
		{
			return -1;
		}
		if (_version == version)
		{
			return _revision - revision;
		}
		return 1;
	}

	/**
	 * Compare the current <code>NBVersion</code> object to an
	 * <code>NBVersion</code> object.
	 */
	public int compareTo(NBVersion v)
	{
		return compareTo(v, false);
	}

	/**
	 * Compare the current <code>NBVersion</code> object to an
	 * <code>NBVersion</code> object, optionally also comparing build numbers.
	 */
	public int compareTo(NBVersion v, boolean includeBuild)
	{

		if (_version < v._version)
		{
			return -1;
		}

		if (_version == v._version)
		{
			if (_revision < v._revision)
			{
				return -1;
			}

			if (_revision > v._revision)
			{
				return 1;
			}

			if (includeBuild)
			{
				return compareBuilds(_buildNumber, v._buildNumber);
			}
			return 0;
		}

		return 1;
	}

	private int compareBuilds(String b1, String b2)
	{
		if (b1 != null && b2 == null)
		{
			return 1;
		}
		if (b1 == null && b2 != null)
		{
			return -1;

		}
		b1 = removeLeadingNonDigits(b1);
		b2 = removeLeadingNonDigits(b2);

		SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd_HHmm");

		try
		{
			Date d1;
			Date d2;

			d1 = f.parse(b1);
			d2 = f.parse(b2);
			return d1.compareTo(d2);
		}
		catch (ParseException e)
		{
			return 0;
		}

	}

	private String removeLeadingNonDigits(String build)
	{
		int begin = -1;
		for (int i = 0; i < build.length(); i++)
		{
			if (Character.isDigit(build.charAt(i)))
			{
				begin = i;
				break;
			}
		}
		if (begin != -1)
		{
			return build.substring(begin, build.length());
		}
		return build;
	}

	private int compareByBuildStrings(NBVersion v)
	{
		int compared = 0;

		if (!(v._buildNumber.length() < 13 || _buildNumber.length() < 13))
		{
			String myYear = _buildNumber.substring(0, 4);
			String myMonth = _buildNumber.substring(4, 6);
			String myDay = _buildNumber.substring(6, 8);
			String myHour = _buildNumber.substring(9, 11);
			String myMinute = _buildNumber.substring(11, 13);

			String hisYear = v._buildNumber.substring(0, 4);
			String hisMonth = v._buildNumber.substring(4, 6);
			String hisDay = v._buildNumber.substring(6, 8);
			String hisHour = v._buildNumber.substring(9, 11);
			String hisMinute = v._buildNumber.substring(11, 13);

			SimpleDateFormat formatter = (SimpleDateFormat) DateFormat
					.getDateTimeInstance(DateFormat.SHORT,
							DateFormat.SHORT, Locale.US);
			formatter.setLenient(true);
			formatter.applyPattern("MM/dd/yyyy HH:mm");

			try
			{
				Date myDate = formatter.parse(myMonth + "/" + myDay + "/" + myYear + " " + myHour + ":" + myMinute);
				Date hisDate = formatter.parse(hisMonth + "/" + hisDay + "/" + hisYear + " " + hisHour + ":" + hisMinute);
				compared = myDate.compareTo(hisDate);
			}
			catch (ParseException e)
			{
			}
		}

		return compared;
	}

	/**
	 * Determines whether or not two <code>NBVersion</code> objects are
	 * identical in major version number and revision.  The build number
	 * is not considered.
	 * @param obj the <code>Object</code>
	 * @return <code>true</code> if the objects are the "same" version
	 *         <code>false</code> if not
	 */
	public boolean equals(Object obj)
	{
		if (obj instanceof NBVersion)
		{
			NBVersion version = (NBVersion) obj;
			return version._version == _version
					&& version._revision == _revision;
		}
		return false;
	}

	/**
	 * Computes the hash code for this version.
	 * @return the integer hash code
	 */
	public int hashCode()
	{
		return (int) (_version * 10) + _revision * 31;

	}

	/**
	 * Outputs the version info into an XML format.
	 * @return the <code>String</code> XML representation
	 */
	public String toXml()
	{
		StringBuilder sb = new StringBuilder("<" + TAG_VERSION + " value=\""
				+ String.valueOf(_version) + "." + _revision + "\"");
		if (_buildNumber != null)
		{
			sb.append(' ').append(ATTRIBUTE_BUILD).append("=\"").append(
					_buildNumber).append('"');
		}
		if (_ostype != null && !_ostype.isEmpty())
		{
			sb.append(' ').append(ATTRIBUTE_OS).append("=\"").append(_ostype)
					.append('"');
		}
		sb.append("/>");
		return sb.toString();

	}
}
