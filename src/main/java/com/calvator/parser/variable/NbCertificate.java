/*
 * Holds a certificate string and its private key in a struct. The certificate is a plain string
 * field, while the key is stored as a PasswordType built from a char array.
 */
package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.PasswordType;

public class NbCertificate extends Variable<DataType>
{
    private final static String FIELD_CERTIFICATE = "certificate";
    private final static String FIELD_PRIVKEY = "privkey";
    
    public NbCertificate(NbCertificate cert)
    {
        super(cert);
    }
    
    protected NbCertificate()
    {
    }
    
    public String getCertificate()
    {
        return getStruct().getStringValue(FIELD_CERTIFICATE);
    }
    
    public void setCertificate(String v)
    {
        getStruct().setString(FIELD_CERTIFICATE,v);
    }
    
    public void setPrivateKey(String v)
    {
        // The string's characters are copied into a new array for the PasswordType; a null key
        // stores an empty PasswordType, so the field is present after either branch.
        if (v!=null)
        {
            char[] chars = new char[v.length()];
            v.getChars(0,v.length(),chars,0);
            getStruct().put(FIELD_PRIVKEY,new PasswordType(chars));            
        }
        else
        {
            getStruct().put(FIELD_PRIVKEY,new PasswordType());
        }
    }
}
