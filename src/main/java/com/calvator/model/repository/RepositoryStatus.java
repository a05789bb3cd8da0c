/*
 * Repository run state; only ONLINE counts as online, INITIALIZING does not.
 */
package com.calvator.model.repository;

public enum RepositoryStatus {
	ONLINE,
	OFFLINE,
	INITIALIZING;
	
	public boolean isOnline() { return this == ONLINE; }
}
