package com.calvator.job;

import java.util.EventListener;

/**
 * <p>
 * Interface used by classes wishing to be notified of some job event.
 */
public interface JobListener extends EventListener {

	/**
	 * @param ev
	 *            the job event
	 */
	void jobEvent(JobEvent ev);

}
