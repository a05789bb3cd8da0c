/*
 * Defines three fixed verification levels as shared constants with the codes 0, 1 and 2. Equality
 * and hashing go by the code alone.
 */
package com.calvator.ssl;

public final class SSLMode 
{
    public static final SSLMode NO_VERIFICATION = new SSLMode(0);
    public static final SSLMode VERIFY_CERT = new SSLMode(1);
    public static final SSLMode VERIFY_CERT_HOSTNAME = new SSLMode(2);

    /**
     * Turns a stored code back into its shared constant, so 2 gives VERIFY_CERT_HOSTNAME; any
     * other value, such as 3 or -1, throws IllegalArgumentException.
     */
    public static SSLMode getInstance(int v)
    {
        switch(v)
        {
            case 0:
                return NO_VERIFICATION;
            case 1:
                return VERIFY_CERT;
            case 2:
                return VERIFY_CERT_HOSTNAME;
            default:
                throw new IllegalArgumentException("Invalid SSL mode: " + v);
        }
    }

    private final int _value;

    private SSLMode(int value)
    {
        _value = value;
    }

    public int getValue()
    {
        return _value;
    }

    @Override
    public String toString()
    {
        return "SSLMode=" + _value;
    }

    @Override
    public boolean equals(Object o)
    {
        if(o instanceof SSLMode)
        {
            SSLMode mode = (SSLMode) o;
            return mode.getValue() == this.getValue();
        }
        else
        {
            return false;
        }
    }

    @Override
    public int hashCode()
    {
        return this.getValue();
    }
}
