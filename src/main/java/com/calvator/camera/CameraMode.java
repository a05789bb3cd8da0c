/*
 * Describes one camera video mode by id, display label and pixel resolution, built either from an
 * NbCamera mode index or from explicit values. Ordering, equality and hashing use only the
 * resolution.
 */
package com.calvator.camera;

import com.calvator.parser.variable.NbCamera;

import java.awt.Dimension;

public class CameraMode implements Comparable<CameraMode> {

	private final String _id;
	private final String _label;
	private final Dimension _size;
	
	/**
	 * Id, label and resolution are all read from the camera at the same modeIndex.
	 */
	public CameraMode(NbCamera camera, int modeIndex) {
		_id = camera.getMode(modeIndex);
		_label = camera.getModeLabel(modeIndex);
		_size = camera.getModeResolution(modeIndex);
	}
	
	public CameraMode(String id, String label, int width, int height) {
		_id = id;
		_label = label;
		_size = new Dimension(width, height);
	}
	
	public String getId() {
		return _id;
	}

	public String getLabel() {
		return _label;
	}
	
	public Dimension getSize() {
		return _size;
	}
	
	public String toString() {
		return _label;
	}
	
	/**
	 * Orders by pixel area: 640x480 (307200) against 320x240 (76800) gives a positive result. Two
	 * sizes with the same area, such as 640x480 and 480x640, compare as 0 even though equals
	 * treats them as different.
	 */
	public int compareTo(CameraMode other) {
		return _size.width * _size.height - other._size.width * other._size.height;
	}
	
	/**
	 * Id and label are ignored, so two modes with the same resolution are equal whatever their
	 * names.
	 */
	public boolean equals(Object obj) {
		if (obj == null || !obj.getClass().equals(getClass())) {
			return false;
		}
		CameraMode other = (CameraMode)obj;
		return getSize().equals(other.getSize());
	}

	public int hashCode() {
		return getSize().hashCode();
	}
	
}
