package com.calvator.job;

import com.calvator.threadsched.ThreadPool;

/**
 * <p>
 * Utility class for assisting in the use of this API.
 */
public abstract class JobUtils {
	private JobUtils() {
		
	}
	
	/**
	 * <p>
	 * Factory method for creating a new job.
	 * 
	 * @param runnable
	 * @return an new job instance
	 */
	public static Job createJob(Runnable runnable) {
		return new RunnableJob(runnable);
	}

	/**
	 * <p>
	 * Factory method for creating a job manager instance.
	 * 
	 * @return a new manager instance
	 */
	public static JobManager createJobManager() {
		return new JobManager(ThreadPool.getInstance());
	}

	/**
	 * 
	 * <p>
	 * Utility method for submitting a job.
	 * 
	 * <p>
	 * If the job implements {@link InitializingJob}, then
	 * {@link InitializingJob#aboutToSchedule()} is called before it is added
	 * for scheduling.
	 * 
	 * <p>
	 * A {@link JobEvent} with the {@link JobState#WAITING WAITING} state is
	 * published to the job's listeners before the job is scheduled. If
	 * scheduling is interrupted the job is cancelled.
	 * 
	 * @param pool
	 * @param job
	 */
	public static void start(ThreadPool pool, Job job) {
		if (job instanceof InitializingJob)
			((InitializingJob) job).aboutToSchedule();

		JobListener[] listeners = job.getJobListeners();

		try {
			for (JobListener l : listeners)
				l.jobEvent(new JobEvent(job, JobState.WAITING));
			pool.schedule(job);
		} catch (InterruptedException e) {
			job.cancel(true);
		}
	}

	/**
	 * <p>
	 * Simple {@link Job} implementation.
	 * 
	 */
	private static class RunnableJob extends AbstractJob {
		// field is final so we can guarantee that it is visible
		private final Runnable _runnable;

		RunnableJob(Runnable runnable) {
			_runnable = runnable;
			setId(createId(runnable.getClass().getName()));
			setGroup(getId());
			setDescription(getId());
		}

		/**
		 * @see com.calvator.job.AbstractJob#doJob()
		 */
		@Override
		protected void doJob() {
			_runnable.run();
		}

	}

	
}
