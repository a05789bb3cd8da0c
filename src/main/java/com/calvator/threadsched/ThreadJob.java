package com.calvator.threadsched;

/**
 * A unit of work run by a {@link ThreadPool}. Jobs that share a key are run
 * one after another, in the order they were scheduled.
 */
public interface ThreadJob {

	/**
	 * Performs the work of this job.
	 */
	void doJob();

	/**
	 * Gets the key that orders this job: jobs with the same key never run at
	 * the same time.
	 */
	String getKey();
}
