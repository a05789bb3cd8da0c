/*
 * Reads device properties for report columns without failing on missing data, returning an empty
 * string when the device or an object between it and the value is null. Hostname and IP resolution
 * branch on whether the device is a Bot, a Pod or some other device. When no hostname is found,
 * getHostname falls back to getIpAddress, and getIpAddress falls back to a text the subclass
 * supplies. Subclasses also provide the server device, a device's parent Bot and the texts for
 * post-only bots and the server marker. getType, getParentLabel and the Pod branches call into
 * these subclass methods.
 */
package com.calvator.model.report.impl;

import com.obmenix.varlib.model.devices.Bot;
import com.obmenix.varlib.model.devices.Device;
import com.obmenix.varlib.model.devices.Pod;
import com.calvator.model.report.IReportDeviceDataHelper;

public abstract class AbstractReportDeviceDataHelper implements IReportDeviceDataHelper
{
    protected static final String EMPTY_STRING = "";

    /**
     * {@inheritDoc}
     */
    @Override
    public String getApplicationVersion( final Device device )
    {
        // Each plain getter starts from the empty string and replaces it only when the whole chain
        // of objects is non-null, so callers never receive null from these methods.
        String result = EMPTY_STRING;

        if( ( null != device ) && ( null != device.getProductData() ) && ( null != device.getProductData().getApplicationVersion()))
        {
            result = device.getProductData().getApplicationVersion();
        }

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getAosVersion( final Device device )
    {
        String result = EMPTY_STRING;

        if( ( null != device ) && ( null != device.getProductData() ) && ( null != device.getProductData().getAosVersion()) )
        {
            result = device.getProductData().getAosVersion();
        }

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getOsVersion( final Device device )
    {
        String result = EMPTY_STRING;

        if( ( null != device ) && ( null != device.getProductData() ) && ( null != device.getProductData().getOsVersion() ) )
        {
            result = device.getProductData().getOsVersion();
        }

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDescription( final Device device )
    {
        String result = EMPTY_STRING;

        // Unlike the other getters, this one reads the status directly, so the device itself must
        // be non-null; only its status and description may be missing.
        if( ( null != device.getStatus() ) && ( null != device.getStatus().getDescription() ) )
        {
            result = device.getStatus().getDescription();
        }

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getHostname( final Device device )
    {

        // The lookup order depends on the device kind, and every branch that finds no name falls
        // through to getIpAddress, so a device without a name still shows its address or the
        // not-addressable text.
        if ( null == device )
        {
            return getNotAddressableString();
        }
        else if( device instanceof Bot )
        {

            final Bot bot = (Bot) device;

            if( ( null != bot.getHost() ) && ( null != bot.getHost().getHostName() ) )
            {
                return bot.getHost().getHostName();
            }

        }
        else if( device instanceof Pod )
        {

            final Pod pod = (Pod) device;

            // A Pod tries its own hostname, then its own IP address, and only then its parent's
            // hostname, which is used only when a parent Bot exists and is not a server.
            String hostname = pod.getHostName();

            if ( hostname != null )
            {
                return hostname;
            }
            else
            {
                hostname = pod.getIpAddress();

                if( hostname != null )
                {
                    return hostname;
                }
                else
                {
                    final Bot bot = getParentBot( device );

                    if ( bot != null && !bot.isServer() )
                    {
                        hostname = pod.getParentHostname();

                        if( hostname != null )
                        {
                            return hostname;
                        }
                    }
                }
            }

        }
        else
        {
            // Devices that are neither Bots nor Pods are read through the generic string property
            // named hostName.
            final String hostname = device.getString( "hostName" );
            if ( hostname != null )
            {
               return hostname;
            }
        }

        return getIpAddress( device );
    }

    public abstract String getNotAddressableString();

    /**
     * {@inheritDoc}
     */
    @Override
    public String getIpAddress( final Device device )
    {
        // Same order as getHostname: a Bot uses its host's address object as text, a Pod uses its
        // own IP or, under a non-server parent Bot, the parent's IP, and other devices read the
        // ipAddress string property; anything unresolved yields getNotAddressableString.
        if ( null == device )
        {
            return getNotAddressableString();
        }
        else if( device instanceof Bot )
        {

            final Bot bot = (Bot) device;

            if( ( null != bot.getHost() ) && ( null != bot.getHost().getIpAddress() ) )
            {
                return bot.getHost().getIpAddress().toString();
            }

        }
        else if( device instanceof Pod )
        {

            final Pod pod = (Pod) device;

            String ipAddress = pod.getIpAddress();

            if ( ipAddress != null )
            {
                return ipAddress;
            }
            else
            {
                final Bot bot = getParentBot( device );

                if ( bot != null && !bot.isServer() )
                {
                    ipAddress = pod.getParentIp();

                    if ( ipAddress != null )
                    {
                        return ipAddress;
                    }
                }
            }
        }
        else
        {
            final String ipAddress = device.getString( "ipAddress" );
            if ( ipAddress != null )
            {
               return ipAddress;
            }
        }

        return getNotAddressableString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getLocation( final Device device )
    {
        return getGenericLocation( device );
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getModelName(final Device device)
    {
        String model = EMPTY_STRING;
        if(null != device)
        {
            model = device.getModelLabel();
        }

        return model;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getModelNumber( final Bot bot )
    {
        // The result stays -1 when the model text holds no digits at all.
        int result = -1;

        try
        {
            // basically parse out just the model/enum value
            result = Integer.parseInt( bot.getModel() );
        }
        catch ( final Exception e )
        {
            // When the model is not a plain number, all of its digits are joined in order and
            // parsed, so a model of X2-5B gives 25.
            final String model = bot.getModel();
            final StringBuilder modelNum = new StringBuilder();

            for ( int i = 0; i < model.length(); i++ )
            {
                final char nextChar = model.charAt( i );
                if ( Character.isDigit( nextChar ) )
                {
                    modelNum.append( nextChar );
                }
            }
            if( !modelNum.toString().isEmpty() )
            {
                result = Integer.parseInt( modelNum.toString() );
            }
        }

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getSerialNumber(final Device device)
    {
        String result = EMPTY_STRING;

        if( ( null != device ) && ( null != device.getProductData() ) && ( null != device.getProductData().getSerialNumber() ) )
        {
            result = device.getProductData().getSerialNumber();
        }

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getType( final Device device )
    {
        final StringBuilder sb = new StringBuilder();
        if ( null != device)
        {
            sb.append( device.getTypeLabel() );

            // Because && binds tighter than ||, the suffix is added when the device is itself a
            // post-only Bot or when it has a post-only parent Bot; a Pod under a post-only Bot
            // yields its type label, a space, and getPostOnlyBotString.
            if ( device instanceof Bot && ( (Bot) device ).isPostOnly()
                    || ( getParentBot( device ) != null ) && getParentBot( device ).isPostOnly() )
            {
                sb.append( " " ).append( getPostOnlyBotString() );
            }
        }
        return sb.toString();
    }

    /**
     * May return null; callers in this class check for null and treat it as having no parent Bot.
     */
    public abstract Bot getParentBot( Device device );

    public abstract String getPostOnlyBotString();


    /**
     * {@inheritDoc}
     */
    @Override
    public String getGenericLocation( final Device device )
    {
        String result = EMPTY_STRING;

        if( ( null != device ) && ( null != device.getLocation() ) && ( null != device.getLocation().getGenericLocation() ) )
        {
            result = device.getLocation().getGenericLocation();
        }

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getLabel( final Device device )
    {
        String result = EMPTY_STRING;

        if( ( null != device ) && ( null != device.getLabel() ) )
        {
            result = device.getLabel();
        }

        return result;
    }

    private static final String HOST_NAME_KEY = "hostName";
    private static final String IP_ADDRESS_KEY = "ipAddress";

    /**
     * {@inheritDoc}
     */
    @Override
    public String getParentHostname( final Device device )
    {
        // The parent's hostname is preferred over its IP address; with neither set, the result is
        // empty.
        String hostNameOrIpAddress = EMPTY_STRING;

        if( null != device )
        {
            final String parentHostname = device.getParentHostname();

            if( null == parentHostname )
            {
                final String parentIp= device.getParentIp();
                if( null != parentIp )
                {
                    hostNameOrIpAddress = parentIp;
                }
            }
            else
            {
                hostNameOrIpAddress = parentHostname;
            }
        }
        return hostNameOrIpAddress;
    }

    @Override
    public String getParentLabel( final Device device )

    {
        // Chooses which device names the parent: a Bot stands for itself, a device whose bot ID
        // equals the server's ID maps to the server, and any other device maps to its parent Bot.
        // getServer is consulted for every non-null device, so it must not return null.
        Object o = device;
        String text = EMPTY_STRING;
        if( null != o )
        {
            if( o instanceof Bot )
            {
                // do nothing
            }
            else if( getServer().getId().equals( ( (Device) o ).getBotId() ) )
            {
                o = getServer();
            }
            else
            {
                o = getParentBot ( (Device) o );
            }
            // With no parent Bot, the label falls back to the device's own recorded parent
            // hostname or IP.
            if( o == null )
            {
                text = getParentHostname ( device );
            }
            else if( getServer().getId().equals( ( (Device) o ).getId() ) )
            {

                text = getHostname ( (Device) o ) + " (" + getServerMessageString() + ")";
            }
            else
            {
                text = getHostname ( (Device) o );
            }
        }
        return text;
    }

    public abstract Device getServer();

    public abstract String getServerMessageString();

}
