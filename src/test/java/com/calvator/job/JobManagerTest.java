package com.calvator.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class JobManagerTest {

  /** records the states a job passes through and opens when it is done */
  private static class Recorder implements JobListener {
    /**
     * Events arrive on pool threads while the test thread reads the list.
     */
    final List<JobState> states = new CopyOnWriteArrayList<JobState>();
    final CountDownLatch done = new CountDownLatch(1);

    public void jobEvent(JobEvent ev) {
      // Progress events are skipped, so the list holds only state changes.
      if (!ev.isProgress()) {
        states.add(ev.getState());
      }
      if (ev.isDone()) {
        done.countDown();
      }
    }
  }

  /** a job that runs until it is let go */
  private static class BlockingJob extends AbstractJob {
    final CountDownLatch started = new CountDownLatch(1);
    final CountDownLatch release = new CountDownLatch(1);
    int runs;

    BlockingJob(String id) {
      setId(id);
      setGroup("grp");
    }

    @Override
    protected void doJob() throws Exception {
      runs++;
      started.countDown();
      // Blocks until the test counts down release; otherwise only a cancel ends the job.
      release.await();
    }
  }

  @Test
  public void managerRunsAJobOnThePoolAndListenersSeeItsStates() throws Exception {
    JobManager manager = JobUtils.createJobManager();
    final String[] thread = new String[1];
    Job job = JobUtils.createJob(new Runnable() {
      public void run() {
        thread[0] = Thread.currentThread().getName();
      }
    });
    Recorder recorder = new Recorder();
    job.addJobListener(recorder);

    assertSame(job, manager.start(job));
    assertTrue(recorder.done.await(10, TimeUnit.SECONDS));
    assertEquals(Arrays.asList(JobState.WAITING, JobState.RUNNING, JobState.DONE), recorder.states);
    // Pool threads are named with a "ThreadPool" prefix, so the job ran off the test thread.
    assertTrue(thread[0].startsWith("ThreadPool"));
    assertTrue(job.isDone());
  }

  @Test
  public void aJobWithTheSameIdIsNotStartedTwiceAndCancelStopsIt() throws Exception {
    JobManager manager = JobUtils.createJobManager();
    BlockingJob first = new BlockingJob("same-id");
    Recorder recorder = new Recorder();
    first.addJobListener(recorder);
    manager.start(first);
    assertTrue(first.started.await(10, TimeUnit.SECONDS));

    BlockingJob second = new BlockingJob("same-id");
    // Starting a job whose ID is already running returns the running job, and the new one never
    // runs.
    assertSame(first, manager.start(second));
    assertSame(first, manager.getJob("same-id"));

    // First is still blocked on release, so only this cancel can end it.
    manager.cancelGroup("grp", true);
    assertTrue(recorder.done.await(10, TimeUnit.SECONDS));
    assertTrue(first.isCancelled());
    assertEquals(Arrays.asList(JobState.WAITING, JobState.RUNNING, JobState.CANCELLED, JobState.DONE),
        recorder.states);
    assertEquals(0, second.runs);
    // Once done, the ID is no longer held by the manager.
    assertEquals(null, manager.getJob("same-id"));
  }

  @Test
  public void aJobCancelledWhileWaitingNeverRuns() throws Exception {
    // With one thread, the second job must wait while busy holds it.
    com.calvator.threadsched.ThreadPool pool = new com.calvator.threadsched.ThreadPool(1, "one");
    JobManager manager = new JobManager(pool);
    BlockingJob busy = new BlockingJob("busy");
    manager.start(busy);
    assertTrue(busy.started.await(10, TimeUnit.SECONDS));

    BlockingJob waiting = new BlockingJob("waiting");
    Recorder recorder = new Recorder();
    waiting.addJobListener(recorder);
    manager.start(waiting);
    // Cancelled while waiting, the job goes from WAITING to CANCELLED and never reaches RUNNING.
    manager.cancel("waiting", false);
    // Freeing the only thread lets the cancelled job be taken off and finished.
    busy.release.countDown();
    assertTrue(recorder.done.await(10, TimeUnit.SECONDS));
    assertEquals(0, waiting.runs);
    assertEquals(Arrays.asList(JobState.WAITING, JobState.CANCELLED, JobState.DONE), recorder.states);
    // This pool was made here, so the test shuts it down.
    pool.shutdown();
  }
}
