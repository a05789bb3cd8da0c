/*
 * SMB security modes, each carrying the mixed-case display string that toString returns and that
 * SmbRemoteResourceConfig stores and later parses back.
 */
package com.calvator.model.remoteresource;

/**
 * Various security modes for SMB.
 */

public enum SmbSecurityMode {
	NTLM("NTLM"),
	NTLMI("NTLMi"),
	NTLMV2("NTLMv2"),
	NTLMV2I("NTLMv2i"),
	NTLMSSP("NTLMSSP"),
	NTLMSSPI("NTLMSSPi");
	
	private final String securityString;
	
	private SmbSecurityMode(String securityString) {
		this.securityString = securityString;
	}
	
	@Override
	public String toString() {
		return securityString;
	}
}
