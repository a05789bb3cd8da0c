package com.calvator.parser.variable;

import com.calvator.parser.datatype.BoolType;
import com.calvator.parser.datatype.PasswordType;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * The NbPeriodicReport Map Implementation of the Metric Variable.
 * <br>
 * The canonical varid used to identify an NbPeriodicReport is
 * nbPeriodicReport<i>N</i> (namely nbPeriodicReport0,
 * nbPeriodicReport1, nbPeriodicReport2, etc.) where <i>N</i>
 * is the number of this NbPeriodicReport within the collection of
 * NbPeriodicReport objects.
 *
 */
public class NbPeriodicReportPostOnly extends NbPeriodicReport implements NbPeriodicReportNBC
{

    /**
     * The CalvaTor Class name of this Report
     */
    public static final String NBCVARID = "nbPeriodicReportPostOnlyNBC";

    /**
     * The field name used to define the URL name used in this
     * Periodic Report entry.
     */
    private static final String FIELD_URL = "url_";

    /**
     * The field name used to define the password in which the
     * periodic report will send the report.
     */
    private static final String FIELD_PASSWORD = "password_";

    /**
     * The field name used to define the user id in which the
     * periodic report will send the report.
     */
    private static final String FIELD_USERID = "userid_";

    /**
     * The field name used to define the secure http option in which the
     * periodic report will send the report.
     */
    private static final String FIELD_SECOPT = "secopt";

    /**
     * The slot name used to hold the last post outcome (successful or not)
     */
    private static final String SLOT_POST_STATUS = "nbLastReportSuccessful";

    /**
     * The slot name used to hold the last post's description
     */
    private static final String SLOT_POST_DESC = "nbLastReportErrorDescription";

    /**
     * The slot name used to hold if a post is in progress or not
     */
    private static final String SLOT_POST_INPROGRESS = "nbReportInProgress";

    /**
     * The serverHosts used for the PeriodicReport.
     */
    private com.obmenix.isxc.util.Host[] serverHosts;

    /**
     * Creates an NbPeriodicReportPostOnly object based on another
     * Metric Variable object.
     *
     * @param report the original Metric Variable object
     */
    public NbPeriodicReportPostOnly(NbPeriodicReport report)
    {
        // Server hosts are not carried over from the source report; this copy starts with none
        // until addServerHost is called.
        super(report);

        this.serverHosts = null;
    }

    public NbPeriodicReportPostOnly()
    {
        this.setClassPath("/nbPeriodicReport/nbPeriodicReportPostOnly");
        // The id joins getRandom() and NBCVARID with an underscore; if getRandom() gave 42 the id
        // would be "42_nbPeriodicReportPostOnlyNBC".
        this.setId(this.getRandom() + "_" + NBCVARID);
        this.serverHosts = null;
    }

    /**
     * Gets the HostName specified by getURL(int num)
     *
     * @param num the index of the Periodic Report map entry
     * @return hostname
     */
    public String getHostName(int num)
    {
        // Returns null both when no URL is stored for this index and when the stored URL cannot be
        // parsed.
        String url = this.getURL(num);
        if (url == null)
            return null;
        // parse out the host name and user id and password from the url
        URL fullURL;
        try
        {
            fullURL = new URL(url);
        }
        catch (MalformedURLException malformedURLException)
        {
            return null;
        }
        if (fullURL == null)
            return null;
        return fullURL.getHost();
    }

    /**
     * Gets the Port specified by getURL(int num)
     *
     * @param num the index of the Periodic Report map entry
     * @return port
     */
    public int getPort(int num)
    {
        String url = this.getURL(num);
        if (url != null)
        {
            // parse out the host name and user id and password from the url
            URL fullURL;
            try
            {
                fullURL = new URL(url);
            }
            catch (MalformedURLException malformedURLException)
            {
                // A URL that cannot be parsed, like a missing one, falls back to port 80 whatever
                // the SSL option is.
                return 80;
            }
            return fullURL.getPort() != -1 ? fullURL.getPort() : fullURL.getDefaultPort();
        }
        else
        {
            return 80;
        }
    }

    /**
     * See if the URL uses SSL
     *
     * @param num the index of the Periodic Report map entry
     * @return true if SSL, false otherwise
     */
    public boolean usesSSL(int num)
    {
        String url = this.getURL(num);
        if (url != null)
        {
            // parse out the host name and user id and password from the url
            URL fullURL;
            try
            {
                fullURL = new URL(url);
            }
            catch (MalformedURLException malformedURLException)
            {
                return false;
            }
            // Only the URL scheme decides, ignoring case; getSSLOption() is not consulted here.
            // Missing or unparsable URLs count as non-SSL.
            return fullURL.getProtocol().equalsIgnoreCase("https");
        }
        else
        {
            return false;
        }
    }

    /* (non-Javadoc)
     * @see com.calvator.parser.variable.NbPeriodicReportNBC#getURL(int)
     */
    public String getURL(int num)
    {
        // Each entry's fields are stored under the field name plus the index, e.g. index 2 reads
        // "url_2"; user id and password follow the same pattern.
        return getStruct().getStringValue(FIELD_URL + num);
    }

