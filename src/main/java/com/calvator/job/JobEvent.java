/*
 * Carries one change of a Job to its listeners: a new state, a progress value or a failure, with
 * the job as the event source. The constructor used picks the kind. A progress event forces
 * RUNNING and sets the progress flag, a Throwable event forces DONE, and the copy constructor
 * gives an existing event a different job as its source. The state queries pass through to
 * JobState.
 */
package com.calvator.job;

import java.util.EventObject;

public class JobEvent extends EventObject {

	private boolean _isProgress;

	private int _progress;

	/**
	 * Never reassigned after construction; events built from a state alone keep progress 0, the
	 * progress flag false and throwable null.
	 */
	private final JobState _state;

	private Throwable _throwable;

	// Copies the given event with a different source job
	public JobEvent(Job job, JobEvent ev) {
		super(job);
		_isProgress = ev.isProgress();
		_progress = ev.getProgress();
		_state = ev.getState();
		_throwable = ev.getThrowable();
	}

	public JobEvent(Job job, int progress) {
		// Chains to the state constructor, so the state is fixed to RUNNING before the progress
		// fields are filled.
		this(job, JobState.RUNNING);
		_isProgress = true;
		_progress = progress;
	}

	public JobEvent(Job job, JobState state) {
		super(job);
		_state = state;
	}

	public JobEvent(Job job, Throwable throwable) {
		super(job);
		_state = JobState.DONE;
		_throwable = throwable;
	}

	public Job getJob() {
		// The cast holds because each constructor passes a Job as the source.
		return (Job) getSource();
	}

	public Throwable getThrowable() {
		return _throwable;
	}

	public boolean isProgress() {
		return _isProgress;
	}

	public int getProgress() {
		return _progress;
	}

	public JobState getState() {
		return _state;
	}

	public boolean isWaiting() {
		return _state.isWaiting();
	}

	public boolean isRunning() {
		return _state.isRunning();
	}

	public boolean isCancelled() {
		return _state.isCancelled();
	}

	public boolean isDone() {
		return _state.isDone();
	}

	public boolean isQueued() {
		return _state.isQueued();
	}

	@Override
	public String toString() {
		return "state = " + getState() + "; progress = " + getProgress();
	}
}
