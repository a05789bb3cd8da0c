package com.calvator.net.url;

public interface IAbortableClient {

  /**
   * Start the request.
   */
  public void start();

  /**
   * Aborts the request.
   */
  public void abort();

  /**
   * Get the result of the request.
   * @return The result
   */
  public HttpResult getResult();
}
