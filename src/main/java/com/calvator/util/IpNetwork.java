/*
 * Parses an IPv4 network written as address/dotted mask, address/prefix length, a single address
 * or a pattern with `*` octets, into four-byte address and mask arrays. The constructor checks the
 * characters, picks one parser, and then derives the network and broadcast bytes from address and
 * mask. Membership, equality and hashing all compare the address bytes after masking, so host bits
 * below the mask are ignored. The string getters print the derived values. Static helpers convert
 * between prefix lengths, dotted masks and range sizes.
 */
package com.calvator.util;

import com.obmenix.isxc.util.IPAddress;

import java.util.StringTokenizer;

/**
 * Utility for dealing with IP address networks. Currently this only handles
 * IPv4 addresses.
 * 
 */
public class IpNetwork
{
    /**
     * Address octets as written in the input, host bits included; like the other three arrays they
     * hold signed bytes, so readers apply `0xff` before printing or widening.
     */
    private final byte[] _addr;
    /**
     * Mask octets, where `0xff` means the octet must match and `0` means it is ignored (a `*`
     * octet or the host part).
     */
    private final byte[] _mask;
    /**
     * Broadcast octets, filled by `parseBroadcastIp` once the address and mask are set.
     */
    private final byte[] _bcst;
    /**
     * Network octets, the address ANDed with the mask.
     */
    private final byte[] _ntwk;

    /**
     * Parses a network from a string.
     * 
     * @param ipnetwork
     *            string containing which represents a network of IP addresses.
     *            The format may be any of the following:
     *            <ul>
     *              <li>x.x.x.x/z.z.z.z
     *              <li>x.x.x.x/zz
     *              <li>w.x.y.z
     *              <li>*.*.*.*
     *            </ul>
     * @throws IllegalArgumentException
     *             when ipnetwork is not in one of the formats listed in
     *             {@link #IpNetwork(String)}
     * @throws NullPointerException
     *             when network is null
     */
    public IpNetwork(String ipnetwork)
            throws IllegalArgumentException
    {
        // All four arrays are allocated before any check, so every field is final and set before
        // any exception leaves the constructor.
        _addr = new byte[4];
        _mask = new byte[4];
        _bcst = new byte[4];
        _ntwk = new byte[4];

        boolean isWildCard = false;
        boolean isSlash = false;

        if (ipnetwork == null)
        {
            throw new NullPointerException("IpNetwork cannot be null");
        }

        if (ipnetwork.length() == 0)
        {
            throw new IllegalArgumentException("IpNetwork is zero length");
        }

        if (ipnetwork.endsWith("."))
        {
            throw new IllegalArgumentException(
                    "IpNetwork ends with a '.': " + ipnetwork);
        }

        /*
         * Verify the only valid characters: digits, the slash or
         * the wildcard
         */
        for (int i = 0; i < ipnetwork.length(); ++i)
        {
            char ch = ipnetwork.charAt(i);

            // A slash or a star only sets a flag here; where it sits and how often is checked
            // later by the chosen parser and `tokenize`.
            if (ch == '/')
            {
                isSlash = true;
            }
            else if (ch == '*')
            {
                isWildCard = true;
            }
            else if (!Character.isDigit(ch) && ch != '.')
            {
                throw new IllegalArgumentException(
                        "IpNetwork contains an invalid character: " + ipnetwork);
            }
        }

        // A star pattern already implies its own mask, so it cannot be combined with an explicit
        // mask.
        if (isSlash && isWildCard)
        {
            throw new IllegalArgumentException(
                    "IpNetwork is invalid: " + ipnetwork);
        }

        try
        {
            if (isWildCard)
            {
                parseWildCard(ipnetwork);
            }
            else if (isSlash)
            {
                parseFull(ipnetwork);
            }
            else
            {
                parseSingleIp(ipnetwork);
            }
            // These two must run after the parser because they read both `_addr` and `_mask`.
            parseNetwork();
            parseBroadcastIp();
        }
        catch (NumberFormatException exc)
        {
            throw new IllegalArgumentException(
                    "IpNetwork contains invalid octet: " + ipnetwork);
        }
    }

    private void parseWildCard(String ipnetwork)
    {
        int octet;
        StringTokenizer st = tokenize(ipnetwork);

        for (int i = 0; i < 4; ++i)
        {
            String field = st.nextToken();
            if (field.equals("*"))
            {
                octet = 0;
                _mask[i] = (byte) 0;
            }
            else
            {
                octet = Integer.parseInt(field);
                _mask[i] = (byte) 0xff;
            }
            checkOctet(ipnetwork, octet);
            _addr[i] = (byte) octet;
        }
    }

