package com.calvator.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs a program's main in its own JVM (the programs call System.exit) in a given working folder.
 */
public final class RunMain {

  public int exit;
  public String out;
  public String err;

  public static RunMain run(File dir, Class<?> main, String... args) throws Exception {
    List<String> cmd = new ArrayList<String>();
    // The child uses the same java and classpath as the tests.
    cmd.add(new File(System.getProperty("java.home"), "bin/java").getPath());
    cmd.add("-cp");
    cmd.add(System.getProperty("java.class.path"));
    cmd.add(main.getName());
    cmd.addAll(Arrays.asList(args));
    // Output goes to files in dir, so a child writing a lot cannot stall on a full pipe while
    // waitFor waits.
    File out = File.createTempFile("out", ".txt", dir);
    File err = File.createTempFile("err", ".txt", dir);
    Process p = new ProcessBuilder(cmd).directory(dir).redirectOutput(out).redirectError(err).start();
    RunMain r = new RunMain();
    // Output is read only after the child has exited.
    r.exit = p.waitFor();
    r.out = new String(FileUtils.readRawContents(out), "UTF-8");
    r.err = new String(FileUtils.readRawContents(err), "UTF-8");
    out.delete();
    err.delete();
    return r;
  }
}
