package com.calvator.net.url;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.SSLSocketFactory;

import org.apache.commons.httpclient.NameValuePair;

/**
 * Passes hint parameters indicating which URL to process,
 * what form parameters to include in the request.
 */
public class HttpHints {
  /**
   * Use the GET mode - encodes parameters in a
   * query string, appended to the URL.
   */
  public static final short GET_MODE = 0;

  /**
   * Use the POST mode - encodes parameters in a
   * separate parameter field on the http request.
   */
  public static final short POST_MODE = 1;

  /**
   * The location of the page we wish to access
   */
  private URL target;

  /**
   * Optional query string
   */
  private String query;

  /**
   * Indicates if execution (if run asynchronously)
   * be run in GET or POST MODE.
   */
  private short mode = GET_MODE;

//===========================================================
// Listener

  /**
   * Listener to be notified upon completion, if this HttpHint
   * is run asynchronously.
   */
  private HttpListener listener;

//===========================================================
// Form Parameters

  /**
   * Optional POST parameters
   */
  private List<NameValuePair> parameters;

//===========================================================
// Newer attributes

  /**
   * Optional method to send along with the request
   */
  private HttpRequest request;

  /**
   * Desired timeout, in milliseconds
   */
  private int timeout;

  /**
   * Basic authentication user
   */
  private String user;

  /**
   * Basic authenticatino password
   */
  private String password;

  /**
   * Factory for creating sockets for https
   */
  private SSLSocketFactory sslFactory;

  /**
   * Optional locale to use for request. If
   * null, server chooses its default locale
   */
  private Locale locale;

  /**
   * Instantiate a default-initialzed HttpHint
   * object.
   */
  public HttpHints() {
    this(null);
  }

  /**
   * Instantiate a default-initialized HttpHint pointing
   * to the given URL.
   */
  public HttpHints(URL url) {
    target = url;
    timeout = -1;
  }

  /**
   * Retrieve the URL saved in this HttpHint
   */
  public URL getURL() {
    return target;
  }

  /**
   * Retrieve the Query saved in this HttpHint
   */
  public String getQuery() {
    return query;
  }

  /**
   * Retrieve the mode used when performing this
   * HttpHint asynchronously.
   */
  public short getMode() {
    return mode;
  }

  /**
   * Retrieve the listener that will be notified
   * upon completion.
   */
  public HttpListener getListener() {
    return listener;
  }

  /**
   * Retrieve the list of parameters saved with this
   * HttpHint object.
   */
  public NameValuePair [] getParameters() {
    NameValuePair [] rc = null;

    if (parameters != null) {
      rc = parameters.toArray(new NameValuePair[parameters.size()]);
    }
    return rc;
  }

//======================================================
// Mutators

  /**
   * Set the URL to be used for execution
   */
  public void setURL(URL val) {
    if (val == null) {
      throw new IllegalArgumentException("Cannot set HttpHints target to null");
    }
    target = val;
  }

  /**
   * Set the Query string to be used for execution
   */
  public void setQuery(String val) {
    query = val;
  }

  /**
   * Add form parameters to be included during execution.
   */
  public void addParameter(String name, String value) {
    if (value != null) {
      if (parameters == null) {
        parameters = new ArrayList<>();
      }
      parameters.add(new NameValuePair(name, value));
    }
  }

  public void addParameter(String name, boolean value) {
    addParameter(name, Boolean.toString(value));
  }

  public void addParameter(String name, int value) {
    addParameter(name, Integer.toString(value));
  }

  public void addParameter(String name, long value) {
    addParameter(name, Long.toString(value));
  }

  /**
   * If this HttpHint is executed asynchronously,
   * indicate whether it should be run in GET or
   * POST mode.
   */
  public void setMode(short val) {
    if ((val != GET_MODE) && (val != POST_MODE)) {
      throw new IllegalArgumentException("Mode must be "
        + GET_MODE + " or " + POST_MODE);
    }
    mode = val;
  }

  /**
   * Indicate a listener to be notified upon completion
   * of the asynchronous execution of this HttpHint.
   */
  public void setListener(HttpListener val) {
    listener = val;
  }

  /**
   * Get desired request timeout
   *
   * @return timeout in milleseconds, or -1
   */
  public int getTimeout() {
    return timeout;
  }

  /**
   * Set desired request timeout in milleseconds.
   *
   * @param timeout in milleseconds
   */
  public void setTimeout(int timeout) {
    this.timeout = timeout;
  }

  /**
   * Get the basic authentication user
   */
  public String getUser() {
    return user;
  }

  /**
   * Set the basic authentication user.
   */
  public void setUser(String v) {
    user = v;
  }

  /**
   * Get the basic authentication password
   */
  public String getPassword() {
    return password;
  }

  /**
   * Set the basic authentication password.
   */
  public void setPassword(String v) {
    password = v;
  }

  /**
   * Retrieve request to be send along with the HTTP POST. This can be null.
   */
  HttpRequest getHttpRequest() {
    return request;
  }

  /**
   * Set request to be send along with the HTTP POST
   */
  public void setHttpRequest(HttpRequest val) {
    request = val;
  }

  /**
   * Sets the SSL Socket Factory used for https.
   */
  public void setSSLSocketFactory(SSLSocketFactory factory) {
    sslFactory = factory;
  }

  /**
   * Returns the ssl factory
   */
  SSLSocketFactory getSSLSocketFactory() {
    return sslFactory;
  }

  /**
   * Set locale for the request. If this is not set,
   * the server chooses it's default locale.
   */
  public void setLocale(Locale locale) {
    this.locale = locale;
  }

  /**
   * Retrieve locale for the request. Null indicates the
   * possibility that the server chooses its default locale
   */
  public Locale getLocale() {
    return locale;
  }

}
