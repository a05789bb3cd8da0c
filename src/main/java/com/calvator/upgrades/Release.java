package com.calvator.upgrades;

import java.io.Serializable;
import java.util.HashSet;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * 	Maintain information about which bots are supported by this 
 *	firmware release.  Instances of Release are composed of 5
 *	pieces of information.
 *		1) A description (descriptor) of the firmware (example: "6.2r2")
 *		2) The root of the directory where the files can be found
 *			sample form: "BWFirmware"
 *		3) A flag indicating if this release is available to 
 *			everybody or to users with paid upgrades
 *		4) A short version of the description
 *		5) A list of Bot Rain models that this release is compatible with
 *	This class is a 'plain old java object' and is handy to 
 *	sort and compare.
 */
public class Release implements Serializable, Comparable<Release> {

	private String description;
	private String subDir;
	private String majorVersion;
	private boolean isPublic;
	private Vector<String> botModels;

	/** Cached float value of majorVersion; -1 until parsed. */
	private float numValue = -1;

	/**
	 * Constructor.
	 * 	@param name description of the release
	 * 	@param subdir name of subdir model releases
	 * 	@param version version from the major release
	 * 	@param isPublic whether the release is public (free to everybody)
	 * 	@param modelList comma separated list of Bot Rain models
	 */
	public Release(String name, String subdir, String version, boolean isPublic, String modelList) {
		// The model list is split on commas and empty entries are skipped, so "2001,,4001" gives
		// two models.
		this.description = name;
		this.subDir = subdir;
		this.majorVersion = version;
		this.isPublic = isPublic;
		botModels = new Vector<String>();
		StringTokenizer st = new StringTokenizer(modelList, ",");
		while ( st.hasMoreTokens() ) {
			botModels.addElement( st.nextToken() );
		}
	}

	/**
	 * Constructor.Colon delimited parameter passed from file
	 * 	@param line description of the release
	 */
	public Release(String line) {
		StringTokenizer words = new StringTokenizer(line, ":");
		// A line with fewer than five colon-separated fields leaves every field null and isPublic
		// false. Any fields past the fifth are ignored. Empty fields do not count, because the
		// tokenizer treats adjacent colons as one.
		if (words.countTokens() >= 5) {
			description = words.nextToken();
			subDir = words.nextToken();
			String flag = words.nextToken();
			majorVersion = words.nextToken();
			String modelList = words.nextToken();
			// Any flag starting with "t" or "T" makes the release public. Every other value leaves
			// it non-public.
			if (flag.toUpperCase().startsWith("T"))
				isPublic = true;
			botModels = new Vector<String>();
			StringTokenizer st = new StringTokenizer(modelList, ",");
			while ( st.hasMoreTokens() ) {
				botModels.addElement( st.nextToken() );
			}
		}
	}

	/**
	 * Get descriptive text describing the release 
	 * 	@return e.g. "Bot Rain Firmware 6.2r2"
	 */
	public String getDescription() {
		return this.description;
	}
	
	/**
	 * Get the subdir of the local repository containing
	 * the firmware for this release
	 */
	public String getSubDir() {
		return this.subDir;
	}

	/**
	 * Set name of sub directory. Normally the subdir is just
	 * the number of the release: e.g. "6.2r2" but if we have
	 * a special release, we might adjust this
	 * 	@param dir name of subdirectory
	 */
	public void setSubDir(String dir) {
		subDir = dir;
	}

	/**
	 * Whether the release is public (free to everybody)
	 * 	@return true if no upgrade fee is required
	 */
	public boolean isPublic() {
		return isPublic;
	}

	/**
	 * Get the the identifier that describes the major release
	 * 	@return "6.2r2"
	 */
	public String getMajorVersion() {
		return majorVersion;
	}

	/**
	 * Release is identified by a float value for comparison.
	 * Note, comparisons are not based on just this field.
	 * Comparisons use major version but also check list of 
	 * compatible Bot Rain versions.
	 * 	@return "6.2r2" => 6.2f
	 */
	public float getMajorVersionFloat() {
		// Everything from the first character that is not a digit or dot is dropped, so "6.2r2"
		// parses as 6.2f. If nothing parseable remains, the value stays -1 and parsing is retried
		// on each call.
		if (numValue == -1)
			try { numValue = Float.parseFloat( majorVersion.replaceFirst("[^0-9.].*$", "") ); }
			catch (NumberFormatException e) {}
		return numValue;
	}

	/**
	 * Get the list of Bot Rain models that this upgrade can
	 * be applied to.
	 * 	@return e.g./ "3001" or "2001", "4001"
	 */
	public Vector<String> getBotModels() {
		return botModels;
	}

	/**
	 * Check if this bot model is compatible with this release.
	 * 	@param model bot Id e.g. "4001", "2001"
	 */
	public boolean hasModel(String model) {
		int count = botModels.size();
		for (int i=0; i<count; ++i) {
			String s = botModels.elementAt(i);
			if (s.equals(model))
				return true;
		}
		return false;
	}

	/**
	 * To store this release, create a string that's
	 * parsable by this class.
	 * 	@return e.g. "24 Sep 08:6.2r2:true:6.2r2:2001,4001"
	 */
	public String settingsString() {
		String flag = "true";
		StringBuilder model = new StringBuilder();
		int count = botModels.size();
		for (int i=0; i<count; ++i) {
			model.append(botModels.elementAt(i));
			if ((i+1) < count) model.append(",");
		}
		return description + ":" + subDir + ":" + flag + ":" + majorVersion + ":" + model;
	}

	/**
	 * Descriptive text of this release
	 * 	@return text describing release
	 */
	public String toString() {
		return description + ((!isPublic) ? " (upgrade fee required)" : "");
	}

	public int hashCode() {
		// Adding 0.0f turns -0.0 into 0.0, so values that compareTo treats as equal hash alike.
		// Models are hashed as a set, so order and duplicates do not matter, matching equals.
		return 31 * Float.floatToIntBits(getMajorVersionFloat() + 0.0f)
			+ ((botModels == null) ? 0 : new HashSet<String>(botModels).hashCode());
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof Release))
			return false;
		Release f = (Release) obj;
		// Equality means the same numeric version and the same set of models. Description, subDir
		// and isPublic are ignored.
		return compareTo(f) == 0;
	}

	/**
	 * Compare to another firmware release
	 * 	@param other remote firmware
	 * 	@return < 0 if older, 0 if identical, > 0 if greater
	 */
	public int compareTo(Release other) {
		float a = this.getMajorVersionFloat();
		float b = other.getMajorVersionFloat();
		if (a > b) return 1;
		if (a < b) return -1;

		// if major version identical, check bot models
		int count = this.botModels.size();
		for (int i=0; i<count; ++i) {
			String currModel = botModels.elementAt(i);
			if ( !other.hasModel(currModel) ) {
				return 1;
			}
		}
		Vector<String> hisModels = other.getBotModels();
		int count1 = hisModels.size();
		for (int i=0; i<count1; ++i) {
			String currModel = hisModels.elementAt(i);
			if ( !this.hasModel(currModel) ) {
				return -1;
			}
		}
		return 0;
	}
}
