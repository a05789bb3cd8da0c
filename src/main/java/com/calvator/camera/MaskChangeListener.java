/*
 * Declares a single no-argument callback, so implementers must read any changed mask state
 * themselves.
 */
package com.calvator.camera;

public interface MaskChangeListener {
	
	void maskChanged();

}
