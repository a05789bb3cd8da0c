package com.calvator.model.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.calvator.model.remoteresource.FtpRemoteResourceConfig;
import com.calvator.model.remoteresource.RemoteResourceConfig;

import org.junit.Test;

public class ExportConfigTest {

    @Test
    public void ftpExportReadsItsRemoteResourceWithThePasswordHidden() {
        FtpRemoteResourceConfig rr = new FtpRemoteResourceConfig();
        rr.setServer("127.0.0.1");
        rr.setPort(2121);
        rr.setUserName("bob,CORP");
        rr.setPassword("s3cret");
        rr.setTarget("/up");
        FtpExportConfig export = new FtpExportConfig();
        export.setRemoteResource(rr);
        export.setRemoteResourceID(rr.getId());
        export.setLabel("nightly");

        assertEquals("nightly", rr.getLabel());
        assertEquals("bob", export.getUserName());
        assertEquals(2121, export.getPort());
        assertEquals("/up", export.getTarget());
        assertEquals("s3cret", export.getPassWord());
        assertFalse("s3cret".equals(rr.getString(RemoteResourceConfig.SLOT_PASSWORD)));
        assertEquals("nbRemoteResource_*", export.getRemoteResourceID());

        RemoteResourceConfig copy = (RemoteResourceConfig) rr.clone();
        copy.setServer("localhost");
        assertEquals("127.0.0.1", rr.getServer());
        assertEquals("s3cret", copy.getPassword());
    }
}
