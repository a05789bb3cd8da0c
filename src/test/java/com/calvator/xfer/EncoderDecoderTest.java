package com.calvator.xfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.calvator.model.usergroup.LdapAuthServerConfig;
import com.calvator.parser.datatype.DoubleType;
import com.calvator.parser.datatype.Int32Type;
import com.calvator.parser.datatype.NlsStringType;
import com.calvator.parser.datatype.NumberListType;
import com.calvator.parser.datatype.StringListType;
import com.calvator.parser.datatype.StringType;
import com.calvator.xfer.events.ServerBotJobEvent;
import com.calvator.xfer.settings.EmailSettings;
import com.calvator.xfer.settings.IfConfig;
import com.obmenix.botzware.interfaces.nbVarStruct;
import com.obmenix.botzware.interfaces.nbVarValue;
import com.obmenix.isxc.util.Host;
import com.obmenix.isxc.util.IPAddress;
import com.obmenix.varlib.VarUtils;
import com.obmenix.varlib.impl.PersistentImpl;
import com.thoughtworks.xstream.XStreamException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class EncoderDecoderTest {

    @Test
    public void objectsReadBackEqual() throws Exception {
        List<Object> objects = new ArrayList<Object>();
        objects.add(new ServerBotJobEvent(ServerBotJobEvent.JOB_COMPLETE,
                new Host("bot1", new IPAddress("127.0.0.1"), 443, true, false), 7, 1000L, 2000L, "grp", "key", 0, 100, false, true));
        IfConfig eth0 = new IfConfig("eth0");
        eth0.setIpAddress("127.0.0.1");
        objects.add(eth0);
        objects.add(new DoubleType(1234.5));
        objects.add(new NlsStringType("Door open", "door.open|"));
        StringListType names = new StringListType();
        names.add(new StringType("a"));
        names.add(new StringType("b"));
        objects.add(names);
        NumberListType numbers = new NumberListType(Int32Type.class);
        numbers.add(new Int32Type(-3));
        objects.add(numbers);
        StringType nullString = new StringType();
        nullString.setNull(true);
        objects.add(nullString);
        nbVarStruct struct = VarUtils.makeStruct(null);
        struct.put("label", VarUtils.makeString("Rack 1"));
        struct.put("count", VarUtils.makeInt32(3));
        objects.add(struct);
        PersistentImpl<nbVarStruct> record = new PersistentImpl<nbVarStruct>();
        record.setId("r1");
        record.setClassPath("/map");
        record.setValue(struct);
        record.putUInt32("size", 4000000000L);
        objects.add(record);

        String xml = new Encoder().toXml(objects);
        assertTrue(xml, new Decoder().isDecodable(xml));
        List<?> back = (List<?>) new Decoder().fromXml(xml);

        assertEquals(objects.subList(0, 8), back.subList(0, 8));
        assertTrue(((StringType) back.get(6)).isNull());
        PersistentImpl<?> record2 = (PersistentImpl<?>) back.get(8);
        assertEquals("r1", record2.getId());
        assertEquals("/map", record2.getClassPath());
        assertEquals(struct, record2.getValue());
        assertEquals(4000000000L, record2.getUInt32("size"));
    }

    @Test
    public void passwordsLeftOutWhenDisabled() throws Exception {
        EmailSettings mail = new EmailSettings();
        mail.setSmtpUser1("mailer");
        mail.setSmtpPass1("secret1");
        LdapAuthServerConfig ldap = new LdapAuthServerConfig();
        ldap.setBindPassword("secret2");
        Object[] objects = new Object[] {mail, ldap};

        String withPasswords = new Encoder().toXml(objects);
        assertTrue(withPasswords.contains("secret1") && withPasswords.contains("secret2"));
        String xml;
        ProtocolConfiguration.disablePasswordSerialization();
        try {
            xml = new Encoder().toXml(objects);
        } finally {
            ProtocolConfiguration.enablePasswordSerialization();
        }
        assertFalse(xml, xml.contains("secret"));
        Object[] back = (Object[]) new Decoder().fromXml(xml);
        assertEquals("mailer", ((EmailSettings) back[0]).getSmtpUser1());
        assertNull(((EmailSettings) back[0]).getSmtpPass1());
        assertNull(((LdapAuthServerConfig) back[1]).getBindPassword());
    }

    @Test
    public void classesOutsideTheProductAreRefused() throws Exception {
        String xml = "<object-stream><java.lang.ProcessBuilder><command><string>true</string></command></java.lang.ProcessBuilder></object-stream>";
        try {
            new Decoder().fromXml(xml);
            fail();
        } catch (XStreamException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("ProcessBuilder"));
        }
        assertFalse(new Decoder().isDecodable("<other/>"));
    }
}
