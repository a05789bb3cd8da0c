package com.calvator.upgrade.model;

import com.calvator.util.NBVersion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Container class for holding collections of installed, downloaded, and available 
 * packages for dealing with the upgrade of a device.
 *
 */
public class UpgradeStatus {

	private static final String BOT_ID = "BW"; //$NON-NLS-1$

	/**
	 * Enumaration used to specify which types of upgrade data should be associated
	 * with this UpgradeStatus instance.
	 */
	public static enum UpgradeType {
		/** Limit UpgradeStatus to Bot Rain firmware only */
		BOTZ,
		/** Limit UpgradeStatus to ISXC firmware only */
		ISXC,
		/** Include both Bot Rain and ISXC firmware with UpgradeStatus */
		ALL
		}

	private UpgradeType upgradeType = UpgradeType.ALL;

	/**
	 * Default constructor which uses upgradeType ALL
	 */
	public UpgradeStatus() {
		// Empty constructor for JavaBeans or so
	}

	/**
	 * Constructor where the upgradeType has been specified.
	 * 
	 * @param upgradeType {@link UpgradeType} of the instance
	 */
	public UpgradeStatus(UpgradeType upgradeType) {
		this.upgradeType = upgradeType;
	}

	private List<Package> _installedPackages;
	private List<Package> _downloadedPackages;
	private List<Package> _availablePackages;
	private Map<String, NBVersion> _installedPkgVersion;

	/**
	 * Sets the collection of installed packages to the given collection values.
	 * 
	 * @param installedPackages	Collection&lt;Package&gt; Collection of 
	 * packages at their currently installed version
	 */
	public void setInstalledPackages(Collection<Package> installedPackages) {
		_installedPackages = new ArrayList<Package>(installedPackages);
		pruneUpgrades(_installedPackages, upgradeType);
		_installedPkgVersion = new HashMap<String, NBVersion>(_installedPackages.size());
		for (Package pkg : _installedPackages) {
			_installedPkgVersion.put(pkg.getId(), pkg.getVersion());
		}
	}

	/**
	 * Gets the list of installed packages contained within this UpgradeStatus 
	 * instance.  If no value has been set, returns null.
	 * 
	 * @return	Collection&lt;Package&gt; Collection of packages at their currently 
	 * installed version, or null if not set
	 */
	public List<Package> getInstalledPackages() {
		return _installedPackages;
	}

	/**
	 * Sets the collection of downloaded packages to the given collection values, 
	 * pruning all but the newest upgrade for each installed package.
	 * 
	 * @param downloadedPackages	Collection&lt;Package&gt; Collection 
	 * of packages at newer versions which have been downloaded to a local management 
	 * PC for upgrading
	 */
	public void setDownloadedPackages(Collection<Package> downloadedPackages) {
		_downloadedPackages = null;
		if (downloadedPackages != null) {
			_downloadedPackages = new ArrayList<Package>(downloadedPackages);
			for (Package pkg: _installedPackages) {
				findUpgradePackage(_downloadedPackages, pkg, true);
			}
		}		
		pruneUpgrades(_downloadedPackages, upgradeType);
	}

	/**
	 * Sets the collection of available packages to the given collection values, 
	 * pruning all but the newest upgrade for each installed package.
	 * 
	 * @param availablePackages	Collection&lt;Package&gt; Collection 
	 * of packages at newer versions which exist on remote repository
	 */
	public void setAvailablePackages(Collection<Package> availablePackages) {
		_availablePackages = null;
		if (availablePackages != null) {
			_availablePackages = new ArrayList<Package>(availablePackages);
			for (Package pkg: _installedPackages) {
				findUpgradePackage(_availablePackages, pkg, true);
			}
		}
		pruneUpgrades(_availablePackages, upgradeType);
	}

	/**
	 * Gets the list of available packages contained within this UpgradeStatus 
	 * instance.  If no value has been set, returns null.
	 * 
	 * @return	Collection&lt;Package&gt; Collection of packages at their currently 
	 * available version, or null if not set
	 */
	public List<Package> getAvailablePackages() {
		return _availablePackages;
	}

	/**
	 * Gets the versions of the installed packages contained within this 
	 * UpgradeStatus instance.  If no value has been set, returns null.
	 * 
	 * @return Map&lt;String, NBVersion&gt; Installed version keyed by package 
	 * identifier, or null if not set
	 */
	public Map<String, NBVersion> getInstalledPkgVersions() {
		return _installedPkgVersion;
	}

