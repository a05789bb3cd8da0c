/*
 * Stores proxy settings (IP, hostname, port, user id, password and enabled flag) as named slots of
 * a PersistentImpl record with class path /nbProxyServerData. Each getter reads its slot by the
 * same constant key its setter writes, so the key strings tie each pair together. Setters silently
 * drop null strings and out-of-range ports, which leaves the earlier slot value in place.
 */
package com.calvator.model.serveradmin;

import com.obmenix.botzware.interfaces.nbVarValue;
import com.obmenix.varlib.VarUtils;
import com.obmenix.varlib.impl.PersistentImpl;

/**
 * Container for proxy server data.
 */
public class ProxyServerData
    extends PersistentImpl<nbVarValue>
{

    public static final String CLASS_PATH = "/nbProxyServerData";

    private static final String SLOT_IP = "ip";
    private static final String SLOT_HOSTNAME = "hostname";
    private static final String SLOT_PORT = "port";
    private static final String SLOT_USERID = "userid";
    private static final String SLOT_PASSWD = "passwd";
    private static final String SLOT_ENABLED = "enabled";

    /**
     * Creates a new ProxyServerData object.
     */
    public ProxyServerData() {
        // The constructor fixes the id, the class path and an unsigned 32-bit zero as the value
        // before any slot is written.
        setId("nbProxyServerData_*");
        setClassPath(CLASS_PATH);
        setValue(VarUtils.makeUInt32(0L));
    }


    public String getIp() {
      return  getString(SLOT_IP);
    }
    public void setIp(String ip) {
      if (null != ip) {
        putString(SLOT_IP, ip);
      }
    }
    public String getPasswd() {
      return  getString(SLOT_PASSWD);
    }
    public void setPasswd(String passwd) {
      if (null != passwd) {
        putString(SLOT_PASSWD, passwd);
      }
    }
    public int getPort() {
      return  getInt(SLOT_PORT);
    }
    public void setPort(int port) {
      // Accepts 0 through 65535; for example, -1 or 70000 is ignored and the old port stays.
      if ((port > -1) && (port <= 65535)) {
          putInt32(SLOT_PORT, port);
      }
    }
    public String getUserid() {
      return  getString(SLOT_USERID);
    }
    public void setUserid(String userid) {
      if (null != userid) {
        putString(SLOT_USERID, userid);
      }
    }
    public String getHostname() {
      return  getString(SLOT_HOSTNAME);
    }
    public void setHostname(String hostname) {
      if (null != hostname) {
        putString(SLOT_HOSTNAME, hostname);
      }
    }
    public boolean getEnabled() {
      return  getBool(SLOT_ENABLED);
    }
    /**
     * Has no guard, unlike the string and port setters, so either boolean is written.
     */
    public void setEnabled(boolean enable) {
      putBool(SLOT_ENABLED, enable);
    }
}
