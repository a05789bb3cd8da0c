package com.calvator.xfer.settings;

import java.io.File;
import java.io.Serializable;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

public class NTPSettings implements Serializable
{
    /**
     * Values for the keyType field of ServerConfig and PeerConfig; only UNIQUE_KEY makes getConfig
     * write a key clause.
     */
    public static final int NO_KEY = 0;
    public static final int UNIQUE_KEY = 1;
    
    private int autokeyInterval = 12;
    /**
     * Stays -1 until setControlKey is called; nothing in this class reads it except the getter.
     */
    private int controlkey = -1;
    private File keyfile = null;
    private int requestKey = -1;
    private int revoke = 16;
    /**
     * Starts as an empty array, so getTrustedKeys never returns null unless a caller stores one
     * through reflection or serialization.
     */
    private int[] trustedkey = new int[0];
    
    /**
     * Keyed by the same name passed to ServerConfig, so each name holds at most one entry.
     * Hashtable rejects null keys, so adding a null name throws NullPointerException.
     */
    private final Hashtable<String, ServerConfig> servers;
    private final Hashtable<String, PeerConfig> peers = new Hashtable<String, PeerConfig>();
    
    /**
     * Null until setServerDate is called; this class never sets it otherwise.
     */
    private Date serverDate;
    
    public NTPSettings()
    {
        servers = new Hashtable<String, ServerConfig>();
        serverDate = null;
    }
    
    public int getServerCount()
    {
        return servers.size();
    }
    
    public void setAutokeyInterval(int interval)
    {
        autokeyInterval = interval;
    }
    
    public int getAutokeyInterval()
    {
        return autokeyInterval;
    }
    
    public void setRevokeInterval(int interval)
    {
        revoke = interval;
    }
    
    public int getRevokeInterval()
    {
        return revoke;
    }
    
    public void setControlKey(int keyNum)
    {
        controlkey = keyNum;
    }
    
    public int getControlKey()
    {
        return controlkey;
    }
    
    public void setRequestKey(int keyNum)
    {
        requestKey = keyNum;
    }
    
    public int getRequestKey()
    {
        return requestKey;
    }
    
    /**
     * Copies the argument, so later changes to the caller's array do not reach the stored keys; a
     * null argument throws NullPointerException on keyNum.length.
     */
    public void setTrustedKeys(int[] keyNum)
    {
        trustedkey = new int[keyNum.length];
        System.arraycopy(keyNum, 0, trustedkey, 0, keyNum.length);
    }
    
    public int[] getTrustedKeys()
    {
        // Returns the stored array itself, not a copy.
        return trustedkey;
    }
    
    /**
     * Builds a new File from the path; a null argument throws NullPointerException.
     */
    public void setKeyFile(File keyFile)
    {
        keyfile = new File(keyFile.getPath());
    }
    
    public File getKeyFile()
    {
        return keyfile;
    }
    
    /**
     * Joins each server's newline-terminated line. Hashtable enumeration order is unspecified, so
     * the order of lines can differ from the order in which servers were added. An empty table
     * yields "".
     */
    public String getServerConfigs()
    {
        StringBuilder buffer = new StringBuilder();
        Enumeration<String> keys = servers.keys();
        while (keys.hasMoreElements())
        {
            String serverName = keys.nextElement();
            ServerConfig server = servers.get(serverName);
            buffer.append(server.getConfig());
        }
        return buffer.toString();
    }
    
    /**
     * Returns the live table, so puts and removes through it change these settings directly.
     */
    public Hashtable<String, ServerConfig> getServers()
    {
        return servers;
    }
    
    /**
     * Same concatenation as getServerConfigs, over the peer table, with the same unspecified
     * order.
     */
    public String getPeerConfigs()
    {
        StringBuilder buffer = new StringBuilder();
        Enumeration<String> keys = peers.keys();
        while (keys.hasMoreElements())
        {
            String serverName = keys.nextElement();
            PeerConfig server = peers.get(serverName);
            buffer.append(server.getConfig());
        }
        return buffer.toString();
    }
    
    /**
     * Putting an existing name replaces its entry with a new one holding the defaults, so any key,
     * burst, poll or prefer settings for that server are lost.
     */
    public void addNTPServer(String serverName)
    {
        ServerConfig server = new ServerConfig(serverName);
        servers.put(serverName, server);
    }
    
