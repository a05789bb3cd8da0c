package com.calvator.net.url;

import java.util.EventListener;

/**
 * This interface is used to notify clients on the completion of their
 * asynchronous requests.
 */
public interface HttpListener extends EventListener {
  /**
   * Invoked when the Http or HTTP requests is complete.
   */
  public void httpComplete(HttpResult  result);
}
