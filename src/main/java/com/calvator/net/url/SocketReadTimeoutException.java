/*
 * IOException subtype marking a socket read timeout; it carries only a message.
 */
package com.calvator.net.url;

import java.io.IOException;

public class SocketReadTimeoutException extends IOException {

  public SocketReadTimeoutException(String s) {
    super(s);
  }
}