	/**
	 * Gets the list of all packages contained within this UpgradeStatus 
	 * instance.  If no installed packages have been set, returns an empty list.  
	 * If the same package ID exists in multiple package collections, only the 
	 * package from the first (non-null) collection found will be used.
	 * 
	 * @return	Collection&lt;Package&gt; Collection of all known packages, empty 
	 * if the installed packages are not set
	 */
	public List<Package> getAllPackages() {
		ArrayList<Package> allPkgs = new ArrayList<Package>();
		if (_installedPackages != null) {
			allPkgs.addAll(_installedPackages);
			if (_downloadedPackages != null) {
				for (Package elem: _downloadedPackages) {
					boolean alreadyAdded = false;
					for (Package allPkg: allPkgs) {
						if (allPkg.getId().equals(elem.getId())) {
							alreadyAdded = true;
							break;
						}
					}
					if (!alreadyAdded) {
						allPkgs.add(elem);
					}
				}
			}
			if (_availablePackages != null) {
				for (Package elem: _availablePackages) {
					boolean alreadyAdded = false;
					for (Package allPkg: allPkgs) {
						if (allPkg.getId().equals(elem.getId())) {
							alreadyAdded = true;
							break;
						}
					}
					if (!alreadyAdded) {
						allPkgs.add(elem);
					}
				}
			}
		}
		return allPkgs;
	}

	/**
	 * Gets the {@link PackageStatus} of a given package based on the known collections stored within the UpgradeStatus instance.
	 * 
	 * @param pkg Package instance to search for, such as a new upgrade package 
	 * @return {@link PackageStatus} of pkg within the UpgradeStatus's package collections
	 */
	public PackageStatus getPackageStatus(Package pkg) {
		if(pkg != null) {
			if(_installedPackages != null) {
				for (Package instPkg : _installedPackages) {
					if (instPkg.getVersion().equals(pkg.getVersion()) && instPkg.getId().equals(pkg.getId()))
						return PackageStatus.INSTALLED;
				}
				
			}
			if(_availablePackages != null) {
				for (Package avPkg : _availablePackages) {
					if (avPkg.getVersion().equals(pkg.getVersion()) && avPkg.getId().equals(pkg.getId()))
						return PackageStatus.AVAILABLE;
				}
			}
			if(_downloadedPackages != null) {
				for (Package dloadPkg : _downloadedPackages) {
					if (dloadPkg.getVersion().equals(pkg.getVersion()) && dloadPkg.getId().equals(pkg.getId()))
						return PackageStatus.DOWNLOADED;
				}
			}
		}
		return PackageStatus.UNKNOWN;
	}

	/**
	 * Gets the upgrade package that is available for upgrading the given 
	 * installed package.  This is determined by evaluating both the available 
	 * package collection and the downloaded package collection, if one was 
	 * provided.  If none of the packages in the available collections are an 
	 * upgrade for the installed package, this method returns null.  If a 
	 * downloaded package collection is specified and the version of the download 
	 * is not older than what is available from the remote repository, the downloaded 
	 * package is returned by this method.
	 * 
	 * @param installedPkg	Package installed package that would be upgraded
	 * @return Package available upgrade package for installed package, or null if
	 * no upgrade is available
	 */
	public Package getUpgradePackage(Package installedPkg) {

		Package upgradePkg = null;
		Package avUpgrade = findUpgradePackage(_availablePackages, installedPkg, false);
		Package dlUpgrade = findUpgradePackage(_downloadedPackages, installedPkg, false);
		if (avUpgrade != null && dlUpgrade == null)
			upgradePkg = avUpgrade;
		else if (avUpgrade == null && dlUpgrade != null)
			upgradePkg = dlUpgrade;
		else if (avUpgrade != null && dlUpgrade != null) {
			if (avUpgrade.getVersion().compareTo(dlUpgrade.getVersion(), true) > 0)
				upgradePkg = avUpgrade;
			else
				upgradePkg = dlUpgrade;
		}
		return upgradePkg;

	}

