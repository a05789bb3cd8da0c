package com.calvator.model.repository;

public enum RepositoryCondition {

	/**
	 * The repository cannot accept new data.
	 */
	READ_ONLY,
	/**
	 * The repository is accepting new data.
	 */
	READ_WRITE,
	/**
	 * The repository has reached the maximum allocated space and is no longer accepting new data.
	 */
	FULL,
	/**
	 * The repository is purging existing data.
	 */
	PURGING,
	/**
	 * There was an error loading the repository.  Any items in the repository will not be load or accessible.
	 */
	ERROR;
	
	public boolean canWrite() { return this == READ_WRITE || this == PURGING; }
	public boolean canRead() { return this != ERROR; }
	public boolean canPurge() { return this == READ_WRITE || this == FULL || this == PURGING; }
	
}
