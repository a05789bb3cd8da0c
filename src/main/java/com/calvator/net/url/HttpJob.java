/*
 * Fetches a list of pages from one host as a job and keeps each successful response body in
 * memory, keyed by page. Callers add pages with addPage before the job runs and read bodies with
 * getResult afterwards. doJob visits the pages in insertion order and reports progress. It logs a
 * failed page and moves on to the next one.
 */
package com.calvator.net.url;

import com.obmenix.isxc.util.Host;
import com.calvator.job.AbstractJob;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpJob extends AbstractJob {

  private final Host _host;
  private final List<String> _pages;
  private final Map<String, byte[]> _results;

  /**
   * The constructor for the Job.
   */
  public HttpJob(Host host) {
    super(false);
    this._host = host;
    this._pages = new ArrayList<>();
    this._results = new HashMap<>();
    setId(createId("HttpJob"));
    setGroup("HttpJob");
  }

  public void addPage(String page) {
    this._pages.add(page);
  }

  public byte[] getResult(String page) {
    return this._results.get(page);
  }

  /**
   * @see AbstractJob#doJob()
   */
  @Override
  protected void doJob() throws InterruptedException {
    // Ensure job made sense
    if (this._pages.isEmpty()) {
      // Running with no pages is treated as misuse rather than as an empty success.
      throw new IllegalStateException("HttpJob contains zero pages");
    }

    // Load each page, storing the resulting byte[]
    for (int i = 0; i < this._pages.size(); i++) {
      String page = this._pages.get(i);
      HttpResult result = null;
      try {
        // Checked before each request so an interrupt stops the job between pages;
        // Thread.interrupted also clears the flag, and the IOException catch does not swallow this
        // throw.
        if (Thread.interrupted()) {
          throw new InterruptedException();
        }
        result = Http.execute(new HttpHints(this._host.createURL(page)));
        // A failed page gets no entry, so getResult returns null for it, just as for a page that
        // was never added.
        if (result.isSuccess()) {
          this._results.put(page, result.getResult());
        }
        else {
          logger.warn(MessageFormat.format(
            "Error loading URL [{0}]. Return code = [{1}, {2}].",
            this._host.createURLAsString(page),
            result.getURLReturnCode(),
            result.getURLReturnCodeString()));
        }
        // With 4 pages, finishing the second reports 2 of 4; an IOException skips this call for
        // that page.
        setProgress(i + 1, this._pages.size());
      }
      catch (IOException e) {
        logger.warn("Unable to handle request", e);
      }
      finally {
        // Stays null if execute threw; otherwise the result is closed whether or not the request
        // succeeded.
        if (result != null) {
          result.close();
        }
      }
    }
  }

}
