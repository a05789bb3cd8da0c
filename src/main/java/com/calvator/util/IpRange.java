package com.calvator.util;

import com.obmenix.isxc.util.IPAddress;
import com.obmenix.isxc.util.IntList;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * An IpRange is a set of IP addresses and port numbers.  This class provides
 * a way to determine if a given IP address or port is in a range, as well as
 * provides an iterator that goes through every IP address and port.
 *
 * <p>The IP addresses are specified as follows: each octet may be a single
 * number, with a dash, or with the wild card character.  For example:
 * <ol>
 * <li><b>10.105.3.110</b> is a single IP address
 * <li><b>10.105.4-6.*</b> is 3x256 IP addresses 10.105.4.0-10.105.6.255
 * <li><b>9-11.*.*.*</b> is 3x256x256x256 IPs from 9.0.0.0 to 11.255.255.255
 * </ol>
 *
 * <p>Multiple ranges may be specified as a comma separated list:
 * <b>10.105.3.*, 10.105.5.1, 10.105.7.1</b>.  Spaces are optional around the
 * comma.
 *
 * <p>The ports are specified as a comma separated list of ports, optionally
 * with dashes.  For instance:
 * <ol>
 * <li><b>123</b> is just the one port
 * <li><b>34-36</b> is three ports, 34, 35, and 36
 * <li><b>25, 58-60</b> is four ports, 25, 58, 59, and 60
 * </ol>
 */
public class IpRange implements Iterable<IpRange.Item>
{
    /**
     * One item in a range.
     */
    public static class Item
    {
        /**
         * The IP address.
         */
        private final String _ip;

        /**
         * The port.
         */
        private final int _port;

        /**
         * Constructor.
         */
        protected Item(String ip, int port)
        {
            _ip = ip;
            _port = port;
        }

        /**
         * Get the IP address.
         */
        public String getIpAddress()
        {
            return _ip;
        }

        /**
         * Get the port number.
         */
        public int getPort()
        {
            return _port;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public String toString()
        {
            return "ip = " + _ip + "; port = " + _port;
        }
    }

    /**
     * The delimiters between multiple values.
     */
    private static final String DELIMITERS = ", ";

    /**
     * An entry is a range of one or more IP addresses.
     */
    private final Collection<Entry> _entries;

    /**
     * The ports in this range.
     */
    private final IntList _ports;

    /**
     * Parse the format as specified above.
     *
     * @throws IllegalIpRangeException
     */
    public IpRange(final String ip, final int port)
    	throws IllegalIpRangeException
    {
        this(ip, Integer.toString(port));
    }

    /**
     * Parse the format as specified above.
     *
     * @param ip the IP addresses
     * @param port the port ranges
     * @throws IllegalIpRangeException
     */
    public IpRange(final String ip, final String port)
    	throws IllegalIpRangeException
    {
        _ports = this.getPorts(port);
        _entries = new ArrayList<Entry>();

        if (null != ip)
        {
            StringTokenizer st = new StringTokenizer(ip, DELIMITERS);
            while (st.hasMoreTokens())
            {
                _entries.add(new Entry(st.nextToken()));
            }
        }
        else
        {
            throw new IllegalIpRangeException("IP address range is null.");
        }
    }

    private IntList getPorts(final String range)
    	throws IllegalIpRangeException
    {
        IntList ports = new IntList();
        if (null != range)
        {
            StringTokenizer st = new StringTokenizer(range, DELIMITERS);
            try
            {
                while (st.hasMoreTokens())
                {
                    String token = st.nextToken();

                    int dash = token.indexOf('-');
                    if (dash != -1)
                    {
                        // there is a range of ports

                        int start = Integer.parseInt(token.substring(0, dash));
                        int stop = Integer.parseInt(token.substring(dash + 1));
                        if (start > stop)
                        {
                            int tmp = start;
                            start = stop;
                            stop = tmp;
                        }

                        // validate the ports
                        this.checkPort(start);
                        this.checkPort(stop);

                        // add all of the ports
                        for (int i = start; i <= stop; ++i)
                        {
                            ports.add(i);
                        }
                    }
                    else
                    {
                        // just one port

                        int port = Integer.parseInt(token);

                        // validate the port
                        this.checkPort(port);

                        ports.add(port);
                    }
                }
            }
            catch (NumberFormatException exc)
            {
                throw new IllegalIpRangeException(
                        MessageFormat.format(
                        		"Port range [{0}]does not contain all integers.",
                                range));
            }
        }
        else
        {
            throw new IllegalIpRangeException("Port range is null.");
        }

        return ports;
    }

