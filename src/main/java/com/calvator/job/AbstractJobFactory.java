/*
 * Holds the id, group and description that a JobFactory reports, in plain mutable fields with
 * setters, and leaves the rest of the factory to subclasses. The constructor sets nothing, so each
 * getter returns null until its setter runs.
 */
package com.calvator.job;

public abstract class AbstractJobFactory implements JobFactory {

	private String _id;

	private String _description;

	private String _group;

	public AbstractJobFactory() {
	}

	/**
	 * @see com.calvator.job.JobFactory#getJobId()
	 */
	@Override
	public String getJobId() {
		return _id;
	}

	public void setJobId(String v) {
		_id = v;
	}

	/**
	 * @see com.calvator.job.JobFactory#getJobGroup()
	 */
	@Override
	public String getJobGroup() {
		return _group;
	}

	public void setJobGroup(String v) {
		_group = v;
	}

	/**
	 * @see com.calvator.job.JobFactory#getJobDescription()
	 */
	@Override
	public String getJobDescription() {
		return _description;
	}

	public void setJobDescription(String v) {
		_description = v;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Returns the description as is, so it is null when no description was set.
		return getJobDescription();
	}

}