    public void removeNTPServer(String serverName)
    {
        servers.remove(serverName);
    }
    
    /**
     * Unlike the other server setters, this creates the server when the name is unknown, so
     * marking a server preferred also adds it.
     */
    public void setNTPPreferredServer(String serverName)
    {
        ServerConfig server = servers.get(serverName);
        if (server == null)
        {
            addNTPServer(serverName);
            server = servers.get(serverName);
        }
        server.setPreferred();
    }
    
    public void clearNTPPreferredServer(String serverName)
    {
        ServerConfig server = servers.get(serverName);
        if (server != null) 
            server.clearPreferred();
    }
    
    /**
     * Silently ignored when the name was never added; callers must call addNTPServer first.
     */
    public void setNTPServerKey(String serverName, int keyNum)
    {
        ServerConfig server = servers.get(serverName);
        if (server != null) 
            server.setKeyTypeUnique(keyNum);
    }
    
    public void setNTPServerBurstMode(String serverName)
    {
        ServerConfig server = servers.get(serverName);
        if (server != null) 
            server.setBurstMode();
    }
    
    public void setNTPServerIBurstMode(String serverName)
    {
        ServerConfig server = servers.get(serverName);
        if (server != null) 
            server.setIBurstMode();
    }
    
    public void setNTPServerVersion(String serverName, int version)
    {
        ServerConfig server = servers.get(serverName);
        if (server != null) 
            server.setVersion(version);
    }
    
    public void setNTPServerMinPoll(String serverName, int minpoll)
    {
        ServerConfig server = servers.get(serverName);
        if (server != null) 
            server.setMinPoll(minpoll);
    }
    
    public void setNTPServerMaxPoll(String serverName, int maxpoll)
    {
        ServerConfig server = servers.get(serverName);
        if (server != null) 
            server.setMaxPoll(maxpoll);
    }
    
    /**
     * Like addNTPServer, re-adding a name resets that peer to defaults.
     */
    public void addNTPPeer(String serverName)
    {
        PeerConfig server = new PeerConfig(serverName);
        peers.put(serverName, server);
    }
    
    public void removeNTPPeer(String serverName)
    {
        peers.remove(serverName);
    }
    
    /**
     * Creates the peer when missing, matching setNTPPreferredServer.
     */
    public void setNTPPreferredPeer(String serverName)
    {
        PeerConfig server = peers.get(serverName);
        if (server == null)
        {
            addNTPPeer(serverName);
            server = peers.get(serverName);
        }
        server.setPreferred();
    }
    
    public void setNTPPeerKey(String serverName, int keyNum)
    {
        PeerConfig server = peers.get(serverName);
        if (server != null) 
            server.setKeyTypeUnique(keyNum);
    }
    
    public void setNTPPeerVersion(String serverName, int version)
    {
        PeerConfig server = peers.get(serverName);
        if (server != null) 
            server.setVersion(version);
    }
    
    public void setNTPPeerMinPoll(String serverName, int minpoll)
    {
        PeerConfig server = peers.get(serverName);
        if (server != null) 
            server.setMinPoll(minpoll);
    }
    
    public void setNTPPeerMaxPoll(String serverName, int maxpoll)
    {
        PeerConfig server = peers.get(serverName);
        if (server != null) 
            server.setMaxPoll(maxpoll);
    }
    
    /**
     * One server entry. Its getConfig renders the address and every non-default option as a single
     * line.
     */
    public static class ServerConfig implements Serializable
    {
        private final String serverAddress;
        private int keyType;
        private int keyNumber;
        private boolean burst;
        private boolean iburst;
        private int version;
        private boolean preferred;
        private int minpoll;
        private int maxpoll;
        
        /**
         * These defaults matter: getConfig compares against version 4, minpoll 6 and maxpoll 10
         * and omits any option still at its default.
         */
        public ServerConfig(String address)
        {
            serverAddress = address;
            keyType = NO_KEY;
            keyNumber = -1;
            burst = false;
            iburst = false;
            version = 4;
            preferred = false;
            minpoll = 6;
            maxpoll = 10;
        }
        
        /**
         * Switches the key type as well as storing the number; without that, getConfig would
         * ignore keyNumber.
         */
        public void setKeyTypeUnique(int keyNum)
        {
            keyNumber = keyNum;
            keyType = UNIQUE_KEY;
        }
        
        public void setBurstMode()
        {
            burst = true;
        }
        
