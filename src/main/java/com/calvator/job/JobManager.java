package com.calvator.job;

import com.calvator.threadsched.ThreadPool;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutionException;

import org.apache.log4j.Logger;

/**
 * <p>
 * Manager class that is responsible for the scheduling of jobs with its
 * contained {@link #setThreadPool(ThreadPool) thread-pool}.
 * <p>
 * Use of this manager can assist in avoiding work duplication; jobs are
 * required to have unique identifiers.
 * <p>
 * In most cases the {@link JobUtils#createJobManager() factory method} in
 * {@link JobUtils} should be used.
 * 
 * @see JobUtils
 * 
 */
public class JobManager {
	protected final Logger log = Logger.getLogger(getClass());

	private ThreadPool _threadPool;

	private final JobListener _jobListener;

	private final ConcurrentMap<String, Job> _jobs;

	public JobManager() {
		this(null);
	}

	public JobManager(ThreadPool threadPool) {
		this._jobs = new ConcurrentHashMap<String, Job>();
		this._jobListener = new JobHandler();
		_threadPool = threadPool;
	}

	public void setThreadPool(ThreadPool threadPool) {
		_threadPool = threadPool;
	}

	public Job getJob(String id) {
		return _jobs.get(id);
	}

	/**
	 * <p>
	 * Schedules the specified job on the thread pool, unless a job with the
	 * same identifier is already present.
	 * 
	 * @param job
	 * @return the already present {@link Job}, otherwise the given job
	 */
	public Job start(Job job) {
		Job jobInQueue = _jobs.putIfAbsent(job.getId(), job);

		if (jobInQueue != null) {
			if (log.isDebugEnabled())
				log.debug("Job [" + jobInQueue + "] already running");
		} else {
			jobInQueue = job;
			jobInQueue.addJobListener(_jobListener);
			JobUtils.start(_threadPool, job);
		}
		return jobInQueue;
	}

	/**
	 * <p>
	 * Runs the specified job in the calling thread, or waits for an already
	 * running job with the same identifier.
	 * 
	 * @param job
	 */
	public void run(Job job) throws InterruptedException, ExecutionException {
		Job jobInQueue = _jobs.putIfAbsent(job.getId(), job);

		if (jobInQueue == null) {
			jobInQueue = job;
			jobInQueue.addJobListener(_jobListener);
			jobInQueue.run();
		} else if (jobInQueue.getState().isQueued()) {
			_jobs.put(job.getId(), job);
			job.addJobListener(_jobListener);
			job.run();
		} else {
			if (log.isDebugEnabled())
				log.debug("Job [" + jobInQueue + "] already running");
			jobInQueue.await();
		}
	}

	/**
	 * <p>
	 * Cancels a job.
	 * 
	 * @param jobId
	 * @param mayInterruptIfRunning
	 */
	public void cancel(String jobId, boolean mayInterruptIfRunning) {
		Job job = _jobs.get(jobId);
		if (job != null)
			job.cancel(mayInterruptIfRunning);
	}

	/**
	 * <p>
	 * Cancels all jobs with the specified group.
	 * 
	 * @param group
	 * @param mayInterruptIfRunning
	 */
	public void cancelGroup(String group, boolean mayInterruptIfRunning) {
		for (Job job : _jobs.values()) {
			if (group.equals(job.getGroup())) {
				job.cancel(mayInterruptIfRunning);
			}
		}
	}

	/**
	 * <p>
	 * Cancels all jobs maintained by this manager instance.
	 * 
	 */
	public void cancelAll(boolean mayInterruptIfRunning) {
		for (Job job : _jobs.values())
			job.cancel(mayInterruptIfRunning);
	}

	/*
	 * Removes jobs from the manager once they are done.
	 */
	private class JobHandler implements JobListener {

		/**
		 * @see com.calvator.job.JobListener#jobEvent(com.calvator.job.JobEvent)
		 */
		public void jobEvent(JobEvent ev) {
			Job job = ev.getJob();

			if (ev.isDone()) {
				_jobs.remove(job.getId());
			}
		}
	}

}
