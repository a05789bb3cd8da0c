package com.calvator.job;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.log4j.Logger;

/**
 * Runs its task at most once through a FutureTask and reports state changes to listeners. A job
 * that reports QUEUED leaves its future complete but is only finished by a later cancel().
 */
public abstract class AbstractJob implements Job {
	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * Shared by every subclass, so ids from createId stay unique across job types in this class
	 * loader.
	 */
	private static final AtomicInteger NEXTID = new AtomicInteger();

	private final AtomicReference<JobState> _state = new AtomicReference<JobState>(
			JobState.WAITING);

	private final AtomicInteger _progress = new AtomicInteger();

	private final AtomicBoolean _hasRunCancelEvent;

	private final FutureTask<Object> _future;

	private String _id;

	private String _description;

	private String _group;

	private final boolean _indeterminate;

	private final ConcurrentLinkedQueue<JobListener> _listeners = new ConcurrentLinkedQueue<JobListener>();

	/** Set when the job was put in the QUEUED state instead of running. */
	private boolean isQueued;

	/**
	 * With prefix "load", successive calls give "load0", "load1", and so on, whichever subclass
	 * calls.
	 */
	protected static String createId(String prefix) {
		return prefix + NEXTID.getAndIncrement();
	}

	public AbstractJob() {
		this(true);
	}

	public AbstractJob(boolean indeterminate) {
		_indeterminate = indeterminate;
		_future = new JobFuture(new JobCallable());
		_hasRunCancelEvent = new AtomicBoolean();
	}

	private class JobCallable implements Callable<Object> {
		/**
		 * @see java.util.concurrent.Callable#call()
		 */
		@Override
		public Object call() throws Exception {
			// These exceptions are thrown inside the future, so they reach listeners as an error
			// event from JobFuture.done, not to the caller of run().
			if (getId() == null)
				throw new IllegalArgumentException("id cannot be null");

			if (getGroup() == null)
				throw new IllegalArgumentException("group cannot be null");

			// A queued job returns without running doJob. Its future still completes, which is why
			// JobFuture.done must skip it.
			if (isQueued()) {
				isQueued = true;
				setState(JobState.QUEUED);
				fireEvent(new JobEvent(AbstractJob.this, JobState.QUEUED));
			} else {
				isQueued = false;
				setState(JobState.RUNNING);
				fireEvent(new JobEvent(AbstractJob.this, JobState.RUNNING));
				if (logger.isDebugEnabled()) {
					String desc = getDescription();
					if (desc != null)
						logger.debug(getId() + " job for [" + desc
								+ "] started");
					else
						logger.debug(getId() + " job started");
				}

				// cancel() can land after the RUNNING event is fired; this check skips doJob in
				// that case.
				if (!isCancelled()) {
					doJob();
				}
			}
			return null;
		}

	}

	private class JobFuture extends FutureTask<Object> {
		/**
		 * <p>
		 * Creates a <tt>JobFuture</tt> that will, upon running, execute the
		 * given <tt>JobCallable</tt>.
		 * 
		 * @param delegate
		 *            the wrapped task
		 */
		JobFuture(JobCallable delegate) {
			super(delegate);
		}

		@Override
		protected void done() {
			// A queued job is finished later by cancel(), so finishing it here would fire DONE
			// twice.
			if (!isQueued) {
				try {
					Throwable throwable = null;
					try {
						// The future is already complete here, so get() returns at once. It is
						// called only to sort the outcome into cancelled, failed or normal.
						AbstractJob.this.await();
					} catch (CancellationException e) {
						AbstractJob.this.logger.info("Job Cancelled: "
								+ e.getMessage());
					} catch (ExecutionException e) {
						AbstractJob.this.logger.error(e.getMessage(), e);
						throwable = e;
					} catch (InterruptedException e) {
						AbstractJob.this.logger.warn(e.getMessage());
						throwable = e;
					}

					// The order is fixed: CANCELLED, then the subclass done(), then the DONE state
					// and event. onJobComplete runs even if a step throws.
					try {
						if (isCancelled())
							AbstractJob.this.fireCancelEvent();
					} finally {
						AbstractJob.this.done();
					}
					AbstractJob.this.setState(JobState.DONE);
					if (throwable != null)
						fireEvent(new JobEvent(AbstractJob.this,
								throwable));
					else
						fireEvent(new JobEvent(AbstractJob.this,
								JobState.DONE));
					if (logger.isDebugEnabled()) {
						String desc = getDescription();
						if (desc != null)
							logger.debug(getId() + " job for [" + desc
									+ "] completed");
						else
							logger.debug(getId() + " job completed");
					}
				} finally {
					// Runs last, after the DONE state is set.
					AbstractJob.this.onJobComplete();
				}
			}
		}

	}

	/**
	 * <p>
	 * Adds the specified listener to this <code>Job</code>.
	 * 
	 * @see com.calvator.job.Job#addJobListener(com.calvator.job.JobListener)
	 */
	public void addJobListener(JobListener l) {
		_listeners.add(l);
	}

	/**
	 * <p>
	 * Removes the specified listener from this <code>Job</code>.
	 * 
	 * @see com.calvator.job.Job#removeJobListener(com.calvator.job.JobListener)
	 */
	public void removeJobListener(JobListener l) {
		_listeners.remove(l);
	}

