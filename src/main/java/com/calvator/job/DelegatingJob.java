/*
 * Wraps another Job and forwards each Job method shown here to it, so state, progress,
 * cancellation and listeners all live in the wrapped job. Two methods add behaviour of their own.
 * aboutToSchedule is passed on only when the wrapped job is an InitializingJob. run skips the
 * wrapped job once it reports cancelled. The class stays abstract, so a subclass supplies the
 * concrete wrapper and may override any of these forwards.
 */
package com.calvator.job;

import java.util.concurrent.ExecutionException;

public abstract class DelegatingJob implements InitializingJob {

	/**
	 * Final and set once by the constructor with no null check; a null job fails on the first
	 * forwarded call.
	 */
	private final Job _job;

	public DelegatingJob(Job job) {
		_job = job;
	}

	public Job getWrappedJob() {
		return _job;
	}

	/**
	 * @see com.calvator.job.InitializingJob#aboutToSchedule()
	 */
	public void aboutToSchedule() {
		// A wrapped job that is not an InitializingJob gets no notice, and the call does nothing.
		if (_job instanceof InitializingJob) {
			((InitializingJob) _job).aboutToSchedule();
		}
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		// Cancellation is read when run starts, so a cancel made before then keeps the work from
		// running; a cancel made later is left to the wrapped job.
		if (!isCancelled())
			_job.run();
	}

	/**
	 * @see com.calvator.job.Job#getId()
	 */
	public String getId() {
		return _job.getId();
	}

	/**
	 * @see com.calvator.job.Job#getDescription()
	 */
	public String getDescription() {
		return _job.getDescription();
	}

	/**
	 * @see com.calvator.job.Job#getGroup()
	 */
	public String getGroup() {
		return _job.getGroup();
	}

	/**
	 * @see com.calvator.job.Job#setGroup(java.lang.String)
	 */
	public void setGroup(String group) {
		_job.setGroup(group);
	}

	/**
	 * @see com.calvator.job.Job#cancel(boolean)
	 */
	public boolean cancel(boolean mayInterruptIfRunning) {
		return _job.cancel(mayInterruptIfRunning);
	}

	/**
	 * @see com.calvator.job.Job#isCancelled()
	 */
	public boolean isCancelled() {
		return _job.isCancelled();
	}

	/**
	 * @see com.calvator.job.Job#isDone()
	 */
	public boolean isDone() {
		return _job.isDone();
	}

	/**
	 * @see com.calvator.job.Job#await()
	 */
	public void await() throws InterruptedException, ExecutionException {
		_job.await();
	}

	/**
	 * @see com.calvator.job.Job#getState()
	 */
	public JobState getState() {
		return _job.getState();
	}

	/**
	 * @see com.calvator.job.Job#getProgress()
	 */
	public int getProgress() {
		return _job.getProgress();
	}

	/**
	 * @see com.calvator.job.Job#isProgressIndeterminate()
	 */
	public boolean isProgressIndeterminate() {
		return _job.isProgressIndeterminate();
	}

	/**
	 * @see com.calvator.job.Job#addJobListener(com.calvator.job.JobListener)
	 */
	public void addJobListener(JobListener l) {
		// Listeners are stored on the wrapped job, not on this wrapper, so getJobListeners reports
		// the same list through either object.
		_job.addJobListener(l);
	}

	/**
	 * @see com.calvator.job.Job#removeJobListener(com.calvator.job.JobListener)
	 */
	public void removeJobListener(JobListener l) {
		_job.removeJobListener(l);
	}

	/**
	 * @see com.calvator.job.Job#getJobListeners()
	 */
	public JobListener[] getJobListeners() {
		return _job.getJobListeners();
	}
}
