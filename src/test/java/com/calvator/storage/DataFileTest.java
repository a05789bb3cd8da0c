package com.calvator.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.InvalidObjectException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DataFileTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * A record holds two writeUTF strings and becomes visible to readers only after commit.
   */
  private static void write(DataFile file, String name, String user, String pass) throws Exception {
    Record rec = file.createRecord(name);
    DataOutput out = rec.getOutputStream();
    out.writeUTF(user);
    out.writeUTF(pass);
    rec.commit();
  }

  @Test
  public void recordsAreWrittenEncryptedReadBackAndDeleted() throws Exception {
    // The store directory does not exist yet, so opening the file creates it.
    String path = new File(tmp.getRoot(), "store/.nbcache").getPath();
    DataFile file = new DataFile(path, new TEAFilter());
    write(file, "10.0.0.1", "admin", "secret-pass");
    write(file, "10.0.0.2", "guest", "other");
    file.close();
    // ISO-8859-1 maps each byte to one char, so this searches the raw bytes for the plaintext
    // password.
    assertFalse(new String(Files.readAllBytes(new File(path).toPath()), "ISO-8859-1").contains("secret-pass"));

    file = new DataFile(path, new TEAFilter());
    assertEquals(2, file.getNumRecords());
    DataInput in = file.locateRecord("10.0.0.1").getInputStream();
    assertEquals("admin", in.readUTF());
    assertEquals("secret-pass", in.readUTF());

    file.locateRecord("10.0.0.2").delete();
    // A deleted record cannot be located again even before compress.
    assertNull(file.locateRecord("10.0.0.2"));
    // compress drops deleted records, so the reopened file counts 0 deleted.
    file.compress();
    file.close();

    file = new DataFile(path, new TEAFilter());
    assertEquals(1, file.getNumRecords());
    assertEquals(0, file.getNumDeletedRecords());
    assertNull(file.locateRecord("10.0.0.2"));
    assertEquals("admin", file.locateRecord("10.0.0.1").getInputStream().readUTF());
    file.close();
  }

  @Test
  public void committingAgainReplacesTheOldContents() throws Exception {
    String path = new File(tmp.getRoot(), "data").getPath();
    DataFile file = new DataFile(path, new TEAFilter());
    write(file, "host-a", "u1", "p1");
    Record rec = file.locateRecord("host-a");
    rec.getOutputStream().writeUTF("u2");
    // Committing again appends new contents and marks the old copy deleted, which the count of 1
    // below confirms.
    rec.commit();
    file.close();

    file = new DataFile(path, new TEAFilter());
    assertEquals("u2", file.locateRecord("host-a").getInputStream().readUTF());
    assertEquals(1, file.getNumDeletedRecords());
    file.close();
  }

  @Test
  public void compressWithARecordNotYetCommittedKeepsTheCommittedOnes() throws Exception {
    String path = new File(tmp.getRoot(), "pending").getPath();
    DataFile file = new DataFile(path, new TEAFilter());
    write(file, "host-a", "u1", "p1");
    // This record is never committed; compress must still keep host-a.
    file.createRecord("host-b");
    file.compress();
    file.close();

    file = new DataFile(path, new TEAFilter());
    assertEquals("u1", file.locateRecord("host-a").getInputStream().readUTF());
    file.close();
  }

  @Test(expected = InvalidObjectException.class)
  public void fileWrittenWithAnotherFilterIsRefused() throws Exception {
    String path = new File(tmp.getRoot(), "plain").getPath();
    // A null filter writes plain records. Reopening with TEAFilter is refused when the file is
    // opened.
    DataFile file = new DataFile(path, null);
    write(file, "host-a", "u", "p");
    file.close();
    new DataFile(path, new TEAFilter());
  }

  @Test(expected = DeletedException.class)
  public void deletedRecordCannotBeCommitted() throws Exception {
    DataFile file = new DataFile(new File(tmp.getRoot(), "del").getPath(), new TEAFilter());
    write(file, "host-a", "u", "p");
    Record rec = file.locateRecord("host-a");
    rec.delete();
    // The file is closed in finally because commit is expected to throw.
    try {
      rec.commit();
    } finally {
      file.close();
    }
  }
}