    private void parseFull(String ipnetwork)
    {
        int octet;
        // Only the first slash splits the string; the address and mask parts are tokenized
        // separately.
        int slash = ipnetwork.indexOf('/');
        String addr = ipnetwork.substring(0, slash);
        String mask = ipnetwork.substring(slash + 1);
        StringTokenizer st = tokenize(addr);

        for (int i = 0; i < 4; ++i)
        {
            octet = Integer.parseInt(st.nextToken());
            checkOctet(ipnetwork, octet);
            _addr[i] = (byte) octet;
        }

        // A dot in the mask part means a dotted mask; its four octets are only range-checked and
        // taken as given.
        if (mask.indexOf('.') != -1)
        {
            StringTokenizer st2 = tokenize(mask);
            for (int i = 0; i < 4; ++i)
            {
                octet = Integer.parseInt(st2.nextToken());
                checkOctet(ipnetwork, octet);
                _mask[i] = (byte) octet;
            }
        }
        else
        {
            int bits = Integer.parseInt(mask);
            if (bits < 1 || bits > 32)
            {
                throw new IllegalArgumentException(
                        "IpNetwork contains invalid number of bits: "
                                + ipnetwork);
            }
            // Each pass consumes 8 bits. For /20 the passes give `255`, `255`, then `0xff << 4` =
            // `0xf0` = 240, then `0xff << 12`, whose low byte is 0, giving 255.255.240.0. Because
            // bits is at least 1, the shift never reaches 32.
            for (int i = 0; i < 4; ++i)
            {
                if (bits < 8)
                {
                    _mask[i] = (byte) (0xff << (8 - bits));
                }
                else
                {
                    _mask[i] = (byte) 0xff;
                }

                bits -= 8;
            }
        }
    }

    private void parseNetwork()
    {
        _ntwk[0] = (byte) (_addr[0] & _mask[0]);
        _ntwk[1] = (byte) (_addr[1] & _mask[1]);
        _ntwk[2] = (byte) (_addr[2] & _mask[2]);
        _ntwk[3] = (byte) (_addr[3] & _mask[3]);
    }

    /*
     * Taking the inverse of mask should leave all bits that should remain 0
     * set to 0.  The AND with 255 is to ensure that no bits
     * are changed that should not be.  After that all bits
     * are ORed with addr, so if a bit in addr is high, and a 
     * bit is not set in mask, then that bit will end up high again
     * rather than low, since inverse of mask will yield a 1 at that
     * location
     */
    private void parseBroadcastIp()
    {
        _bcst[0] = (byte) ((_addr[0] & _mask[0]) | (~_mask[0] & 0xff));
        _bcst[1] = (byte) ((_addr[1] & _mask[1]) | (~_mask[1] & 0xff));
        _bcst[2] = (byte) ((_addr[2] & _mask[2]) | (~_mask[2] & 0xff));
        _bcst[3] = (byte) ((_addr[3] & _mask[3]) | (~_mask[3] & 0xff));
    }

    private void parseSingleIp(String ipnetwork)
    {
        int octet;
        StringTokenizer st = tokenize(ipnetwork);

        for (int i = 0; i < 4; ++i)
        {
            octet = Integer.parseInt(st.nextToken());
            // A plain address gets a full mask, so it behaves as a one-address network.
            _mask[i] = (byte) 0xff;
            checkOctet(ipnetwork, octet);

            _addr[i] = (byte) octet;
        }
    }

    private StringTokenizer tokenize(String ipnetwork)
    {
        // StringTokenizer drops empty tokens, so exactly four non-empty dot-separated pieces are
        // required.
        StringTokenizer st = new StringTokenizer(ipnetwork, ".");
        if (st.countTokens() != 4)
        {
            throw new IllegalArgumentException(
                    "IpNetwork contains invalid number of octets: " + ipnetwork);
        }
        return st;
    }

    private void checkOctet(String ipnetwork, int octet)
    {
        // The character scan rejects `-`, so a value below zero cannot get here; this mainly
        // catches values like 300.
        if (octet < 0 || octet > 255)
        {
            throw new IllegalArgumentException(
                    "IpNetwork contains invalid octet: " + ipnetwork);
        }
    }

