package com.calvator.job;

/**
 * <p>
 * Interface for a job that is notified before it is scheduled.
 * 
 * @see JobUtils#start(com.calvator.threadsched.ThreadPool, Job)
 */
public interface InitializingJob extends Job {
	/**
	 * <p>
	 * Gives the job the opportunity to prepare its state for execution.
	 * 
	 * This is called from the {@link Thread} which submits the job, before
	 * it is handed to the thread pool.
	 */
	void aboutToSchedule();
}