    /* (non-Javadoc)
     * @see com.calvator.parser.variable.NbPeriodicReportNBC#setURL(int, java.lang.String)
     */
    public void setURL(int num, String v)
    {
        getStruct().setString(FIELD_URL + num, v);
    }


    /* (non-Javadoc)
     * @see com.calvator.parser.variable.NbPeriodicReportNBC#getUserId(int)
     */
    public String getUserId(int num)
    {
        return getStruct().getStringValue(FIELD_USERID + num);
    }

    /* (non-Javadoc)
     * @see com.calvator.parser.variable.NbPeriodicReportNBC#setUserId(int, java.lang.String)
     */
    public void setUserId(int num, String v)
    {
        getStruct().setString(FIELD_USERID + num, v);
    }

    /* (non-Javadoc)
     * @see com.calvator.parser.variable.NbPeriodicReportNBC#getPassword(int)
     */
    public char[] getPassword(int num)
    {
        // The cast relies on the entry having been stored by setPassword, which always wraps it in
        // a PasswordType.
        PasswordType password = (PasswordType) getStruct().get(FIELD_PASSWORD + num);

        if (password == null)
        {
            return null;
        }
        else
        {
            return password.getValue();
        }
    }


    /* (non-Javadoc)
     * @see com.calvator.parser.variable.NbPeriodicReportNBC#setPassword(int, char[])
     */
    public void setPassword(int num, char[] password)
    {
        getStruct().put(FIELD_PASSWORD + num, new PasswordType(password));
    }

    public void removePassword(int num)
    {
        // After removal getPassword returns null for this index.
        getStruct().remove(FIELD_PASSWORD + num);
    }

    /**
     * Gets the SSL connection option.
     * @return sslOpt the SSL connection option
     */
    public int getSSLOption()
    {
        // The SSL option has no index suffix, so one value is shared by every entry. It is written
        // as an unsigned 32-bit field and read back as an int.
        return getStruct().getInt(FIELD_SECOPT);
    }

    /**
     * Sets the SSL connection option.
     * @param sslOpt the SSL connection option
     */
    public void setSSLOption(int sslOpt)
    {
        getStruct().setUInt32(FIELD_SECOPT, sslOpt);
    }

    /* (non-Javadoc)
     * @see com.calvator.parser.variable.NbPeriodicReportNBC#getServerHosts()
     */
    public com.obmenix.isxc.util.Host[] getServerHosts()
    {
        // Returns the internal array itself, null until the first addServerHost call.
        return this.serverHosts;
    }

    /* (non-Javadoc)
     * @see com.calvator.parser.variable.NbPeriodicReportNBC#addServerHost(com.obmenix.isxc.util.Host)
     */
    public void addServerHost(com.obmenix.isxc.util.Host host)
    {
        // Each add builds a new array one longer and swaps it in, so an array already handed out
        // by getServerHosts is never modified. Null and duplicate hosts are appended as given.
        synchronized (this)
        {
            int newLen;
            if (this.serverHosts == null)
                newLen = 1;
            else
                newLen = this.serverHosts.length + 1;

            com.obmenix.isxc.util.Host[] newHosts = new com.obmenix.isxc.util.Host[newLen];
            if (this.serverHosts != null)
                System.arraycopy(this.serverHosts, 0, newHosts, 0, newLen - 1);
            newHosts[newLen - 1] = host;
            this.serverHosts = newHosts;
        }

    }

    /**
     * Returns the last 'post status' field set internally to this NLS record.
     *
     * @return
     */
    public boolean getPostStatus()
    {
        boolean rc = false;
        // Post status lives in a slot of this variable, not in the struct fields. A missing slot
        // reads as false; use hasPostStatus to tell "never posted" from a failed post.
        BoolType lastPost = (BoolType) this.get(SLOT_POST_STATUS);
        if (lastPost != null)
        {
            rc = lastPost.getValue();
        }
        return rc;
    }

    /**
     * Checks for the 'post status' field set internally to this NLS record.
     *
     * @return
     */
    public boolean hasPostStatus()
    {
        return (this.get(SLOT_POST_STATUS) != null);
    }

    /**
     * Checks for the 'post description' field set internally to this NLS record.
     *
     * @return
     */
    public boolean hasPostDescription()
    {
        return (this.get(SLOT_POST_DESC) != null);
    }

    /**
     * Returns the last 'post description' field set internally to this NLS record.
     *
     * @return
     */
    public String getPostDescription()
    {
        return this.getStringValue(SLOT_POST_DESC);
    }

    /**
     * Returns whether the POST is already in progress on this NLS record
     *
     * @return
     */
    public boolean isPostInProgress()
    {
        boolean rc = false;
        // A missing slot reads as not in progress.
        BoolType v = (BoolType) this.get(SLOT_POST_INPROGRESS);
        if (v != null)
        {
            rc = v.getValue();
        }
        return rc;
    }

}