	/**
	 * Finds the newest upgrade for the given package if multiple exist in the provided collection.
	 * If the optional pruneList parameter is set to true, all other upgrades for the given package
	 * are removed from the given collection, leaving only the newest package and the package itself, 
	 * if it was contained as an upgrade within the given collection. 
	 * 
	 * @param upgradePkgs	Collection&lt;Package&gt; Collection of packages with versions that provide 
	 * potential upgrades for nwPkg 
	 * @param nwPkg Package package for which an upgrade should be found within upgradePkgs
	 * @param pruneList whether older upgrades for nwPkg are removed from upgradePkgs
	 * @return Package Returns the newest upgrade package for the given package from upgradePkgs,
	 * or null if upgradePkgs is null or contains no upgrade.
	 */
	private Package findUpgradePackage(List<Package> upgradePkgs, Package nwPkg, boolean pruneList) {

		Package upgradePkg = null;
		NBVersion upgradeVer = nwPkg.getVersion();
		if (upgradePkgs != null && nwPkg != null) {
			for (int x = upgradePkgs.size()-1; x >= 0; x--) {
				Package pkg = upgradePkgs.get(x);
				if (pkg.isUpgradeFor(nwPkg)) {
					if (upgradePkg == null  || pkg.getVersion().compareTo(upgradeVer, true) >= 0) {
						if (pruneList && upgradePkg != null) {
							for (int y = x+1; y < upgradePkgs.size(); y++) {
								Package temp = upgradePkgs.get(y);
								if (nwPkg.getId().equals(temp.getId()) && temp.getVersion().equals(upgradePkg.getVersion())) {
									upgradePkgs.remove(y);
									break;
								}
							}
						}
						upgradePkg = pkg;
						upgradeVer = pkg.getVersion();
					}
					else if (pruneList) {
						for (int y = x; y < upgradePkgs.size(); y++) {
							Package temp = upgradePkgs.get(y);
							if (nwPkg.getId().equals(temp.getId()) && temp.getVersion().equals(pkg.getVersion())) {
								upgradePkgs.remove(y);
								break;
							}
						}
					}
				}
			}
		}
		return upgradePkg;
	}

	/**
	 * Calculates the size of the upgrade, which is the set of files not already on 
	 * the bot.  Size is returned as an int.
	 * 
	 * @param installedOrNewPackage Package instance either installed or at a new 
	 * version which needs to be upgraded if needed
	 * @return int Size of the upgrade in bytes, or the full size of 
	 * installedOrNewPackage if an upgrade does not exist for it
	 */
	public int getUpgradeSize(Package installedOrNewPackage) {
		int upgradeSize = 0;
		Package upgradePkg = getUpgradePackage(installedOrNewPackage);
		if (upgradePkg != null ) {
			HashSet<String> currentFileSet = new HashSet<String>();
			for ( InstallSet is : installedOrNewPackage.getInstallSets() ) {
				for ( InstallFile inst : is.getFiles() ) {
					currentFileSet.add(inst.getName());
				}
			}
			for (InstallSet is : upgradePkg.getInstallSets()) {
				for ( InstallFile inst : is.getFiles() ) {
					if (!currentFileSet.contains(inst.getName())) {
						upgradeSize += inst.getSize();
					}
				}			
			}
		}
		else {
			for (InstallSet is : installedOrNewPackage.getInstallSets()) {
				for ( InstallFile inst : is.getFiles() ) {
					upgradeSize += inst.getSize();
				}			
			}
		}
		return upgradeSize;
	}


	/**
	 * Prunes a set of upgrades based upon the type of upgrade desired (BoTz, ISXC, 
	 * or both).
	 * 
	 * @param upgrades Collection&lt;Package&gt; List of upgrades to potentially prune
	 * @param whichUpgrades {@link UpgradeType} type of upgrade which will be returned within the upgrades parameter
	 */
	public static void pruneUpgrades(Collection<Package> upgrades, UpgradeType whichUpgrades) {


		boolean isBotz = false;
		switch (whichUpgrades) {
		case BOTZ : isBotz = true; break;
		case ISXC : isBotz = false; break;
		case ALL : return;
		}

		if (upgrades != null) {
			for (final Iterator<Package> packageIter = upgrades.iterator(); packageIter.hasNext();) {
				Package packageRef = packageIter.next();
				if (isBotz ^ (BOT_ID.equalsIgnoreCase(packageRef.getId())))
					packageIter.remove();
			}
		}


	}

}
