/*
 * Callbacks reporting, per group, whether communication with one RestCamera or with the device API
 * failed or succeeded.
 */
package com.fenvozo.dce.services.restbot;

import com.obmenix.varlib.model.devices.RestCamera;

import java.util.EventListener;

public interface RestCommListener extends EventListener {
	public void doCameraCommFail(String group, RestCamera cam);
	public void doCameraCommOk(String group, RestCamera cam);
	public void doDeviceApiCommFail(String group);
	public void doDeviceApiCommOk(String group);
}
