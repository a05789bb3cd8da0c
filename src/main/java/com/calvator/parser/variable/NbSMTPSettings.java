package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.PasswordType;
import com.calvator.parser.datatype.StructType;

/**
 * Variable class for the SMTP settings
 */
public class NbSMTPSettings extends Variable<DataType>
{
    public static final int USESSL_NEVER = 0;
    public static final int USESSL_WHENAVAIL = 1;
    public static final int USESSL_ALWAYS_WEAK_CERT = 2;
    public static final int USESSL_ALWAYS_VALID_CERT = 3;
    public static final int USESSL_ALWAYS_STRICT_CERT = 4;

    private static final String FIELD_FROM = "from";
    private static final String FIELD_HOSTNAME = "hostname";
    private static final String FIELD_PORT = "port";
    private static final String FIELD_USER = "user";
    private static final String FIELD_PASSWORD = "password";
    private static final String FIELD_USESSL = "usessl";

    /**
     * Default constructor
     */
    public NbSMTPSettings()
    {
    }

    /**
     * Clone the settings
     */
    public NbSMTPSettings(NbSMTPSettings settings)
    {
        super(settings);
    }

    /**
     * Test if the SMTP settings have been configured
     * @return True if the SMTP settings have been configured
     */
    public boolean isConfigured()
    {
        String host = getHostName(0);
        return host != null && host.length() > 0;
    }

    /**
     * Get the email from address
     * @return From address
     */
    public String getFromAddress()
    {
        return getStruct().getStringValue(FIELD_FROM);
    }

    /**
     * Set the email from address
     * @param from From address
     */
    public void setFromAddress(String from)
    {
        getStruct().setString(FIELD_FROM, from);
    }

    /**
     * Get the USESSL setting
     * @param num Which SMTP server to use, 0 for primary 1..n for the backups
     * @return USESSL value
     */
    public int getUseSSL(int num)
    {
        StructType struct = (StructType)getStruct().get("mail_" + num);
        if (struct != null) {
            return struct.getInt(FIELD_USESSL);
        } else {
            return USESSL_WHENAVAIL;
        }
    }

    /**
     * Set the USESSL setting
     * @param num Which SMTP server to use, 0 for primary 1..n for the backups
     * @param value Setting USESSL value
     */
     public void setUseSSL(int num, int value)
    {
        setInt(num, FIELD_USESSL, value);
    }

    /**
     * Get the SMTP server hostname
     * @param num Which SMTP server to use, 0 for primary 1..n for the backups
     * @return SMTP server hostname
     */
    public String getHostName(int num)
    {
        return getString(num, FIELD_HOSTNAME);
    }

    /**
     * Set the SMTP server hostname
     * @param num Which SMTP server to use, 0 for primary 1..n for the backups
     * @param hostname SMTP server hostname
     */
    public void setHostName(int num, String hostname)
    {
        setString(num, FIELD_HOSTNAME, hostname);
    }

    /**
     * Get the SMTP server port
     * @param num Which SMTP server to use, 0 for primary 1..n for the backups
     * @return SMTP server port
     */
    public int getPort(int num)
    {
        return getInt(num, FIELD_PORT);
    }

    /**
     * Set the SMTP server port
     * @param num Which SMTP server to use, 0 for primary 1..n for the backups
     * @param port SMTP server port
     */
    public void setPort(int num, int port)
    {
        setInt(num, FIELD_PORT, port);
    }

    /**
     * Get the SMTP server user ID
     * @param num Which SMTP server to use, 0 for primary 1..n for the backups
     * @return SMTP server user ID
     */
    public String getUser(int num)
    {
        return getString(num, FIELD_USER);
    }

    /**
     * Set the SMTP server user ID
     * @param num Which SMTP server to use, 0 for primary 1..n for the backups
     * @param user SMTP server user ID
     */
    public void setUser(int num, String user)
    {
        setString(num, FIELD_USER, user);
    }

    /**
     * Set the password
     * @param num Which SMTP server to use, 0 for primary 1..n for the backups
     * @param password New password
     */
    public void setPassword(int num, char[] password)
    {
        StructType struct = (StructType)getStruct().get("mail_" + num);
        if (struct == null) {
            struct = new StructType();
            getStruct().put("mail_" + num, struct);
        }

        struct.put(FIELD_PASSWORD, new PasswordType(password));
    }

    /**
     * Get the password
     * @param num Which SMTP server to use, 0 for primary 1..n for the backups
     * @return Password
     */
    public char[] getPassword(int num)
    {
        StructType struct = (StructType)getStruct().get("mail_" + num);
        if (struct == null) {
            return null;
        }

        PasswordType password = (PasswordType)struct.get(FIELD_PASSWORD);
        if (password == null) {
            return null;
        } else {
            return password.getValue();
        }
    }  

    /**
     * Get a string field
     * @param num Which SMTP server to use, 0 for primary 1..n for the backups
     * @param field Field name
     * @return Field value
     */
    private String getString(int num, String field)
    {
        StructType struct = (StructType)getStruct().get("mail_" + num);
        if (struct != null) {
            return struct.getStringValue(field);
        } else {
            return null;
        }
    }

    /**
     * Set a string field
     * @param num Which SMTP server to use, 0 for primary 1..n for the backups
     * @param field Field name
     * @param value Field value
     */
    private void setString(int num, String field, String value)
    {
        StructType struct = (StructType)getStruct().get("mail_" + num);
        if (struct == null) {
            struct = new StructType();
            getStruct().put("mail_" + num, struct);
        }

        struct.setString(field, value);
    }

    /**
     * Get an integer field
     * @param num Which SMTP server to use, 0 for primary 1..n for the backups
     * @param field Field name
     * @return Field value
     */
    private int getInt(int num, String field)
    {
        StructType struct = (StructType)getStruct().get("mail_" + num);
        if (struct != null) {
            return struct.getInt(field);
        } else {
            return 0;
        }
    }

    /**
     * Set an integer field
     * @param num Which SMTP server to use, 0 for primary 1..n for the backups
     * @param field Field name
     * @param value Field value
     */
    private void setInt(int num, String field, int value)
    {
        StructType struct = (StructType)getStruct().get("mail_" + num);
        if (struct == null) {
            struct = new StructType();
            getStruct().put("mail_" + num, struct);
        }

        struct.setUInt32(field, value);
    }
}