    /**
     * Validates a port number.
     *
     * @throws IllegalIpRangeException when the port number is invalid
     */
    private void checkPort(final int port)
    	throws IllegalIpRangeException
    {
        if (!NBValidate.isValidPort(port))
        {
            throw new IllegalIpRangeException(
                    MessageFormat.format("[{0}] is not a valid port.", port));
        }
    }

    /**
     * Return the number of IPs in this range.  Note that the port range is not
     * used.  This method is O(N) where N is the number of IP ranges.
     *
     * @return the number of IPs in this range
     */
    public long getCount()
    {
        long count = 0;
        for (Entry entry : _entries)
        {
            count += entry.getCount();
        }
        return count;
    }

    /**
     * Determine if a single IP address is contained in this range.
     */
    public boolean contains(final String ip)
    {
        boolean result = false;
        if (null != ip)
        {
            try
            {
                result = this.contains(new IPAddress(ip));
            }
            catch (IllegalArgumentException exc)
            {
                // this IP is not valid so it just returns false
            }
        }

        return result;
    }

    /**
     * Determine if a single IP address is contained in this range.
     */
    public boolean contains(final IPAddress ip)
    {
        for (Entry entry : _entries)
        {
            if (entry.contains(ip))
            {
                // found a matching range
                return true;
            }
        }

        // no range matches
        return false;
    }

    /**
     * Determine if a single port is contained in this range.
     */
    public boolean contains(final int port)
    {
        return _ports.contains(port);
    }

    /**
     * Determine if a single IP address and port are contained in this range.
     */
    public boolean contains(final IPAddress ip, final int port)
    {
        return this.contains(ip) &&
               this.contains(port);
    }

    /**
     * Create a single IP address as a string from an array of 4 octets.
     */
    private static String createIpAddressAsString(final short[] octets)
    {
        StringBuilder buf = new StringBuilder();
        for (int i = 0; i < octets.length; ++i)
        {
            if (i > 0)
            {
                buf.append('.');
            }
            buf.append(octets[i]);
        }
        return buf.toString();
    }

    /**
     * {@inheritDoc}
     */
    public Iterator<Item> iterator()
    {
        return new RangeIterator(_entries.iterator());
    }

    /**
     * Iterator over a set of IP ranges.
     *
     */
    private class RangeIterator implements Iterator<Item>
    {
        /**
         * The entries.
         */
        private final Iterator<Entry> _entries;

        /**
         * The current entry.
         */
        private Entry _entry;

        /**
         * True when there is more data.
         */
        private boolean _hasNext;

        /**
         * When <code>_hasNext</code> is true, these are the current IP
         * address.
         */
        private short[] _current;

        /**
         * Index of the current port.
         */
        private int _portIndex;


        /**
         * Constructor.
         */
        RangeIterator(final Iterator<Entry> entries)
        {
            _entries = entries;

            if (entries.hasNext())
            {
                _hasNext = true;
                _entry = entries.next();
                _current = _entry.getStart().clone();
            }
            else
            {
                _hasNext = false;
            }
        }

        /**
         * {@inheritDoc}
         */
        public boolean hasNext()
        {
            return _hasNext;
        }

        /**
         * {@inheritDoc}
         */
        public Item next()
        {
            if (!_hasNext)
            {
                throw new NoSuchElementException();
            }

            // create the Item to return
            String ip = createIpAddressAsString(_current);
            int port = _ports.get(_portIndex);

            // increment state for the next call
            if (_portIndex < (_ports.size() - 1))
            {
                ++_portIndex;
            }
            else
            {
                _portIndex = 0;

                // increment the IP and reset the scanned ports so that they
                // can be scanned again

                if (!Arrays.equals(_current, _entry.getStop()))
                {
                    // the stop point for this set of ranges hasn't yet been
                    // reached

                    short[] start = _entry.getStart();
                    short[] stop = _entry.getStop();
                    for (int i = _current.length - 1; i >= 0; --i)
                    {
                        if (_current[i] < stop[i])
                        {
                            _current[i]++;

                            for (int j = i + 1; j < _current.length; ++j)
                            {
                                _current[j] = start[j];
                            }
                            break;
                        }
                    }
                }
                else
                {
                    // go to the next entry
                    if (_entries.hasNext())
                    {
                        _entry = _entries.next();
                        _current = _entry.getStart().clone();
                    }
                    else
                    {
                        _hasNext = false;
                    }
                }
            }

            // now return
            return new Item(ip, port);
        }

