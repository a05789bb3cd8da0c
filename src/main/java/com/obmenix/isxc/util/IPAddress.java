package com.obmenix.isxc.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * An IPv4 address, ordered by its numeric value.
 */
public class IPAddress implements Comparable<IPAddress> {
    private final long _value;

    /**
     * Parses a dotted IPv4 address.
     *
     * @throws IllegalArgumentException if the text is not a dotted IPv4 address
     */
    public IPAddress(String ip) throws IllegalArgumentException {
        _value = parse(ip);
        if (_value < 0) {
            throw new IllegalArgumentException("Not an IP address: " + ip);
        }
    }

    private IPAddress(byte[] addr) {
        long v = 0;
        for (int i = 0; i < 4; i++) {
            v = (v << 8) | (addr[i] & 0xff);
        }
        _value = v;
    }

    /**
     * Returns the numeric value of a dotted IPv4 address, or -1 if the text is not one.
     */
    private static long parse(String ip) {
        if (ip == null) {
            return -1;
        }
        String[] parts = ip.trim().split("\\.", -1);
        if (parts.length != 4) {
            return -1;
        }
        long v = 0;
        for (int i = 0; i < 4; i++) {
            String p = parts[i];
            if (p.length() == 0 || p.length() > 3) {
                return -1;
            }
            for (int j = 0; j < p.length(); j++) {
                if (!Character.isDigit(p.charAt(j))) {
                    return -1;
                }
            }
            int octet = Integer.parseInt(p);
            if (octet > 255) {
                return -1;
            }
            v = (v << 8) | octet;
        }
        return v;
    }

    /**
     * Tells whether the text is a dotted IPv4 address.
     */
    public static boolean isIpAddress(String ip) {
        return parse(ip) >= 0;
    }

    /**
     * Looks up the IPv4 address of a host name; returns null when it cannot be resolved.
     */
    public static IPAddress resolve(String host) {
        try {
            InetAddress[] addrs = InetAddress.getAllByName(host);
            for (int i = 0; i < addrs.length; i++) {
                byte[] b = addrs[i].getAddress();
                if (b.length == 4) {
                    return new IPAddress(b);
                }
            }
        } catch (UnknownHostException e) {
        } catch (SecurityException e) {
        }
        return null;
    }

    public byte[] getAsByteArray() {
        return new byte[] { (byte) (_value >> 24), (byte) (_value >> 16), (byte) (_value >> 8), (byte) _value };
    }

    public long getAsLong() {
        return _value;
    }

    /** The first octet. */
    public int getField1() {
        return (int) ((_value >> 24) & 0xff);
    }

    /** The second octet. */
    public int getField2() {
        return (int) ((_value >> 16) & 0xff);
    }

    public int compareTo(IPAddress o) {
        return _value < o._value ? -1 : (_value == o._value ? 0 : 1);
    }

    public boolean equals(Object o) {
        return (o instanceof IPAddress) && ((IPAddress) o)._value == _value;
    }

    public int hashCode() {
        return (int) _value;
    }

    public String toString() {
        return ((_value >> 24) & 0xff) + "." + ((_value >> 16) & 0xff) + "." + ((_value >> 8) & 0xff) + "." + (_value & 0xff);
    }
}
