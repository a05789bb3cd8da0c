/*
 * Immutable record of one login session: the login name, full name, login time and source host are
 * set once in the constructor and only read back through getters.
 */
package com.calvator.xfer.settings;

import com.obmenix.isxc.util.Host;

public class LoggedInUserInfo
{
    private final String _login;
    private final String _fullName;
    /**
     * Stored exactly as passed; the code applies no unit, epoch or time zone of its own to this
     * value.
     */
    private final long _loginTime;
    private final Host _loginFrom;
    
    public LoggedInUserInfo(String login, String fullName, long loginTime, Host sourceHost)
    {
        _login = login;
        _fullName = fullName;
        _loginTime = loginTime;
        _loginFrom = sourceHost;
    }
    
    public Host getLoginFrom()
    {
        return _loginFrom;
    }
    
    public long getLoginTime()
    {
        return _loginTime;
    }
    
    public String getLogin()
    {
        return _login;
    }
    
    public String getFullName()
    {
        return _fullName;
    }
}
