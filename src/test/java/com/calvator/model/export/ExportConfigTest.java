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
        rr.setPassword("s3cret");
        FtpExportConfig export = new FtpExportConfig();
        export.setRemoteResource(rr);

        // The password is not held as plain text in the slot, yet the export reads it back in
        // plain from its remote resource.
        assertFalse("s3cret".equals(rr.getString(RemoteResourceConfig.SLOT_PASSWORD)));
        assertEquals("s3cret", export.getPassWord());
    }
}
