/*
 * Remote resource config for HTTP that adds an authentication flag and an SSL verification mode to
 * the inherited server settings. The flag is kept as the text "true" or "false", while the SSL
 * mode is kept as the ordinal of SslType. Because of that, setSslType and getSslType rely on the
 * order of the constants staying fixed.
 */
package com.calvator.model.remoteresource;

public class HttpRemoteResourceConfig extends RemoteResourceConfig {

	public static final String CLASS_PATH =
		"/nbRemoteResourceConfig/nbHttpRemoteResourceConfig";

	public static final String SLOT_AUTH = "isauth";
	/**
	 * set SSL type for https.
	 */
	public static final String SLOT_SSLTYPE = "SLOT_SSLTYPE";

	/**
	 * SSL type enumerate, stored by ordinal.
	 * 0 = nbc.remoteresource.http.noverify
	 * 1 = nbc.remoteresource.http.verify
	 * 2 = nbc.remoteresource.http.verifyhost
	 *
	 */
	public static enum SslType{
		NOVERIFY,
		VERIFY,
		VERIFYHOST;

		/**
		 * Returns a message key rather than the constant name, so SslType.valueOf cannot parse
		 * this output back.
		 */
		public String toString(){
			if(this.equals(NOVERIFY)){
				return "nbc.remoteresource.http.noverify";
			} else if(this.equals(VERIFY)){
				return "nbc.remoteresource.http.verify";
			} else {
				return "nbc.remoteresource.http.verifyhost";
			}
		}
	}; 
	
	public HttpRemoteResourceConfig() {
		super();
		setClassPath(CLASS_PATH);
	}

	public boolean isAuthenticated() {
		return Boolean.parseBoolean(getString(SLOT_AUTH));
	}

	public void setAuthenticated(boolean isauth) {
		putString(SLOT_AUTH, Boolean.toString(isauth));
	}
	
	public void setSslType(SslType ssl){
		// A null argument leaves any earlier stored mode untouched.
		if(null != ssl){
			putInt32(SLOT_SSLTYPE, ssl.ordinal());
		}
	}
	
	/**
	 * Get SSL type. See {@link com.calvator.model.remoteresource.HttpRemoteResourceConfig.SslType}
	 * @return SSL type. 
	 */
	public SslType getSslType(){
		// The stored int indexes values() directly, so 2 gives VERIFYHOST; a number outside 0 to 2
		// throws ArrayIndexOutOfBoundsException.
		return SslType.values()[getInt(SLOT_SSLTYPE)];
	}
	
	public String getType() {
		return "HTTP";
	}
}
