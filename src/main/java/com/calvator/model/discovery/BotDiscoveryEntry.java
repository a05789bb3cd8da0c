package com.calvator.model.discovery;

import com.obmenix.varlib.VarUtils;

/**
 * 
 * WBox specific discovery entries. They handles mainly the port range and the
 * use of HTTP(s) protocol..
 *
 */
public class BotDiscoveryEntry extends DiscoveryEntry {

	public static final String CLASS_PATH = DiscoveryEntry.CLASS_PATH + "/nbBotDiscoveryEntry";

	public static final String FIELD_PORTS = "ports";
	public static final String FIELD_HTTP_MODE = "http_mode";

	public static enum HttpMode {
		HTTP,
		HTTPS_AVAIL_NO_VERIFY,
		HTTPS_REQ_NO_VERIFY,
		HTTPS_REQ_VERIFY;

		public boolean isSSL() {
			return HTTPS_AVAIL_NO_VERIFY.equals(this)
					|| HTTPS_REQ_NO_VERIFY.equals(this)
					|| HTTPS_REQ_VERIFY.equals(this);
		}

		public boolean isSSLRequired() {
			return HTTPS_REQ_NO_VERIFY.equals(this)
					|| HTTPS_REQ_VERIFY.equals(this);
		}

		public boolean isSSLVerified() {
			return HTTPS_REQ_VERIFY.equals(this);
		}
	}

	public BotDiscoveryEntry() {
		super("bot", "bot");
		this.setClassPath(CLASS_PATH);
		this.setPortRange("80");
	}

	@Override
	public String[] getRequestFields() {
		return new String[] {
			"id",
			"ipRange",
			"enabled",
			"cron",
			"deviceGroupID",
			"entryOwnerID",
			"entryOwnerName",
			"portRange",
			"httpMode"
		};
	}

	@Override
	public String getJobBeanName() {
		return "discovery.job.bot";
	}

	/**
	 * Indicates which ports are scanned for the wbox rest api.
	 *
	 * @return the port range to scan.
	 */
	public String getPortRange() {
		return VarUtils.getStructString(getStruct(), FIELD_PORTS);
	}

	public void setPortRange(String v) {
		this.getStruct().put(FIELD_PORTS, VarUtils.makeString(v));
	}

	/**
	 * Obtains the http mode used by the discovery that this entry describes.
	 * 
	 * @return the http mode used for scanning.
	 */
	public HttpMode getHttpMode() {
		String value = VarUtils.getStructString(getStruct(), FIELD_HTTP_MODE);

		if (value != null) {
			return Enum.valueOf(HttpMode.class, value);
		}

		return HttpMode.HTTP;
	}

	/**
	 * Sets the http mode the will use the discovery that this entry describes.
	 * 
	 * @param v the http mode to use for scanning.
	 */
	public void setHttpMode(HttpMode v) {
		this.getStruct().put(FIELD_HTTP_MODE, VarUtils.makeString(v.name()));
	}

	@Override
	public String toString() {
		return "id = " + this.getId()
				+ "; ip = " + this.getIpRange()
				+ "; port = " + this.getPortRange()
				+ "; enabled = " + this.isEnabled()
				+ "; cron = " + this.getCron()
				+ "; http mode = " + this.getHttpMode();
	}

}
