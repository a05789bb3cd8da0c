package com.calvator.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.calvator.xfer.exceptions.InvalidIpRangeException;
import com.obmenix.isxc.util.HostUtils;
import com.obmenix.isxc.util.IPAddress;

public class IpRangeTest {

  @Test
  public void rangesParseIterateCountAndCheck() throws Exception {
    IpRange range = new IpRange("10.1.2.254-255, 10.1.3.1", "80,8080-8081");
    assertEquals(3, range.getCount());
    List<String> items = new ArrayList<String>();
    for (IpRange.Item item : range) {
      items.add(item.getIpAddress() + ":" + item.getPort());
    }
    assertEquals(9, items.size());
    assertEquals("10.1.2.254:80", items.get(0));
    assertEquals("10.1.2.255:8081", items.get(5));
    assertEquals("10.1.3.1:8081", items.get(8));
    assertTrue(range.contains(new IPAddress("10.1.3.1"), 8080));
    assertFalse(range.contains("10.1.3.2"));
    assertFalse(range.contains(new IPAddress("10.1.2.254"), 443));
    assertFalse(new IpRange("10.1-2.5-6.1", 80).contains("10.1.200.1"));

    IpNetwork net = new IpNetwork("192.168.4.0/22");
    assertEquals("192.168.7.255", net.getBroadcastIp());
    assertTrue(net.contains("192.168.6.9"));
    assertFalse(net.contains(new IPAddress("192.168.8.1")));
    assertTrue(net.overlaps(new IpNetwork("192.168.7.0/255.255.255.0")));
    assertEquals(512, IpNetwork.getRangeSize(new IPAddress("10.0.0.0"), new IPAddress("10.0.1.255")));

    assertEquals(NBValidate.HOSTNAME_OK, NBValidate.checkHostname("nb-server.local:8443"));
    assertEquals(NBValidate.HOSTNAME_CONTAINS_WHITESPACE, NBValidate.checkHostname("nb server"));
    assertTrue(NBValidate.isValidIP("10.1.2.3:80"));
    NBValidate.isValidIPRange("10.1.2-5.*");

    NBHost host = NBHost.createFromURL("https://10.1.2.3:8443/index.htm");
    assertEquals("https://10.1.2.3:8443/status", host.createURLAsString("status"));
    assertEquals(host, new NBHost(HostUtils.createFromURL("https://10.1.2.3:8443/")));
  }

  @Test
  public void wildcardFirstOctetStartsAtOne() throws Exception {
    IpRange range = new IpRange("*.0.0.0", 1);
    assertEquals(255, range.getCount());
    assertFalse(range.contains("0.0.0.0"));
  }

  @Test
  public void malformedRangesAreRefused() {
    String[][] bad = { { "10.1.2", "80" }, { "10.1.2.x", "80" }, { "0.1.2.3", "80" }, { "10.1.2.3", "80-abc" },
        { "10.1.2.3", "70000" } };
    for (String[] b : bad) {
      try {
        new IpRange(b[0], b[1]);
        fail(b[0] + " " + b[1]);
      } catch (IllegalIpRangeException e) {
        assertTrue(e.getMessage(), e.getMessage().length() > 0);
      }
    }
    try {
      NBValidate.isValidIPRange("10.1.2-.*");
      fail("a dash without its upper bound");
    } catch (InvalidIpRangeException e) {
      // expected
    }
  }

  @Test
  public void dhcpRangeMustStayInOneSlash16AndAscend() throws Exception {
    assertEquals(1, DHCPUtils.getTotalAddressCount(new IPAddress("10.1.2.10"), new IPAddress("10.1.2.10")));
    IPAddress[][] bad = { { new IPAddress("10.1.2.20"), new IPAddress("10.1.2.10") },
        { new IPAddress("10.1.2.10"), new IPAddress("10.2.0.1") } };
    for (IPAddress[] b : bad) {
      try {
        DHCPUtils.getTotalAddressCount(b[0], b[1]);
        fail(b[0] + "-" + b[1]);
      } catch (IllegalIpRangeException e) {
        // expected
      }
    }
  }

  @Test
  public void ipAddressTextIsCheckedAndOrderedByValue() {
    assertFalse(IPAddress.isIpAddress("10.1.2.256"));
    assertFalse(IPAddress.isIpAddress("10.1.2"));
    assertTrue(new IPAddress("9.255.255.255").compareTo(new IPAddress("10.0.0.0")) < 0);
    try {
      new IPAddress("host.example");
      fail();
    } catch (IllegalArgumentException e) {
      // expected
    }
  }
}
