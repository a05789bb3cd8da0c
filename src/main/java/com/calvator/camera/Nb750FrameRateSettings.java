/*
 * Holds a frame rate with fixed bounds. The constructor stores its rate without checking it, while
 * setRate enforces the bounds.
 */
package com.calvator.camera;

public class Nb750FrameRateSettings {
	private int rate;
	private final int min;
	private final int max;
	
	public Nb750FrameRateSettings(int rate, int min, int max) {
		this.rate = rate;
		this.min = min;
		this.max = max;
	}
	
	public int getRate() {
		return rate;
	}
	
	/**
	 * Both bounds are inclusive. With min 1 and max 30, 30 is accepted, while 31 throws and leaves
	 * the rate unchanged.
	 */
	public void setRate(int rate) throws IllegalArgumentException {
		if(rate > getMax() || rate < getMin()) {
			throw new IllegalArgumentException(String.format("Rate value (%d) out of allowed range.", rate));
		}
		this.rate = rate;
	}
	
	public int getMin() {
		return min;
	}
	
	public int getMax() {
		return max;
	}
}