    /**
     * Returns true if this network contains the specified IP address.
     * 
     * @param ip
     *            is a non-null address
     */
    public boolean contains(IPAddress ip)
    {
        byte ipAddr[] = ip.getAsByteArray();

        for (int i = 0; i < 4; ++i)
        {
            // Both sides are masked with this network's mask, so only the octet bits this network
            // fixes are compared.
            if ( (_addr[i] & _mask[i]) != (ipAddr[i] & _mask[i]))
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns true if this network contains the specified IP address.
     * 
     * @param ip
     *            is a non-null address
     */
    public boolean contains(String ip)
    {
        // Parses the string with `IPAddress` and then applies the same masked comparison as the
        // overload above.
        byte ipAddr[] = new IPAddress(ip).getAsByteArray();

        for (int i = 0; i < 4; ++i)
        {
            if ( (_addr[i] & _mask[i]) != (ipAddr[i] & _mask[i]))
            {
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null || !obj.getClass().equals(this.getClass()))
        {
            return false;
        }
        IpNetwork other = (IpNetwork) obj;
        for (int i = 0; i < 4; ++i)
        {
            if ( (_addr[i] & _mask[i]) != (other._addr[i] & other._mask[i])
                    || _mask[i] != other._mask[i])
            {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        int code = 0;

        for (int i = 0; i < 4; i++)
        {
            // The hash uses only the masked address, matching `equals`, where equal networks have
            // equal masked addresses.
            code = code * 31 + (_addr[i] & _mask[i]);
        }

        return code;
    }

    @Override
    public String toString()
    {
        StringBuilder buf = new StringBuilder();
        for (int i = 0; i < 4; i++)
        {
            if (i > 0)
            {
                buf.append('.');
            }
            buf.append(0xff & _addr[i]);
        }
        buf.append('/');
        for (int i = 0; i < 4; i++)
        {
            if (i > 0)
            {
                buf.append('.');
            }
            buf.append(0xff & _mask[i]);
        }

        // After `address/mask`, the network, broadcast, minimum host and maximum host follow, one
        // per line.
        buf.append('\n').append(getNetworkIp());

        buf.append('\n').append(getBroadcastIp());

        buf.append('\n').append(getMinHost());

        buf.append('\n').append(getMaxHost());

        return buf.toString();
    }

    public String getNetworkIp()
    {
        StringBuilder buf = new StringBuilder();
        for (int i = 0; i < 4; i++)
        {
            if (i > 0)
            {
                buf.append('.');
            }
            buf.append(0xff & _ntwk[i]);
        }
        return buf.toString();
    }

    public String getBroadcastIp()
    {
        StringBuilder buf = new StringBuilder();
        for (int i = 0; i < 4; i++)
        {
            if (i > 0)
            {
                buf.append('.');
            }
            buf.append(0xff & _bcst[i]);
        }
        return buf.toString();
    }

    public String getMinHost()
    {
        StringBuilder buf = new StringBuilder();
        for (int i = 0; i < 4; i++)
        {
            if (i > 0)
            {
                buf.append('.');
            }

            if (i == 3)
            {
                buf.append((0xff & _ntwk[i]) + 1);
            }
            else
            {
                buf.append(0xff & _ntwk[i]);
            }
        }

        return buf.toString();
    }

    public String getMaxHost()
    {
        StringBuilder buf = new StringBuilder();
        for (int i = 0; i < 4; i++)
        {
            if (i > 0)
            {
                buf.append('.');
            }

            if (i == 3)
            {
                buf.append((0xff & _bcst[i]) - 1);
            }
            else
            {
                buf.append(0xff & _bcst[i]);
            }
        }

        return buf.toString();
    }

    public int getNetmask()
    {
        return IpNetwork.getNetmask(_mask);
    }

    public static int getNetmask(byte[] mask)
    {
        //convert to int
        int x = ((((int) mask[0]) & 0xff) << 24)
                | ((((int) mask[1]) & 0xff) << 16)
                | ((((int) mask[2]) & 0xff) << 8)
                | (((int) mask[3]) & 0xff);

        //count the set bits of the mask
        int result = Integer.bitCount(x);

        return result;
    }

    /**
     * 
     * @param mask is an integer value representation of a network mask.
     * @return a String representation in x.x.x.x format
     */
    public static String getNetmaskString(int mask)
    {
        // Stays empty when mask is outside 0..32.
        String result = "";

        if (mask > -1 && mask < 33)
        {
            int[] octet =
            { 0, 0, 0, 0 };
            int expTotal = 0;
            int calcOctet = 0;

            // Each octet takes up to 8 of the remaining bits from its high end. For 20: the first
            // two octets consume 8 bits each to reach 255, the third adds 128+64+32+16 = 240 and
            // stops when mask hits 0, and the fourth is 0, giving 255.255.240.0.
            for (int index = 0; index < 4; index++)
            {
                if (mask >= 1)
                {
                    calcOctet = 0;
                    for (int i = 7; i > -1; i--)
                    {
                        expTotal = 1;
                        // Computes 2 to the power i by repeated doubling.
                        for (int j = 0; j < i; j++)
                        {
                            expTotal *= 2;
                        }
                        calcOctet += expTotal;

                        if (--mask < 1)
                        {
                            octet[index] = calcOctet;
                            break;
                        }
                    }
                    octet[index] = calcOctet;
                }
                else
                {
                    octet[index] = 0;
                }
            }
            result = String.format("%d.%d.%d.%d", octet[0], octet[1], octet[2], octet[3]);
        }

        return result;
    }

    /**
     * 
     * @param netmask is a String consisting of four decimal octets, separated by a point,
     *  in standard net mask format: x.x.x.x
     */
    
    public static boolean verifyNetmask(String netmask)
    {
        //no wild cards allowed.  Each section has a max value of 0-255.
        boolean result = true;
        int[] mask = new int[4];
        String[] val = null;
        int maskVal = -1;
        
        // The pattern admits only four digit groups, so stars, signs and extra dots are rejected
        // before parsing.
        if(null != netmask && netmask.matches("[0-9]+\\.[0-9]+\\.[0-9]+\\.[0-9]+"))
        {
            val = netmask.split("\\.");
            
            for(int i = 0; i < 4 ; i++)
            {
                mask[i] = Integer.parseInt(val[i]);
            }
                        
            if(mask[0] > 255 || mask[0] < 0)
                result = false;
            
            if(mask[1] > 255 || mask[1] < 0)
                result = false;
            
            if(mask[2] > 255 || mask[2] < 0)
                result = false;
            
            if(mask[3] > 255 || mask[3] < 0)
                result = false;
            
            //First octet below 255 should indicate net mask value: 0,128, 192, 224, 240, 248, 252, 254, 255
            // no following octet value should be non-zero.
            if(mask[0] < 255)
            {
                if(mask[1] > 0 || mask[2] > 0 || mask[3] > 0)
                     result = false; 
                maskVal = mask[0];
            }
            else if(mask[1] < 255)
            {
                if(mask[2] > 0 || mask[3] > 0)
                    result = false;
                maskVal = mask[1];
            }
            else if(mask[2] < 255)
            {
                if(mask[3] > 0)
                     result = false;
                maskVal = mask[2];
            }
            else
               maskVal =  mask[3];

            // The boundary octet must have contiguous high bits set; 255 covers the all-ones mask,
            // where no octet is below 255.
            if(255 != maskVal && 
               254 != maskVal && 
               252 != maskVal && 
               248 != maskVal && 
               240 != maskVal && 
               224 != maskVal && 
               192 != maskVal && 
               128 != maskVal && 
               0 != maskVal)
            {
                result = false;
            }          
        }
        else
        {
            result = false;
        }
        
        return result;
    }

    public static int netmaskFromRangeSize(int ipRangeSize)
    {
        //build the mask
        ipRangeSize += 2;
        int maskIPs = 0;

        // Grows an all-ones host field until it holds at least the needed count. For size 6, the
        // target is 8, and maskIPs goes 1, 3, 7, stopping because 7+1 is not below 8.
        do
        {
            maskIPs = (maskIPs << 1);
            maskIPs++;
        }
        while ((maskIPs + 1) < ipRangeSize);

        int t = maskIPs;
        byte[] mask = new byte[4];

        for (int i = 3; i >= 0; i--)
        {
            mask[i] = (byte) (~t & 0xff);
            t = t >> 8;
        }
        return IpNetwork.getNetmask(mask);
    }
    
    public static long getRangeSize(IPAddress start, IPAddress end)
    		throws IllegalIpRangeException
    {
    	long result = 0;

    	if ((null != start) && (null != end))
    	{
    		result = end.getAsLong() - start.getAsLong() + 1;
    	}

    	return result;
    }
    
    public boolean overlaps(IpNetwork network)
    {
        if(network != null)
        {
            // Network and broadcast addresses bound each block as unsigned 32-bit values in longs,
            // so addresses above 127.x compare correctly.
            long thisStart = ipToLong(_ntwk);
            long thisEnd = ipToLong(_bcst);
            long argStart = ipToLong(network._ntwk);
            long argEnd = ipToLong(network._bcst);

            // The four tests cover partial overlap from either side and full containment either
            // way; blocks that only touch at one address still count.
            if(( thisStart <= argStart && argStart <= thisEnd ) ||
               ( thisStart <= argEnd   && argEnd   <= thisEnd ) ||
               ( argStart  <= thisStart&& thisStart<= argEnd ) ||
               ( argStart  <= thisEnd  && thisEnd  <= argEnd ) )
            {
                return true;
            }

        }
        return false;
    }

    private static long ipToLong(byte[] fields)
    {
        // Masking each byte with `0xFF` stops sign extension; byte -64 becomes 192 before
        // shifting.
        return ((0x00FFL & fields[0]) << 24) | ((0x00FFL & fields[1]) << 16) | ((0x00FFL & fields[2]) << 8) | (0x00FFL & fields[3]); 
    }
}
