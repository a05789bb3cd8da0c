package com.calvator.net.url;

import java.io.IOException;
import java.io.OutputStream;

/**
 * This interface represents the additional request data passed to the server along with an HTTP/S request
 */
public interface HttpRequest {

  /**
   * Get the MIME content type of the request data.
   * @return The content type.
   */
  public String getContentType();

  /**
   * Get the length of the request data.
   * @return The number of bytes of request data.
   */
  public int getContentLength();

  /**
   * Write request data to the given output stream.
   * @param out The output stream to use for writing the request data.
   * @throws IOException
   */
  public void write(OutputStream out) throws IOException;
}
