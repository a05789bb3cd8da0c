package com.calvator.model.export;

import com.obmenix.varlib.VarUtils;
import com.obmenix.varlib.impl.LabeledPersistentImpl;
import com.calvator.model.remoteresource.RemoteResourceConfig;

import java.util.Date;

/**
 *
 * Export Config Class
 *
 */

public abstract class ExportConfig extends LabeledPersistentImpl implements GetExportTransportConfig {

	public static final String CLASS_PATH = "/nbExportConfig"; //$NON-NLS-1$

	/******************************************************************
	 * Slot Names
	 ******************************************************************/
	
	public static final String SLOT_RESOURCEID = "remoteResourceId";
	public static final String SLOT_LAST_UPDATE_TIME = "lastUpdateTime";

	protected RemoteResourceConfig remoteResource;

	/**
	 * Default constructor.
	 */
	public ExportConfig() {
		super();

		setClassPath(CLASS_PATH);
		setId("nbExportConfig_*"); //$NON-NLS-1$
		// Initialize default value...
		setValue(VarUtils.makeUInt32(0L));
	}

	/**
	 * @return The server associated with this export configuration.
	 */
	public String getServer() {
		return remoteResource.getServer();
	}

	/**
	 * @return The port associated with this export configuration.
	 */
	public int getPort() {
		return remoteResource.getPort();
	}

	/**
	 * @return The user name associated with this export configuration.
	 */
	public String getUserName() {
		return remoteResource.getUserName();
	}

	
	/**
	 * @return The password associated with this export configuration.
	 */
	public String getPassWord() {
		return remoteResource.getPassword();
	}
	
	/**
	 * Returns the RemoteResource associated with this export configuration.
	 * @return the remoteResource
	 */
	public RemoteResourceConfig getRemoteResource() {
		return remoteResource;
	}

	/**
	 * Sets the RemoteResource associated with this export configuration.
	 * @param remoteResource the remoteResource to set
	 */
	public void setRemoteResource(RemoteResourceConfig remoteResource) {
		this.remoteResource = remoteResource;
	}

	/**
	 * @return The remote resource id associated with this export configuration.
	 */
	public String getRemoteResourceID() {
		return getString(SLOT_RESOURCEID);
	}

	/**
	 * @param val sets the remote resource id associated with this export
	 * configuration.
	 */
	public void setRemoteResourceID(String val) {
		putString(SLOT_RESOURCEID, val);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.obmenix.varlib.impl.LabeledPersistentImpl#getLabel()
	 */
	@Override
	public String getLabel() {
		return remoteResource.getLabel();
	}

	/*
	 * (non-Javadoc)
	 * @see com.obmenix.varlib.impl.LabeledPersistentImpl#setLabel(java.lang.String)
	 */
	@Override
	public void setLabel(String val) {
		remoteResource.setLabel(val);
	}
	
	/**
	 *	Set the time at which the last export occurred
	 */
	public void setLastUpdateTime(Date val) {
		put( SLOT_LAST_UPDATE_TIME, VarUtils.makeUTCMsecTime(val.getTime()));
	}
}
