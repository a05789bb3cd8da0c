/*
 * Plain mutable holder bundling a repository's config with its status, condition, status message
 * and usage figures, with no validation on any setter.
 */
package com.calvator.model.repository;

import java.util.Map;

public class RepositoryInfo {
	private RepositoryConfig config;
	private RepositoryStatus status;
	private RepositoryCondition condition;
	private String statusMessage;
	private long totalUsage;
	private Map<String,Long> detailUsage;
	
	/**
	 * Returns the same map passed to setDetailUsage, not a copy, so changes through either
	 * reference show in both; it is null until set.
	 */
	public Map<String, Long> getUsageDetail() {
		return detailUsage;
	}
	
	public void setDetailUsage( Map<String, Long> detailUsage ) {
		this.detailUsage = detailUsage;
	}
	
	/**
	 * Defaults to zero until set.
	 */
	public long getTotalUsage() {
		return totalUsage;
	}
	
	public void setTotalUsage( long totalUsage ) {
		this.totalUsage = totalUsage;
	}
	
	public RepositoryCondition getCondition() {
		return condition;
	}
	
	public void setCondition( RepositoryCondition condition ) {
		this.condition = condition;
	}
	
	public RepositoryConfig getConfig() {
		return config;
	}
	
	public void setConfig( RepositoryConfig config ) {
		this.config = config;
	}
	
	public RepositoryStatus getStatus() {
		return status;
	}
	
	public void setStatus( RepositoryStatus status ) {
		this.status = status;
	}
	
	public String getStatusMessage() {
		return statusMessage;
	}
	
	public void setStatusMessage( String statusMessage ) {
		this.statusMessage = statusMessage;
	}
	
}
