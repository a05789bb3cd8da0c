package com.calvator.ssl;

import com.calvator.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.Principal;
import java.util.Properties;

import javax.naming.CompoundName;
import javax.naming.InvalidNameException;
import javax.net.ssl.SSLException;

/**
 * Holds the subject fields and key length for a certificate request. It can be built from values,
 * a properties file or a certificate principal, and save writes it out as a request config.
 */
public class SSLConfig 
{
    private static final String COMMON_NAME = "commonName";
    /**
     * These keys are used both for loading a file and for writing one in save. Changing a key
     * means a saved file no longer loads that field back.
     */
    private static final String ORGANIZATION_NAME = "0.organizationName";
    private static final String ORGANIZATION_UNIT = "organizationalUnitName";
    private static final String LOCALITY = "localityName";
    private static final String STATE = "stateOrProvinceName";
    private static final String COUNTRY = "countryName";
    public static final String EMAIL_ADDRESS = "emailAddress";
    protected static final String DEFAULT_KEYLEN = "default_bits";

    private final String _cn;
    private final String _org;
    private final String _orgUnit;
    private final String _locality;
    private final String _state;
    private final String _country;
    private String _email;
    private SSLKeyLength _keyLength = SSLKeyLength.LEN_2048;

    public SSLConfig(String cn, String org, String orgUnit, String locality,
                     String state, String country, String email, SSLKeyLength len)
    {
        _cn = cn;
        _org = org;
        _orgUnit = orgUnit;
        _locality = locality;
        _state = state;
        _country = country;
        _email = email;
        _keyLength = len;
    }

    public SSLConfig(File file) throws IOException
    {
        FileInputStream in = null;
        try
        {
            in = new FileInputStream(file);
            Properties props = new Properties();
            props.load(in);
            _cn = props.getProperty(COMMON_NAME);
            _org = props.getProperty(ORGANIZATION_NAME);
            _orgUnit = props.getProperty(ORGANIZATION_UNIT);
            _locality = props.getProperty(LOCALITY);
            _state = props.getProperty(STATE);
            _country = props.getProperty(COUNTRY);
            _email = props.getProperty(EMAIL_ADDRESS);
            // Files may name the email with the short key "e". It is used only when "emailAddress"
            // is absent.
            if(_email == null)
                _email = props.getProperty("e");
            // A missing entry reads as "2048". Any value other than 2048, 3072 or 4096 leaves the
            // field at its LEN_2048 initializer.
            String bitLen = props.getProperty(DEFAULT_KEYLEN, "2048");
            if(bitLen.equals("2048"))
                _keyLength = SSLKeyLength.LEN_2048;
            else if(bitLen.equals("3072"))
                _keyLength = SSLKeyLength.LEN_3072;
            else if(bitLen.equals("4096"))
                _keyLength = SSLKeyLength.LEN_4096;
        }
        finally
        {
            // in stays null when opening the file fails, and only then is the close skipped.
            if(in != null)
            {
                in.close();
            }
        }
    }

    SSLConfig(Principal principal) throws SSLException
    {
        Properties props = new Properties();
        props.setProperty("jndi.syntax.beginquote", "\"");
        props.setProperty("jndi.syntax.endquote", "\"");
        props.setProperty("jndi.syntax.direction", "left_to_right");
        props.setProperty("jndi.syntax.separator", ",");
        props.setProperty("jndi.syntax.separator.ava", ",");
        props.setProperty("jndi.syntax.separator.typeval", "=");
        props.setProperty("jndi.syntax.trimblanks", "true");
        props.setProperty("jndi.syntax.ignorecase", "true");
        try
        {
            // The name is split on commas into "type=value" pieces. For example, "CN=host, O=Org"
            // gives "CN=host" and "O=Org", so the "cn=" lookup returns "host".
            CompoundName dn = new CompoundName(principal.getName(), props);

            // The short "e=" form is checked before "emailaddress=". When both are present, the
            // "e=" value wins.
            String email = getNameComponent(dn, "e=");
            if(email == null)
            {
                email = getNameComponent(dn, "emailaddress=");
            }
            _cn = getNameComponent(dn, "cn=");
            _org = getNameComponent(dn, "o=");
            _orgUnit = getNameComponent(dn, "ou=");
            _locality = getNameComponent(dn, "l=");
            _state = getNameComponent(dn, "st=");
            _country = getNameComponent(dn, "c=");
            _email = email;
        }
        catch (InvalidNameException e)
        {
            // Parse errors are wrapped so callers handle only SSLException.
            throw new SSLException(e);
        }
    }

