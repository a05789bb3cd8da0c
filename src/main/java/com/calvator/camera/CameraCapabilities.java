/*
 * Holds what a camera reports it can do: SSL, audio and minimum-event-duration flags, its
 * supported modes, and nested motion, surveillance and block-out capability objects. The two rate
 * arrays run parallel to _modes, so entry i is the maximum frames per second for _modes[i].
 * getRates and getSurveillanceRates find the mode's index and expand that number into a list of
 * selectable rates through CameraRate.getByFps. setModes and the matching rate setter must both be
 * called, with arrays in the same order, before any rates are asked for.
 */
package com.calvator.camera;

import java.util.Arrays;

public class CameraCapabilities {
	private boolean _ssl;
	private boolean _audio;
	private CameraMode[] _modes;
	private double[]_maxRatePerMode;
	private double[]_maxSurvRatePerMode;
	private boolean _minEventDuration; 
	private CameraMotionCapabilities _motion;
	private SurveillanceCameraCapabilities _surveillance;
	private CameraBlockOutCapabilities _blockOut;

	public boolean isSSL() {
		return _ssl;
	}

	public void setSSL(boolean s) {
		_ssl = s;
	}
	
	public boolean isAudio() {
		return _audio;
	}

	public void setAudio(boolean v) {
		_audio = v;
	}

	public CameraMode[] getModes() {
		return _modes;
	}
	
	public void setModes(CameraMode[] m) {
		_modes = m;
	}

	public CameraRate[] getRates(CameraMode mode) {
		return getRates(mode, _maxRatePerMode);
	}
		
	public void setMaximumRatesPerMode(double [] rates) {
		_maxRatePerMode = rates;
	}
	
	public CameraRate[]  getSurveillanceRates(CameraMode mode) {
		return getRates(mode, _maxSurvRatePerMode);
	}
	
	public void setMaximumSurveillanceRatesPerMode(double[] rates) {
		_maxSurvRatePerMode = rates;
	}
	
	/**
	 * Modes are matched with CameraMode.equals, which looks only at resolution, and the first
	 * match wins. A mode not in the list gives an empty array. Both _modes and the given rate
	 * array must be set, and the rate array needs an entry at every index a match can reach.
	 */
	private CameraRate[]  getRates(CameraMode mode, double[] maxRatePerMode) {
		for (int i = 0; i < _modes.length; ++i) {
			if (_modes[i].equals(mode)) {
				return CameraRate.getByFps(maxRatePerMode[i]);
			}
		}
		return new CameraRate[]{};
	}
	
	public CameraMotionCapabilities getMotionCapabilities() {
		return _motion;
	}
	
	public void setMotionCapabilities(CameraMotionCapabilities motion) {
		_motion = motion;
	}
	
	public CameraBlockOutCapabilities getBlockOutCapabilities() {
		return _blockOut;
	}
	
	public void setBlockOutCapabilities(CameraBlockOutCapabilities blockOut) {
		_blockOut = blockOut;
	}
	
	public SurveillanceCameraCapabilities getSurveillanceCapabilities() {
		return _surveillance;
	}

	public void setSurveillanceCapabilities(SurveillanceCameraCapabilities v) {
		_surveillance = v;
	}
	
	public boolean isMinimumEventDurationSupported() {
		return _minEventDuration;
	}
	
	public void setMinimumEventDurationSupported(boolean v) {
		_minEventDuration = v;
	}
	
	/**
	 * Equality covers audio, minimum event duration, motion, the modes element by element, and the
	 * surveillance rates. SSL, the interactive rates and the surveillance and block-out objects
	 * are not compared. This side's motion capabilities must be non-null.
	 */
	public boolean equals(Object obj) {
		if (obj == null || !obj.getClass().equals(getClass())) {
			return false;
		}
		CameraCapabilities other = (CameraCapabilities)obj;
		return isAudio() == other.isAudio()
		  && isMinimumEventDurationSupported() == other.isMinimumEventDurationSupported()
		  && getMotionCapabilities().equals(other.getMotionCapabilities())
  		  && Arrays.equals(getModes(), other.getModes()) 
  		  && Arrays.equals(_maxSurvRatePerMode, other._maxSurvRatePerMode);
	}
	
	/**
	 * Uses only fields that equals also compares, so equal objects get equal hashes.
	 */
	public int hashCode() {
		return (isAudio() ? 1 : 0) 
		  + (isMinimumEventDurationSupported() ? 1 : 0) * 31
		  + Arrays.hashCode(_maxSurvRatePerMode) * 31 * 31;
	}

	public String toString() {
		return "ssl = " + isSSL()
		  + "; audio = " + isAudio()
		  + "; minimum event duration = " + isMinimumEventDurationSupported() 
		  + "; motion = [" + getMotionCapabilities() + "]"
		  + "; modes = " + Arrays.asList(getModes())
		  + "; rates = " + toString(_maxRatePerMode)
		  + "; surveillance rates = " + toString(_maxSurvRatePerMode) 
		  + "; ";
	}
	
	/**
	 * Joins the values with ", " inside brackets, for example "[15.0, 30.0]". An empty array gives
	 * "[]".
	 */
	private String toString(double[] values) {
		StringBuilder buf = new StringBuilder();
		buf.append("[");
		for (int i = 0; i < values.length; ++i) {
			buf.append(values[i]);
			if (i < values.length - 1) {
				buf.append(", ");
			} 
		}
		buf.append("]");
		return buf.toString();
	}
		
}
