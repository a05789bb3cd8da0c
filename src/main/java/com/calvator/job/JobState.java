/*
 * Lists the lifecycle states a Job can report; each test method is true only for its own constant.
 */
package com.calvator.job;

public enum JobState {

	IDLE, WAITING, RUNNING, CANCELLED, DONE, QUEUED;

	public boolean isIdle() {
		return IDLE.equals(this);
	}

	public boolean isRunning() {
		return RUNNING.equals(this);
	}

	public boolean isWaiting() {
		return WAITING.equals(this);
	}

	public boolean isCancelled() {
		return CANCELLED.equals(this);
	}

	public boolean isDone() {
		return DONE.equals(this);
	}

	public boolean isQueued() {
		return QUEUED.equals(this);
	}

}