    public String getCommonName()
    {
        return _cn;
    }

    public String getOrganizationalUnit()
    {
        return _orgUnit;
    }

    public String getOrganization()
    {
        return _org;
    }

    public String getLocality()
    {
        return _locality;
    }

    public String getState()
    {
        return _state;
    }

    public String getCountry()
    {
        return _country;
    }

    public String getEmail()
    {
        return _email;
    }

    public int getKeyLength()
    {
        return _keyLength.getLength();
    }

    public void save(File out) throws IOException
    {
        StringBuilder buf = new StringBuilder();
        
        buf.append("[req]\n");
        // The DN values come from the req_DN section rather than from prompts.
        buf.append("prompt=no\n");
        buf.append(String.format("default_bits=%d\n", _keyLength.getLength()));
        buf.append("distinguished_name=req_DN\n");
        buf.append("req_extensions=v3_req\n");
        
        buf.append("[req_DN]\n");
        if(_country != null)
            buf.append(COUNTRY).append("=").append(_country).append('\n');
        if(_state != null)
            buf.append(STATE).append("=").append(_state).append('\n');
        if(_locality != null)
            buf.append(LOCALITY).append("=").append(_locality).append('\n');
        if(_org != null)
            buf.append(ORGANIZATION_NAME).append("=").append(_org).append('\n');
        if(_orgUnit != null)
            buf.append(ORGANIZATION_UNIT).append("=").append(_orgUnit).append('\n');
        if(_cn != null)
            buf.append(COMMON_NAME).append("=").append(_cn).append('\n');
        // An empty email is written the same as a missing one, so no blank emailAddress line
        // appears.
        if(_email != null && _email.length() != 0)
            buf.append(EMAIL_ADDRESS).append("=").append(_email).append('\n');

        buf.append("[v3_req]\n");
        buf.append("basicConstraints=CA:FALSE\n");
        buf.append("keyUsage=nonRepudiation, digitalSignature, keyEncipherment\n");
        // "@alt_names" points to the section written below. The common name becomes the only DNS
        // entry there.
        buf.append("subjectAltName=@alt_names\n");
        buf.append("subjectKeyIdentifier=hash\n");
        buf.append("extendedKeyUsage=serverAuth, clientAuth\n");

        buf.append("[alt_names]\n");
        buf.append("DNS.0=").append(_cn).append("\n");
        
        FileUtils.writeContents(out, buf.toString());
    }

    @Override
    public String toString()
    {
        StringBuilder buf = new StringBuilder();
        
        buf.append("CN=").append(_cn).append(", ");
        buf.append("O=").append(_org).append(", ");
        buf.append("OU=").append(_orgUnit).append(", ");
        buf.append("L=").append(_locality).append(", ");
        buf.append("ST=").append(_state).append(", ");
        buf.append("C=").append(_country).append(", ");
        buf.append("EMAILADDRESS=").append(_email);
        
        return buf.toString();
    }

    private String getNameComponent(CompoundName dn, String key)
    {
        for(int i = 0; i < dn.size(); ++i)
        {
            String comp = dn.get(i);
            // Each key ends with '=', so "c=" does not match a "CN=..." component and "e=" does
            // not match "EMAILADDRESS=...". Matching ignores case and leading blanks.
            if(comp.trim().toLowerCase().startsWith(key))
            {
                int index = comp.indexOf('=');
                // Needs at least one character after '=', so stripQuotes never sees an empty
                // string. A component like "CN=" is skipped and the search moves on.
                if(index != -1 && index < comp.length() - 1)
                {
                    return stripQuotes(comp.substring(index + 1));
                }
            }
        }
        return null;
    }

    private String stripQuotes(String value)
    {
        int len = value.length();
        if(value.charAt(0) == '"' && value.charAt(len - 1) == '"')
        {
            return value.substring(1, len - 1);
        }
        else
        {
            return value;
        }
    }
}
