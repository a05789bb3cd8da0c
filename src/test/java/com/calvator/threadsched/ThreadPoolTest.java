package com.calvator.threadsched;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ThreadPoolTest {

  private static class KeyedJob implements ThreadJob {
    final String key;
    final String name;
    final List<String> log;
    final CountDownLatch done;

    KeyedJob(String key, String name, List<String> log, CountDownLatch done) {
      this.key = key;
      this.name = name;
      this.log = log;
      this.done = done;
    }

    public void doJob() {
      log.add(name + " start");
      try {
        Thread.sleep(30);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
      log.add(name + " end");
      done.countDown();
    }

    public String getKey() {
      return key;
    }
  }

  @Test
  public void jobsWithTheSameKeyRunOneAfterAnotherInOrder() throws Exception {
    ThreadPool pool = new ThreadPool(4, "keyed");
    List<String> log = new CopyOnWriteArrayList<String>();
    CountDownLatch done = new CountDownLatch(3);
    pool.scheduleJob(new KeyedJob("http://10.0.0.1/", "a", log, done));
    pool.scheduleJob(new KeyedJob("http://10.0.0.1/", "b", log, done));
    pool.scheduleJob(new KeyedJob("http://10.0.0.1/", "c", log, done));
    assertTrue(done.await(10, TimeUnit.SECONDS));
    assertEquals(Arrays.asList("a start", "a end", "b start", "b end", "c start", "c end"), log);
    pool.shutdown();
  }

  @Test
  public void aFailingJobDoesNotStopTheKeyOrTheWorker() throws Exception {
    ThreadPool pool = new ThreadPool(1, "failing");
    List<String> log = new CopyOnWriteArrayList<String>();
    CountDownLatch done = new CountDownLatch(1);
    pool.scheduleJob(new ThreadJob() {
      public void doJob() {
        throw new IllegalStateException("boom");
      }

      public String getKey() {
        return "k";
      }
    });
    pool.scheduleJob(new KeyedJob("k", "after", log, done));
    assertTrue(done.await(10, TimeUnit.SECONDS));
    assertEquals(Arrays.asList("after start", "after end"), log);
    pool.shutdown();
  }
}
