package com.calvator.net.url;

import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpState;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.log4j.Logger;

/**
 * Class is designed to be a wrapper to the HttpClient. This class
 * reads System.props for proper ports and options to use the proxy
 * server for http.
 *
 */
public final class ProxiableHttpClient {

  private ProxiableHttpClient() {
  }

  private static final Logger LOG = Logger.getLogger(ProxiableHttpClient.class);

  private final static int TIMEOUT = 30000;

  public static HttpClient getHttpClient() {

    HttpClient httpClient = new HttpClient();

    //set socket & manager timeout to TIMEOUT
    //so we don't encounter deadlocks
    httpClient.getParams().setSoTimeout(TIMEOUT);
    httpClient.getParams().setConnectionManagerTimeout(TIMEOUT);

    HostConfiguration hostConfig = httpClient.getHostConfiguration(); // used by proxy
    if (System.getProperty("http.proxyHost") != null) {
      if (LOG.isDebugEnabled())
        LOG.debug("Using http proxy server: " + System.getProperty("http.proxyHost") + ":" + System.getProperty("http.proxyPort", "80"));

      hostConfig.setProxy(System.getProperty("http.proxyHost"),
        Integer.parseInt(System.getProperty("http.proxyPort", "80")));

      if (System.getProperty("http.proxyUserName") != null) {
        if (LOG.isDebugEnabled())
          LOG.debug("Using authentication on proxy for user: " + System.getProperty("http.proxyUserName"));

        HttpState state = httpClient.getState();

        UsernamePasswordCredentials credentials = new UsernamePasswordCredentials(System.getProperty("http.proxyUserName"), System.getProperty("http.proxyPassword"));
        state.setProxyCredentials(AuthScope.ANY, credentials);
      }
    }
    return httpClient;
  }
}
