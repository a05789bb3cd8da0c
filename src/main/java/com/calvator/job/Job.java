package com.calvator.job;

import java.util.concurrent.ExecutionException;

/**
 * <p>
 * Interface to a job that may be executed by a {@link JobManager}.
 * <p>
 * The lifecycle of a {@link Job} is as follows:
 * <ol>
 * <li>When the job is submitted for scheduling a {@link JobEvent} with a
 * {@link JobState} of {@link JobState#WAITING WAITING} is fired.</li>
 * <li>The job is executed
 * <ol>
 * <li>Firstly a {@link JobEvent} with a {@link JobState} of
 * {@link JobState#RUNNING RUNNING} is fired.</li>
 * <li>If the job is cancelled, a {@link JobEvent} with a state of
 * {@link JobState#CANCELLED CANCELLED} is fired.</li>
 * <li>When the execution completes a {@link JobEvent} with a state of
 * {@link JobState#DONE DONE} is fired.</li>
 * </ol>
 * </li>
 * </ol>
 */
public interface Job extends Runnable {

	/**
	 * <p>Gets the unique identifier of this Job.</p>
	 */
	String getId();

	String getDescription();

	String getGroup();

	void setGroup(String group);

	JobState getState();

	boolean cancel(boolean mayInterruptIfRunning);

	boolean isCancelled();

	boolean isDone();

	void await() throws ExecutionException, InterruptedException;

	int getProgress();

	boolean isProgressIndeterminate();

	void addJobListener(JobListener listener);

	void removeJobListener(JobListener listener);

	JobListener[] getJobListeners();

}
