/*
 * Represents a frame rate as the number of milliseconds between frames. getByFps turns a maximum
 * frames-per-second value into the entries of the fixed INTERVALS ladder that the camera can
 * reach, slowest first. The two NbCamera helpers work out that maximum, either as a percentage of
 * a mode's top rate or from quality-mode info.
 */
package com.calvator.camera;

import com.calvator.parser.variable.CameraQualityModeInfo;
import com.calvator.parser.variable.NbCamera;

import java.text.MessageFormat;

public class CameraRate implements Comparable<CameraRate> {

	// values must be in order from longest interval (slowest rate) to 
	// shortest interval (fastest rate) and populated with unique values
	// all values must be >= 1000/30
	private static final int [] INTERVALS = { 30000, 20000, 15000, 10000, 5000, 
		3000, 2000, 1000, 500, 333, 250, 200, 125, 100, 66,  50, 33 }; 
	
	/**
	 * Intervals over one second are shown in whole seconds using integer division, so 2000 gives
	 * "1 frame every 2 seconds". Shorter ones are shown as truncated frames per second, so 333
	 * gives 3 and 66 gives 15, with "frame/sec" when the count is 1.
	 */
	public static String toString(int interval) {
		if (interval > 1000) {
			return MessageFormat.format("1 frame every {0} seconds", interval / 1000);
		}
		return MessageFormat.format("{0} {0,choice,1#frame/sec| 1<frames/sec}", 1000 / interval);
	}

	public static CameraRate[] getInteractiveRates(NbCamera nbCamera, int modeIndex, int percent) {
		
		// Scales the mode's top rate: 30 fps at 50 percent gives 15 fps.
		return getByFps(nbCamera.getModeMaximumRate(modeIndex) * .01 * percent);
	}
	
	public static CameraRate[] getCameraRates(NbCamera nbCamera, int modeIndex, int qualIndex) {
		CameraQualityModeInfo info = nbCamera.getQualityModeInfo();
		return getByFps(info.getMaximumRate(qualIndex, modeIndex));
	}

	/**
	 * A limit of 15 fps gives a 66 ms minimum interval. Scanning from the fast end, the first
	 * entry at or above 66 is at index 14, so 15 rates from 30000 to 66 are returned. At 30 fps
	 * all 17 are returned. If no entry qualifies, including a limit of 0, which casts to
	 * Integer.MAX_VALUE, maxIndex stays 0 and only 30000 is returned.
	 */
	public static CameraRate[] getByFps(double maxRate) {
		
		int minInterval = (int)(1000 / maxRate);
		int maxIndex = 0;
		for (int i = INTERVALS.length - 1; i >= 0; --i) {
			if (minInterval <= INTERVALS[i]) {
				maxIndex = i;
				break;
			}
		}
		
		CameraRate[] rates = new CameraRate[maxIndex + 1];
		for (int i = 0; i <= maxIndex; ++i) {
			rates[i] = new CameraRate(INTERVALS[i]);
		}
		return rates;
	}
	
	private final int _interval;
	
	public CameraRate(int interval) {
		_interval = interval;
	}

	public int getInterval() {
		return _interval;
	}
	
	/**
	 * For example, 333 gives about 3.003.
	 */
	public double getFramesPerSecond() {
		return 1000 / (double)_interval;
	}
	
	public String toString() {
		return CameraRate.toString(_interval);
	}

	public boolean equals(Object obj) {
		if (obj == null || !obj.getClass().equals(getClass())) {
			return false;
		}
		CameraRate other = (CameraRate)obj;
		return getInterval() == other.getInterval();
	}

	public int hashCode() {
		return getInterval();
	}

	/**
	 * Longer intervals sort first, so ascending order runs from slowest to fastest, the same order
	 * as INTERVALS.
	 */
	public int compareTo(CameraRate other) {
		return other.getInterval() - getInterval();
	}

}