	/**
	 * <p>
	 * Gets array of {@link JobListener} instances listening for events of this
	 * <code>Job</code>.
	 * 
	 * @see com.calvator.job.Job#getJobListeners()
	 */
	public JobListener[] getJobListeners() {
		return _listeners.toArray(new JobListener[_listeners.size()]);
	}

	/**
	 * @see com.calvator.job.Job#getId()
	 */
	public String getId() {
		return _id;
	}

	public void setId(String v) {
		_id = v;
	}

	/**
	 * @see com.calvator.job.Job#getGroup()
	 */
	public String getGroup() {
		return _group;
	}

	/**
	 * @see com.calvator.job.Job#setGroup(java.lang.String)
	 */
	public void setGroup(String v) {
		_group = v;
	}

	/***************************************************************************
	 * Job interface methods
	 **************************************************************************/

	/**
	 * <p>
	 * Gets an optional descriptive message describing this
	 * <code>Job</code>.
	 * 
	 * @return the job description, otherwise <code>null</code>.
	 * 
	 * @see com.calvator.job.Job#getDescription()
	 */
	public String getDescription() {
		return _description;
	}

	public void setDescription(String v) {
		_description = v;
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	public final void run() {
		_future.run();
	}

	protected abstract void doJob() throws Exception;

	protected void done() {
		// Subclasses to override as necessary
	}

	/**
	 * <p>
	 * Whether the job should be put in the QUEUED state instead of running
	 * {@link #doJob()}.
	 */
	protected boolean isQueued() {
		return false;
	}

	/**
	 * <p>
	 * Let's someone know that the job has completed
	 * 
	 * This is called after the job transitions to CANCELLED or DONE.
	 */
	protected void onJobComplete() {
		// Subclasses to override as necessary
	}

	/**
	 * @see com.calvator.job.Job#cancel(boolean)
	 */

	public boolean cancel(boolean mayInterruptIfRunning) {
		// A queued job always returns true, even if mayInterruptIfRunning is false.
		boolean rc;

		// if job is queued, the future has already completed,
		// so cancelling it would have no effect.
		if (isQueued) {
			isQueued = false;
			fireCancelEvent();
			done();
			setState(JobState.DONE);
			fireEvent(new JobEvent(this, JobState.DONE));
			onJobComplete();
			rc = true;
		} else {
			rc = _future.cancel(mayInterruptIfRunning);
			if (rc)
				fireCancelEvent();
		}
		return rc;
	}

	private void fireCancelEvent() {
		// Both cancel() and JobFuture.done call this; the flag makes CANCELLED fire only once.
		if (_hasRunCancelEvent.compareAndSet(false, true)) {
			if (logger.isDebugEnabled()) {
				String desc = getDescription();
				if (desc != null)
					logger.debug(getId() + " job for [" + desc + "] cancelled");
				else
					logger.debug(getId() + " job cancelled");
			}
			setState(JobState.CANCELLED);
			fireEvent(new JobEvent(this, JobState.CANCELLED));
		}
	}

	/**
	 * @see com.calvator.job.Job#isCancelled()
	 */
	public final boolean isCancelled() {
		return _future.isCancelled();
	}

	/**
	 * @see com.calvator.job.Job#isDone()
	 */
	public final boolean isDone() {
		return _future.isDone();
	}

	/**
	 * @see com.calvator.job.Job#await()
	 */
	public void await() throws InterruptedException, ExecutionException {
		_future.get();
	}

	/**
	 * @see com.calvator.job.Job#getState()
	 */
	public JobState getState() {
		return _state.get();
	}

	protected void setProgress(int value, int total) {
		// For example, 3 of 4 gives 0.75 and progress 75. With total 0 and value above 0 the cast
		// gives Integer.MAX_VALUE, which is rejected below. With 0 of 0 it gives 0.
		double d = ((double) value) / ((double) total);
		setProgress((int) (d * 100));
	}

	protected void setProgress(int v) {
		if (isProgressIndeterminate())
			throw new IllegalArgumentException(
					"Cannot set progress for indeterminate job");
		if (v < 0 || v > 100)
			throw new IllegalArgumentException(
					"Progress value must be between 0 and 100 inclusive");
		else {
			int oldValue = _progress.getAndSet(v);
			// An event fires only when the value actually changes.
			if (oldValue != v)
				fireEvent(new JobEvent(this, v));
		}
	}

	/**
	 * @see com.calvator.job.Job#getProgress()
	 */
	public int getProgress() {
		return _progress.get();
	}

	/**
	 * @see com.calvator.job.Job#isProgressIndeterminate()
	 */
	public boolean isProgressIndeterminate() {
		return _indeterminate;
	}

	private void setState(JobState state) {
		_state.set(state);
	}

	protected void fireEvent(JobEvent event) {
		for (JobListener l : _listeners) {
			// A failing listener is logged and does not stop the remaining listeners.
			try {
				l.jobEvent(event);
			} catch (Throwable e) {
				logger.error("Uncaught exception running job ["
						+ event.getJob().getId() + "] listener", e);
			}
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj instanceof Job) {
			Job other = (Job) obj;
			// Equality and hashCode depend on the id only, so the id must be set before the job is
			// compared or hashed.
			return getId().equals(other.getId());
		}
		return false;
	}

	@Override
	public int hashCode() {
		return getId().hashCode();
	}

	@Override
	public String toString() {
		String desc = getDescription();
		return desc != null ? desc : getId();
	}

}