        public void setIBurstMode()
        {
            iburst = true;
        }
        
        public void setVersion(int newVersion)
        {
            version = newVersion;
        }
        
        public void setPreferred()
        {
            preferred = true;
        }
        
        public void clearPreferred()
        {
            preferred = false;
        }
        
        public void setMinPoll(int poll)
        {
            minpoll = poll;
        }
        
        public void setMaxPoll(int poll)
        {
            maxpoll = poll;
        }
        
        public String getServerName()
        {
            return serverAddress;
        }

        /**
         * Trace: an entry for "a" with setKeyTypeUnique(3), setIBurstMode() and setMaxPoll(12)
         * gives "server a key 3 iburst maxpoll 12\n". An untouched entry gives just "server a\n".
         * Options always appear in the fixed order key, burst, iburst, version, prefer, minpoll,
         * maxpoll.
         */
        public String getConfig()
        {
            StringBuilder results = new StringBuilder();
            results.append("server "); //$NON-NLS-1$
            results.append(serverAddress);
            // With NO_KEY no case matches, so no key clause is written and the -1 key number never
            // appears.
            switch (keyType)
            {
            case UNIQUE_KEY:
                results.append(" key ").append(keyNumber); //$NON-NLS-1$
            }
            if (burst) results.append(" burst"); //$NON-NLS-1$
            if (iburst) results.append(" iburst"); //$NON-NLS-1$
            // Each option is emitted only when it differs from the constructor value. Setting
            // version back to 4 therefore drops the clause rather than writing "version 4".
            if (version != 4) results.append(" version ").append(version); //$NON-NLS-1$
            if (preferred) results.append(" prefer"); //$NON-NLS-1$
            if (minpoll != 6) results.append(" minpoll ").append(minpoll); //$NON-NLS-1$
            if (maxpoll != 10) results.append(" maxpoll ").append(maxpoll); //$NON-NLS-1$
            results.append('\n');
            return results.toString();
        }

        public int getMaxpoll()
        {
            return maxpoll;
        }
        
        public int getMinpoll()
        {
            return minpoll;
        }
        
        public boolean isPreferred()
        {
            return preferred;
        }
    }

    /**
     * Peer entry with the same key, version, prefer and poll handling as ServerConfig, but it has
     * no burst options and its lines start with "peer".
     */
    public static class PeerConfig implements Serializable
    {
        private final String peerAddress;
        private int keyType;
        private int keyNumber;
        private int version;
        private boolean preferred;
        private int minpoll;
        private int maxpoll;
        
        public PeerConfig(String address)
        {
            peerAddress = address;
            keyType = NO_KEY;
            keyNumber = -1;
            version = 4;
            preferred = false;
            minpoll = 6;
            maxpoll = 10;
        }
        
        public void setKeyTypeUnique(int keyNum)
        {
            keyNumber = keyNum;
            keyType = UNIQUE_KEY;
        }
        
        public void setVersion(int newVersion)
        {
            version = newVersion;
        }
        
        public void setPreferred()
        {
            preferred = true;
        }
        
        public void setMinPoll(int poll)
        {
            minpoll = poll;
        }
        
        public void setMaxPoll(int poll)
        {
            maxpoll = poll;
        }
        
        /**
         * Trace: a peer "b" with setVersion(3) and setPreferred() gives "peer b version 3
         * prefer\n".
         */
        public String getConfig()
        {
            StringBuilder results = new StringBuilder();
            results.append("peer "); //$NON-NLS-1$
            results.append(peerAddress);
            switch (keyType)
            {
            case UNIQUE_KEY:
                results.append(" key ").append(keyNumber); //$NON-NLS-1$
            }
            if (version != 4) results.append(" version ").append(version); //$NON-NLS-1$
            if (preferred) results.append(" prefer"); //$NON-NLS-1$
            if (minpoll != 6) results.append(" minpoll ").append(minpoll); //$NON-NLS-1$
            if (maxpoll != 10) results.append(" maxpoll ").append(maxpoll); //$NON-NLS-1$
            results.append('\n');
            return results.toString();
        }
    }

    public Date getServerDate()
    {
        return serverDate;
    }
    
    /**
     * Stores the reference given, and null is accepted, which returns getServerDate to its initial
     * state.
     */
    public void setServerDate(Date serverDate)
    {
        this.serverDate = serverDate;
    }
}
