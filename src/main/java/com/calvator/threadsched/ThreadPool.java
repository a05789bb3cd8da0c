package com.calvator.threadsched;

import com.calvator.job.Job;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.log4j.Logger;

/**
 * A fixed set of daemon worker threads that run scheduled work in the order
 * it was scheduled. {@link ThreadJob}s with the same key are run one after
 * another, never at the same time.
 */
public class ThreadPool {
	private static final Logger LOG = Logger.getLogger(ThreadPool.class);

	private static final int DEFAULT_SIZE = 10;

	private static ThreadPool _instance;

	private final BlockingQueue<Runnable> _queue = new LinkedBlockingQueue<Runnable>();

	/** jobs waiting behind a running job with the same key */
	private final Map<String, LinkedList<ThreadJob>> _waiting = new HashMap<String, LinkedList<ThreadJob>>();

	private final Thread[] _threads;

	private volatile boolean _shutdown;

	/**
	 * Gets the shared thread pool.
	 */
	public static synchronized ThreadPool getInstance() {
		if (_instance == null) {
			_instance = new ThreadPool(DEFAULT_SIZE, "ThreadPool");
		}
		return _instance;
	}

	/**
	 * Creates a pool and starts its threads.
	 * 
	 * @param size number of worker threads
	 * @param name prefix of the worker thread names
	 */
	public ThreadPool(int size, String name) {
		_threads = new Thread[size];
		for (int i = 0; i < size; i++) {
			_threads[i] = new Thread(new Worker(), name + "-" + i);
			_threads[i].setDaemon(true);
			_threads[i].start();
		}
	}

	/**
	 * Schedules a job; it runs after the jobs with the same key scheduled
	 * before it.
	 */
	public void scheduleJob(ThreadJob job) {
		synchronized (_waiting) {
			LinkedList<ThreadJob> waiting = _waiting.get(job.getKey());
			if (waiting != null) {
				waiting.add(job);
				return;
			}
			_waiting.put(job.getKey(), new LinkedList<ThreadJob>());
		}
		_queue.add(new KeyedRunner(job));
	}

	/**
	 * Schedules a task.
	 */
	public void scheduleJob(Runnable runnable) {
		_queue.add(runnable);
	}

	/**
	 * Schedules a {@link Job}.
	 */
	public void schedule(Job job) throws InterruptedException {
		_queue.put(job);
	}

	/**
	 * Stops the worker threads; work not yet started is not run.
	 */
	public void shutdown() {
		_shutdown = true;
		for (Thread t : _threads) {
			t.interrupt();
		}
	}

	/** runs a keyed job, then hands the next job with its key to the queue */
	private class KeyedRunner implements Runnable {
		private final ThreadJob _job;

		KeyedRunner(ThreadJob job) {
			_job = job;
		}

		public void run() {
			try {
				_job.doJob();
			} finally {
				ThreadJob next;
				synchronized (_waiting) {
					next = _waiting.get(_job.getKey()).poll();
					if (next == null) {
						_waiting.remove(_job.getKey());
					}
				}
				if (next != null) {
					_queue.add(new KeyedRunner(next));
				}
			}
		}
	}

	private class Worker implements Runnable {
		public void run() {
			while (!_shutdown) {
				Runnable task;
				try {
					task = _queue.take();
				} catch (InterruptedException e) {
					continue;
				}
				try {
					task.run();
				} catch (Throwable t) {
					LOG.error("Uncaught exception in thread pool job", t);
				} finally {
					// a cancelled job may leave its interrupt behind
					Thread.interrupted();
				}
			}
		}
	}
}
