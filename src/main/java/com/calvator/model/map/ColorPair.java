package com.calvator.model.map;

import java.awt.Color;

/**
 * A paired combination of object and background colors.
 */
public class ColorPair implements Cloneable {

	private Color fg;
	private Color bg;
	
	public ColorPair() {
		
	}
	
	public ColorPair(Color foreground, Color background) {
		this.bg = background;
		this.fg = foreground;
	}
	
	public Color getForeground() {
		return fg;
	}
	public void setForeground(Color val) {
		fg = val;
	}
	public Color getBackground() {
		return bg;
	}
	public void setBackground(Color val) {
		bg = val;
	}
	
	/**
	 * Clone this object.
	 */
	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch(CloneNotSupportedException nse) {
			// should never be thrown, since we are Cloneable   
			throw new Error("MapThreshold is cloneable but it's not working :("); //$NON-NLS-1$
		}
	}
	
}
