package com.calvator.model.export;

import com.obmenix.botzware.interfaces.nbVarStringList;
import com.calvator.model.remoteresource.EmailRemoteResourceConfig;

public class EmailExportConfig extends ExportConfig {

	public static final String CLASS_PATH = "/nbExportConfig/nbEmailExportConfig"; //$NON-NLS-1$

	/* subject, message and the addresses are in the email remote resource */
	
	/**
	 * Default constructor.
	 */
	public EmailExportConfig() {
		super();
		setClassPath(CLASS_PATH);
	}

	@Override
	public String getExportTransportBeanName() {
		return "export.transport-email"; //$NON-NLS-1$
	}

	/**
	 * @return The subject for the email.
	 */
	public String getSubject() {
		return ((EmailRemoteResourceConfig) remoteResource).getSubject();
	}
	
	/**
	 * @param subject The subject for the email.
	 */
	public void setSubject(String subject) {
		((EmailRemoteResourceConfig) remoteResource).setSubject(subject);
	}
	
	/**
	 * @param message The message for the email.
	 */
	public void setMessage(String message) {
		((EmailRemoteResourceConfig) remoteResource).setMessage(message);
	}

	/**
	 * @return The message for the email.
	 */
	public String getMessage() {
		return ((EmailRemoteResourceConfig) remoteResource).getMessage();
	}
	
	/**
	 * @param addresses The list of  email addresses.
	 */
	public void setAddresses(nbVarStringList addresses) {
		((EmailRemoteResourceConfig) remoteResource).setAddresses(addresses);
	}

	public nbVarStringList getAddresses() {
		return ((EmailRemoteResourceConfig) remoteResource).getAddresses();
	}
}
