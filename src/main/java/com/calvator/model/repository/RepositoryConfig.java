/*
 * Abstract base for repository settings kept as slots of a labeled persistent object: a repository
 * type plus enabled, cache, read-only and maximum-capacity values.
 */
package com.calvator.model.repository;

import com.obmenix.varlib.VarUtils;
import com.obmenix.varlib.impl.LabeledPersistentImpl;

public abstract class RepositoryConfig extends LabeledPersistentImpl {
	public static final String CLASS_PATH = "/nbRepositoryConfig";
	public static final String SLOT_TYPE = "type";
	public static final String SLOT_ENABLED = "enabled";
	public static final String SLOT_CACHE = "cache";
	public static final String SLOT_READONLY = "readonly";
	public static final String SLOT_MAXCAP = "maxcapacity";
	
	public RepositoryConfig() {
		setValue( VarUtils.makeUInt32( 0L ) );
	}
	
	/**
	 * The type is stored lower-cased and upper-cased on read, so FILE is saved as "file" and maps
	 * back. Text matching no constant makes Enum.valueOf throw IllegalArgumentException.
	 */
	public void setRepositoryType( RepositoryType v ) {
		putString( SLOT_TYPE, v.toString().toLowerCase() );
	}
	
	public RepositoryType getRepositoryType() {
		return Enum.valueOf( RepositoryType.class, getString( SLOT_TYPE ).toUpperCase() );
	}
	
	public boolean isEnabled() { return getBool( SLOT_ENABLED ); }
	public void setEnabled( boolean v ) { putBool( SLOT_ENABLED, v ); }
	
	public boolean isCache() { return getBool( SLOT_CACHE ); }
	public void setCache( boolean v ) { putBool( SLOT_CACHE, v ); }
	
	public boolean isReadOnly() { return getBool( SLOT_READONLY ); }
	public void setReadOnly( boolean v ) { putBool( SLOT_READONLY, v ); }
	
	/**
	 * Capacity is kept as a signed 64-bit slot in bytes.
	 */
	public void setMaxCapacity( long bytes ) { putInt64( SLOT_MAXCAP, bytes ); }
	public long getMaxCapacity() { return getInt64( SLOT_MAXCAP ); }
}
