package com.calvator.net.url;

import com.calvator.threadsched.ThreadJob;
import com.calvator.threadsched.ThreadPool;

/**
 * Common abstract ThreadJob used to execute a task
 * for Http or Https requests. This class handles
 * broker's expectation of threading policies, and
 * forces requests to execute asynchronously when
 * desired.
 *
 * The main goal of this class is to allow the same
 * code to be used both to execute something synchronously
 * or asynchronously. If no listener is set, the task is immediately
 * performed on the caller's thread, with the results
 * being returned. If the listener is set, the task is scheduled
 * to occur under a broker ThreadPool, then the listener
 * is notified upon completion.
 */
public abstract class HttpImpl implements ThreadJob, IAbortableClient {

  /**
   * The parameters for execution, must be set
   * in the constructor.
   */
  protected HttpHints hints;

  /**
   * This is constructor.
   * @param h The hints are propogated into this class
   *   to be used during execution.
   */
  protected HttpImpl(HttpHints h) {
    hints = h;
  }

  /**
   * The ThreadJob start() method indicates that the ThreadJob
   * should be scheduled according to whatever is pariticular
   * to the ThreadJob.
   *
   * In this case, if no listener is defined, it immediately
   * executes. If a listener is set, it schedules this job
   * so the execution is asynchronous.
   */
  public final void start() {
    if (hints.getListener() == null) {
      doJob();
    }
    else {
      // This ThreadJob object will be scheduled for processing.
      ThreadPool.getInstance().scheduleJob(this);
    }
  }

  /**
   * Must be defined - contains the logic that actually performs
   * the task, and stores the "result".
   */
  protected abstract void performExec();

  /**
   * Report completion back to listener
   */
  protected void notifyListener() {
    HttpListener listener = hints.getListener();
    if (listener != null) {
      listener.httpComplete(getResult());
    }
  }

  /**
   * This is the actual ThreadJob interface method. It is
   * final so that API users never have to override it.
   *
   * This method delegates to the non-broker-specific
   * performExec method.
   */
  public final void doJob() {
    performExec();
  }

  /**
   * Returns the URL of the request as the key, to
   * guarantee that transactions to this URL are done
   * in sequential order.
   */
  public String getKey() {
    return hints.getURL().toString();
  }
}
