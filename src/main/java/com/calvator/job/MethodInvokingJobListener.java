/*
 * Reflectively calls a handleJob(job, event) method on the target once a job is done and not
 * cancelled, picking the method with findHandler; reflection failures, including exceptions thrown
 * by the handler itself, are rethrown as Error.
 */
package com.calvator.job;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls the target's <code>handleJob(job, event)</code> method when a job
 * completes without being cancelled.
 */
public class MethodInvokingJobListener implements JobListener {

	private final Object _target;

	public MethodInvokingJobListener(Object target) {
		_target = target;
	}

	/**
	 * 
	 * @see com.calvator.job.JobListener#jobEvent(com.calvator.job.JobEvent)
	 */
	public void jobEvent(JobEvent ev) {
		Job job = ev.getJob();
		if (ev.isDone() && !job.isCancelled()) {
			try {
				Class<?> clazz = _target.getClass();
				Method method = findHandler(clazz, job.getClass());
				// Allows calling a handleJob method that is not public.
				method.setAccessible(true);
				method.invoke(_target, new Object[] { job, ev });
			} catch (IllegalAccessException e) {
				throw new Error(e);
			} catch (InvocationTargetException e) {
				throw new Error(e);
			} catch (NoSuchMethodException e) {
				throw new Error(e);
			}
		}

	}

	private static Method findHandler(Class<?> clazz, Class<?> jobClass)
			throws NoSuchMethodException {
		// Searches the target's own class first, then its superclasses; the nearest class with any
		// matching method wins.
		for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
			Method best = null;
			for (Method m : c.getDeclaredMethods()) {
				Class<?>[] p = m.getParameterTypes();
				// Within one class the most specific first parameter wins: given handleJob(Job,
				// JobEvent) and handleJob(AbstractJob, JobEvent), a job extending AbstractJob
				// selects the second, whichever order they are declared in.
				if (m.getName().equals("handleJob") && p.length == 2
						&& p[0].isAssignableFrom(jobClass)
						&& p[1].isAssignableFrom(JobEvent.class)
						&& (best == null || best.getParameterTypes()[0]
								.isAssignableFrom(p[0]))) {
					best = m;
				}
			}
			if (best != null) {
				return best;
			}
		}
		throw new NoSuchMethodException("handleJob");
	}

}
