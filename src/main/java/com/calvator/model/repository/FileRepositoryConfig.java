/*
 * Describes a file-backed repository on top of RepositoryConfig. The constructor fixes the class
 * path, the id and a repository type of FILE. A filetype slot then picks LOCAL, NFS or SMB
 * storage. For a local type the directory lives in its own slot. Host, share, user, password,
 * domain and any non-local directory go through the attached FilesystemRemoteResourceConfig, which
 * is held in a plain field rather than a slot.
 */
package com.calvator.model.repository;

import com.calvator.model.remoteresource.FilesystemRemoteResourceConfig;
import com.calvator.model.remoteresource.SmbRemoteResourceConfig;

public class FileRepositoryConfig extends RepositoryConfig {
	public static final String CLASS_PATH = "/nbRepositoryConfig/nbFileRepository";
	public static final String SLOT_RESOURCEID = "remoteResourceId";
	public static final String SLOT_FILETYPE = "filetype";
	public static final String SLOT_CACHEONLY = "cacheOnly";
	public static final String SLOT_REPO_DIRECTORY = "localRepoDirectory";
	
	/**
	 * Type names are stored lower-cased in the filetype slot and upper-cased again on read, so
	 * "smb" maps back to SMB.
	 */
	public static enum Type {
		LOCAL,
		NFS,
		SMB;
		public boolean isLocal() { return this == LOCAL; }
		public boolean isNfs() { return this == NFS; }
		public boolean isSmb() { return this == SMB; }
	}
	
	// for remote resource
	private FilesystemRemoteResourceConfig remoteResource;
	
	public FileRepositoryConfig() {
		setClassPath( CLASS_PATH );
		setId( "nbFileRepositoryConfig_*" );
		setRepositoryType( RepositoryType.FILE );
	}
	
	public FilesystemRemoteResourceConfig getRemoteResource() {
		return remoteResource;
	}
	
	public void setRemoteResource( FilesystemRemoteResourceConfig config ) {
		this.remoteResource = config;
	}
	
	/**
	 * The id is written with putVarId but read back with getString from the same remoteResourceId
	 * slot.
	 */
	public String getRemoteResourceID() {
		return getString( SLOT_RESOURCEID );
	}
	
	public void setRemoteResourceID( String id ) {
		putVarId( SLOT_RESOURCEID, id );
	}
	
	/**
	 * Each of these reads the filetype slot through getType, so they fail the same way getType
	 * does when the stored text names no constant.
	 */
	public boolean isLocal() { return getType().isLocal(); }
	public boolean isNfs() { return getType().isNfs(); }
	public boolean isSmb() { return getType().isSmb(); }
	
	
	public String getHost() {
		if ( remoteResource != null )
			return remoteResource.getServer();
		return null;
	}
	public void setHost( String v ) { remoteResource.setServer( v ); }
	
	public String getShare() { return remoteResource.getShare(); }
	public void setShare( String v ) { remoteResource.setShare( v ); }
	
	/**
	 * The stored type picks the source. LOCAL reads the localRepoDirectory slot. Any other type
	 * asks the remote resource and yields null when none is attached.
	 */
	public String getDirectory() {
		if ( getType().isLocal() )
			return getString( SLOT_REPO_DIRECTORY );
		String retVal = null;
		if ( remoteResource != null )
			retVal = remoteResource.getDirectory();
		return retVal;
	}
	public void setDirectory( String v ) {
		if ( getType().isLocal() )
			putString( SLOT_REPO_DIRECTORY, v );
		else if ( remoteResource != null )
			remoteResource.setDirectory( v );
	}
	
	public Type getType() {
		return Enum.valueOf( Type.class, getString( SLOT_FILETYPE ).toUpperCase() );
	}
	/**
	 * Enum.valueOf is case-sensitive, so this overload needs the exact constant name: "NFS" stores
	 * "nfs", while "nfs" throws IllegalArgumentException.
	 */
	public void setType( String v ) { putString( SLOT_FILETYPE, Enum.valueOf( Type.class, v ).toString().toLowerCase() ); }
	public void setType( Type v ) { putString( SLOT_FILETYPE, v.toString().toLowerCase() ); }
	
	public String getUser() { return remoteResource.getUserName(); }
	public void setUser( String v ) { remoteResource.setUserName( v ); }
	
	public String getPassword() { return remoteResource.getPassword(); }
	public void setPassword( String v ) { remoteResource.setPassword( v ); }
	
	/**
	 * Domain applies only to an SMB resource config; for any other or absent resource the getter
	 * returns null and the setter does nothing.
	 */
	public String getDomain() {
		if ( remoteResource instanceof SmbRemoteResourceConfig )
			return ((SmbRemoteResourceConfig)remoteResource).getDomain();
		return null;
	}
	public void setDomain( String v ) {
		if ( remoteResource instanceof SmbRemoteResourceConfig )
			((SmbRemoteResourceConfig)remoteResource).setDomain( v );
	}
}
