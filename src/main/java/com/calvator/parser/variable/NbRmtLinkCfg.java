/*
 * Holds one remote-link configuration as named struct fields: URL, user id, password, SSL option,
 * offline timeout and a list of linked enclosure ids. The constructor registers the id pattern and
 * path with the base class and seeds the timeout. setURL also sets the label, so the label tracks
 * the URL. The enclosure helpers create the id list on first use and then search and prune it in
 * place; addLinkedEnclosure never adds an id that is already present.
 */
package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.PasswordType;
import com.calvator.parser.datatype.VaridListType;
import com.calvator.parser.datatype.VaridType;

import java.net.MalformedURLException;
import java.net.URL;

public class NbRmtLinkCfg extends Variable<DataType>
{
    private static final String FIELD_URL = "url";
    private static final String FIELD_USERID = "userid";
    private static final String FIELD_PASSWORD = "password";
    private static final String FIELD_SSLVERIFY = "sslverify";
    private static final String FIELD_ENC_IDS = "encids";
    private static final String FIELD_OFFLINE_TIMEOUT = "off_timeout";
    
    public NbRmtLinkCfg()
    {
        super("nbRmtLinkCfg_*", "/nbRmtLinkCfg");
        // Every new config starts with an offline timeout of 60. It is stored as an unsigned
        // 32-bit field through setLinkTimeout.
        setLinkTimeout(60);
    }
    
    public String getURL()
    {
        return getStruct().getStringValue(FIELD_URL);
    }
    
    public void setURL(String url)
    {
        getStruct().setString(FIELD_URL, url);
        setLabel(url);
    }
    
    public String getRemoteHostname()
    {
        String hostname = null;
        try {
            URL url = new URL(getURL());
            hostname = url.getHost();
        } catch (MalformedURLException e) { /* ignore */ }
        
        return hostname;
    }
    
    public String getUserId()
    {
        return getStruct().getStringValue(FIELD_USERID);
    }
    
    public void setUserId(String userId)
    {
        getStruct().setString(FIELD_USERID, userId);
    }
    
    public char[] getPassword()
    {
        // Returns null when no password field exists, as after removePassword. Otherwise it
        // returns the char array held by the PasswordType.
        PasswordType password = (PasswordType)getStruct().get(FIELD_PASSWORD);
        if (password == null) {
            return null;
        }
        return password.getValue();
    }
    
    public void setPassword(char[] password)
    {
        // Stores the chars wrapped in a PasswordType under the password field; getPassword unwraps
        // it again.
        getStruct().put(FIELD_PASSWORD, new PasswordType(password));
    }
    
    public void removePassword()
    {
        getStruct().remove(FIELD_PASSWORD);
    }
    
    public int getSSLOption()
    {
        return getStruct().getInt(FIELD_SSLVERIFY);
    }
    
    public void setSSLOption(int sslOption)
    {
        // Written as an unsigned 32-bit field, and read back by getSSLOption as an int.
        getStruct().setUInt32(FIELD_SSLVERIFY, sslOption);
    }
    
    public VaridListType getLinkedEnclosures()
    {
        // Returns null until an enclosure has been linked or a list has been set. The add and
        // remove helpers modify the returned list in place.
        return (VaridListType)getStruct().get(FIELD_ENC_IDS);
    }
    
    public void addLinkedEnclosure(String remoteEncId)
    {
        // A null id is ignored rather than added.
        if (remoteEncId == null)
            return;
        
        VaridListType list = getLinkedEnclosures();
        boolean contains = false;
        // On first use, creates an empty list and stores it in the struct, so the add below ends
        // up in the config.
        if (list == null) {
            list = new VaridListType();
            getStruct().put(FIELD_ENC_IDS, list);
        } 
        
        // Linear search on each entry's getValue. With list [a, b], adding b leaves it unchanged,
        // while adding c gives [a, b, c].
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getValue().equals(remoteEncId)) {
                contains = true;
                break;
            }
        }
        if (!contains) {
            list.add(new VaridType(remoteEncId));
        }
    }
    
    public void removeLinkedEnclosure(String remoteEncId)
    {
        VaridListType list = getLinkedEnclosures();
        
        if (list != null) {
            // Walks backwards so that removing index i does not shift entries not yet visited.
            // Every matching entry is removed, not only the first; a missing list makes this a
            // no-op.
            for (int i = list.size() - 1; i >= 0; i--) {
                VaridType temp = list.get(i);
                if (temp.getStringValue().equals(remoteEncId)) {
                    list.remove(i);
                }
            }
        }
    }

    public void setLinkedEnclosures(VaridListType varids)
    {
        // Replaces the whole id list with the given one; later add and remove calls then work on
        // that list.
        getStruct().put(FIELD_ENC_IDS, varids);
    }
    
    public boolean isEnclosureLinked(String encId)
    {
        boolean result = false;
        
        VaridListType list = getLinkedEnclosures();
        // A missing list gives false. A null encId never matches, because equals is called on the
        // stored value.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getStringValue().equals(encId)) {
                    result = true;
                    break;
                }
            }
        }
        
        return result;
    }
    
    public int getLinkTimeout()
    {
        return getStruct().getInt(FIELD_OFFLINE_TIMEOUT);   
    }
    
    public void setLinkTimeout(int timeout)
    {
        // Stored as an unsigned 32-bit field, the same way the constructor seeds it.
        getStruct().setUInt32(FIELD_OFFLINE_TIMEOUT, timeout);
    }
}
