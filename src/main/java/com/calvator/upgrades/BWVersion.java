package com.calvator.upgrades;

import java.io.Serializable;

public class BWVersion implements Serializable {

	private final String release;
	private final String romVersion;
	private final String comboVersion;
	private final String newsVersion;
    private final String guiVersion;

	/**
	 * Constructor.
	 * 	@param release version string such as 6.2r1
	 * 	@param rom build number to append to the bot
	 */
	public BWVersion(String release, String rom, String combo, String news, String gui) {
		this.release = release;
		romVersion = rom;
		comboVersion = combo;
		newsVersion = news;
        guiVersion = gui;
	}

	/**
	 * Return the major version string.
	 * 	@return version string like 6.2r1
	 */
	public String getRelease() {
		return release;
	}

	/**
	 * Return the rom build number (minor version).
	 * 	@return version string like 0007ef
	 */
	public String getRomVersion() {
		return romVersion;
	}
	
	public String getComboVersion() {
		return comboVersion;
	}

	public String getNewsVersion() {
		return newsVersion;
	}
	
    /**
     * Return the GUI major version string.
     *  @return version string like 6.2r1
     */
    public String getGuiVersion() {
        return guiVersion;
    }

	/**
	 * Generate readable version string.
	 * 	@return version string
	 */
	@Override
	public String toString() {
		return "BWVersion: release=" + release + " rom=" + romVersion + " combo=" + comboVersion + " gui=" + guiVersion;
	}
}
