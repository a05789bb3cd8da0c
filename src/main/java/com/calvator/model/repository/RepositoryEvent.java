/*
 * A server event tagged with one Type, fixed at construction, naming the repository change, purge
 * or local-migrate phase it reports.
 */
package com.calvator.model.repository;

import com.calvator.xfer.events.ServerEvent;

public class RepositoryEvent extends ServerEvent {
	public enum Type {
		REPOSITORY_MODIFIED,
		REPOSITORY_STATUS,
		REPOSITORY_CONDITION,
		PURGE_START,
		PURGE_END,
		LOCALMIGRATE_START,
		LOCALMIGRATE_END,
		REPOSITORY_CAPACITY
		
	}
	
	private final Type type;
	
	public RepositoryEvent( Type type ) {
		this.type = type;
	}
	
	public Type getType() { return type; }
}
