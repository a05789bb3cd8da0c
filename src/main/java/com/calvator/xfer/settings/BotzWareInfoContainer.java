/*
 * Pairs a collection of model names with a version and an optional description; the collection is
 * stored and returned by reference, not copied.
 */
package com.calvator.xfer.settings;

import com.calvator.util.NBVersion;

import java.util.Collection;

public class BotzWareInfoContainer {
	private final Collection<String> _models;
	private final NBVersion _version;
	private String description;
	
	/**
	 * Leaves description null; only the three-argument constructor sets it.
	 */
	public BotzWareInfoContainer(Collection<String> models, NBVersion version) {
		_models = models;
		_version = version;
	}

	public BotzWareInfoContainer(Collection<String> models, NBVersion version, String description) {
		this(models, version);
		this.description = description;
	}

	public Collection<String> getModels() {
		return _models;
	}

	public NBVersion getVersion() {
		return _version;
	}

	public String getDescription() {
		return description;
	}
}
