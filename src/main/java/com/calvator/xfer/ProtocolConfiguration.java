package com.calvator.xfer;

/**
 * Configuration of the encoding protocol
 */
public final class ProtocolConfiguration
{
    private static final ThreadLocal<Boolean> SERIALIZE_PASSWORD_FIELDS = new ThreadLocal<Boolean>()
    {
        @Override
        protected Boolean initialValue()
        {
            return Boolean.TRUE;
        }
    };

    private ProtocolConfiguration()
    {

    }

    /**
     * Enables serialization of fields marked as passwords.
     * See {@link #disablePasswordSerialization()}.
     */
    public static void enablePasswordSerialization()
    {
        SERIALIZE_PASSWORD_FIELDS.set(Boolean.TRUE);
    }

    /**
     * Disables serialization of fields marked as passwords.
     */
    public static void disablePasswordSerialization()
    {
        SERIALIZE_PASSWORD_FIELDS.set(Boolean.FALSE);
    }

    /**
     * @return true if passwords are enabled, false if passwords should not be serialized
     */
    public static boolean isPasswordSerialization()
    {
        return SERIALIZE_PASSWORD_FIELDS.get();
    }
}