        /**
         * {@inheritDoc}
         *
         * <p>This is not supported!
         */
        public void remove()
        {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * One entry handles a set of one or more IP addresses.  The start and stop
     * may be the same entry.
     */
    private static class Entry
    {
        /**
         * The IP address in 4 bytes where each element of the array is a
         * number 0-255.
         */
        private final short[] _start;

        /**
         * The last IP address in the range in 4 bytes.
         */
        private final short[] _stop;

        /**
         * Constructor which handles a single IP range
         */
        Entry(final String range)
        	throws IllegalIpRangeException
        {
            // allocate and init arrays
            _start = new short[4];
            _stop = new short[4];

            StringTokenizer st = new StringTokenizer(range, ".");
            if (st.countTokens() == 4)
            {
                String[] octets = { st.nextToken(),
                                    st.nextToken(),
                                    st.nextToken(),
                                    st.nextToken() };

                // handle any wild cards
                if (octets[0].equals("*"))   octets[0] = "1-255";
                if (octets[1].equals("*"))   octets[1] = "0-255";
                if (octets[2].equals("*"))   octets[2] = "0-255";
                if (octets[3].equals("*"))   octets[3] = "0-255";

                for (int i = 0; i < octets.length; ++i)
                {
                    // get the range for this octet
                    short[] octetRange = this.getOctetRange(octets[i]);

                    // validate this octet
                    if (i == 0)
                    {
                        // first octet needs to be 1-255

                        if (octetRange[0] <= 0 ||
                            octetRange[1] > 255)
                        {
                            throw new IllegalIpRangeException(
                                    MessageFormat.format(
                                        "First octet [{0}] is not between " +
                                        "1 and 255.",
                                        octets[i]));
                        }
                    }
                    else
                    {
                        // other octets can be 0-255

                        if (octetRange[0] < 0 || octetRange[1] > 255)
                        {
                            throw new IllegalIpRangeException(
                                    MessageFormat.format(
                                        "Octet [{0}] is not an integer between" +
                                        " 1 and 255",
                                        octets[i]));
                        }
                    }

                    // save the start and stop for this octet
                    _start[i] = octetRange[0];
                    _stop[i] = octetRange[1];
                }
            }
            else
            {
                throw new IllegalIpRangeException(
                        "IP address must contain 4 octets.");
            }
        }

        /**
         * Get the start IP.
         *
         * @return the IP address
         */
        public short[] getStart()
        {
            return _start;
        }

        /**
         * Get the stop IP.
         *
         * @return the stop IP address
         */
        public short[] getStop()
        {
            return _stop;
        }

        /**
         * Get the number of IPs in this entry.
         *
         * @return the number of IPs
         */
        public long getCount()
        {
            long rc = 1;
            for (int i = 0; i < 4; ++i)
            {
                rc *= _stop[i] - _start[i] + 1;
            }
            return rc;
        }

        /**
         * See if we contain an IP address.
         *
         * @param ip
         *            is an IP address
         * @return true if it is contained
         */
        public boolean contains(final IPAddress ip)
        {
            // each octet must fit its own range
            byte[] octets = ip.getAsByteArray();
            for (int i = 0; i < 4; ++i)
            {
                if ((octets[i] & 0xff) < _start[i] || (octets[i] & 0xff) > _stop[i])
                {
                    return false;
                }
            }
            return true;
        }

        /**
         * Return the range for one octet. The first element of the return
         * array is the low value, and the second element of the return array is
         * the high value.
         *
         * @param octet
         *            is an octet or range of octets, can't be a wild card
         * @return the range
         * @throws IllegalIpRangeException
         */
        private short[] getOctetRange(final String octet)
        	throws IllegalIpRangeException
        {
            short[] rc = new short[2];

            // find the range
            int dash = octet.indexOf('-');
            if (dash != -1)
            {
                rc[0] = this.parseShort(octet.substring(0, dash));
                rc[1] = this.parseShort(octet.substring(dash + 1));
            }
            else
            {
                // just the one single number

                rc[0] = this.parseShort(octet);
                rc[1] = rc[0];
            }

            // make sure the low is the low and the high is the high
            if (rc[0] > rc[1])
            {
                short tmp = rc[0];
                rc[0] = rc[1];
                rc[1] = tmp;
            }

            return rc;
        }

        /**
         * Parse a short.  This throws an IllegalIpRangeException instead of
         * the NumberFormatException.
         *
         * @param octet the octet to parse
         * @throws IllegalIpRangeException
         */
        private short parseShort(final String octet)
        	throws IllegalIpRangeException
        {
            try
            {
                return Short.parseShort(octet);
            }
            catch (NumberFormatException exc)
            {
                throw new IllegalIpRangeException(
                        MessageFormat.format(
                            "Octet [{0}] is not an integer between 1 and 255",
                            octet),
                        exc);
            }
        }
    }
}
