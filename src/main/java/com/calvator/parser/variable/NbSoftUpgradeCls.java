package com.calvator.parser.variable;

import com.obmenix.isxc.util.Host;
import com.obmenix.isxc.util.HostUtils;
import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.NlsStringType;

/**
 * SoftUpgrade class for the system.  Contains information about how
 * the system's software upgrades itself.
 */
public class NbSoftUpgradeCls
	extends Variable<DataType>
{
	private static final String	FIELD_ARCH				= "arch";
	private static final String	FIELD_UPDATE_ROOT		= "updates_root";
	private static final String	FIELD_UPGRADE_VER		= "upgrade_arch_ver";
	private static final String	FIELD_ARCH_LABEL		= "upgrade_label";
	private static final String FIELD_PATCH_EXT			= "patch_extension";
	private static final String FIELD_AV_FAMILY			= "av_family";
	private static final String	FIELD_BASE_PATCHES		= "base_patches";

	/**
	 * @return The ID for the architecture of the soft upgrade tree.
	 */
	public String getArchitectureId()
	{
		return getStruct().getStringValue( FIELD_ARCH );
	}

	/**
	 * @return The URL location of where the updates can be found.
	 */
	public String getUpdateRoot()
	{
		return getStruct().getStringValue( FIELD_UPDATE_ROOT );
	}

	/**
	 * @return The host that points to the update root, or null if it cannot be created.
	 */
	public Host getUpdateRootHost()
	{
		Host host = null;
		try
		{
			host = HostUtils.createFromURL( getUpdateRoot() );
		}
		catch(Exception e)
		{
			// empty host
		}

		return host;
	}

	/**
	 * @return The version associated with this data set as a 32bit number.
	 */
	public int getUpgradeArchVersion()
	{
		return getStruct().getInt( FIELD_UPGRADE_VER );
	}

	/**
	 * @return The label for the architecture, used for display purposes to the user.
	 */
	public String getUpgradeLabel()
	{
		NlsStringType label = (NlsStringType)getStruct().get( FIELD_ARCH_LABEL );
		if(label != null)
		{
			return label.getStringValue();
		}
		
		return null;
	}

	/**
	 * @return The patch extension for this soft upgrade class
	 */
	public String getPatchExtension()
	{
		return getStruct().getStringValue( FIELD_PATCH_EXT );
	}

	/**
	 * @return the AV family that this Soft Upgrade class belongs to
	 */
	public String getAVFamily()
	{
		return getStruct().getStringValue( FIELD_AV_FAMILY );
	}
}
