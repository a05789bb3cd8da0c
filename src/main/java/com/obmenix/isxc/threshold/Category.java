package com.obmenix.isxc.threshold;

import java.io.Serializable;

/**
 * The category an alarm of a device belongs to.
 */
public class Category implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String _name;

	public Category(String name) {
		_name = name;
	}

	public String getName() {
		return _name;
	}
}
