/*
 * Holds a crypto policy and a FIPS-active flag as plain mutable fields; the policy stays null and
 * the flag false until the setters run.
 */
package com.calvator.model.serveradmin;

public class CryptoPolicySettings {
    private CryptoPolicy policy;
    private boolean isFipsActive;

    public CryptoPolicySettings() {

    }

    public CryptoPolicy getCryptoPolicy() {
        return this.policy;
    }

    public void setCryptoPolicy(CryptoPolicy policy) {
        this.policy = policy;
    }

    public boolean isFipsActive() {
        return this.isFipsActive;
    }

    public void setFipsActive(boolean fipsState) {
        this.isFipsActive = fipsState;
    }
}
