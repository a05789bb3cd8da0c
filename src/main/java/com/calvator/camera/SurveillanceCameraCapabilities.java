/*
 * Derives a camera's surveillance capability flags from its capability struct, its version string
 * and whether a drive is configured, and exposes them as boolean properties. When the struct is
 * present, the constructor reads the supported and signing flags from it; otherwise it assumes
 * surveillance is supported and signing is not. Minimum event duration is always reported as
 * supported by that constructor. Local record and multi-post both require a configured drive and a
 * version at or above 2.6.0. Equality, hashing and the text form cover only the first three flags.
 */
package com.calvator.camera;

import com.calvator.parser.datatype.StructType;
import com.calvator.parser.variable.NbCamera;
import com.calvator.util.NBVersion;

public class SurveillanceCameraCapabilities
{
    private static final String SLOT_SURVEIL_CAP = "nbCameraSurveilCap" ;
    private static final String FIELD_SUPPORTED = "supported" ;
    private static final String FIELD_SIGNING = "digsigsup" ;

    private boolean _supported;
    private boolean _signing;
    private boolean _isMinEventDurationSupported ;
    private boolean _isLocalRecordSupported ;
    private boolean _isMultiPostSupported ;

    public SurveillanceCameraCapabilities()
    {
    }

    public SurveillanceCameraCapabilities( NbCamera camera, String version, boolean isDriveConfigured )
    {
        // A null result from the slot lookup selects the defaults in the else branch; a present
        // slot must hold a StructType or the cast fails.
        StructType struct = (StructType) camera.get( SLOT_SURVEIL_CAP ) ;
        if( struct != null )
        {
            setSupported( struct.getBoolean( FIELD_SUPPORTED ) ) ;
            setSigningSupported( struct.getBoolean( FIELD_SIGNING ) ) ;
        }
        else
        {
            setSupported( true ) ;
            setSigningSupported( false ) ;
        }

        setMinimumEventDurationSupported( true ) ;

        NBVersion ver = new NBVersion( version ) ;

        // Both flags need a drive and a non-negative NBVersion comparison against 2.6.0; with
        // isDriveConfigured false the version is never consulted for the result.
        setLocalRecordSupported( isDriveConfigured && ( ver.compareTo( new NBVersion("2.6.0") ) >= 0 )  ) ;

        setMultiPostSupported( isDriveConfigured && ( ver.compareTo( new NBVersion("2.6.0") ) >= 0 ) ) ;
    }

    public boolean isSupported()
    {
        return _supported;
    }

    public void setSupported( boolean supported )
    {
        _supported = supported;
    }

    public boolean isSigningSupported()
    {
        return _signing;
    }

    public void setSigningSupported( boolean signing )
    {
        _signing = signing;
    }

    public boolean isMinimumEventDurationSupported()
    {
        return _isMinEventDurationSupported;
    }

    public void setMinimumEventDurationSupported( boolean v )
    {
        _isMinEventDurationSupported = v ;
    }

    public boolean isLocalRecordSupported()
    {
        return _isLocalRecordSupported ;
    }

    public void setLocalRecordSupported( boolean v )
    {
        _isLocalRecordSupported = v ;
    }

    public void setMultiPostSupported( boolean isMultiPostSupported )
    {
        _isMultiPostSupported = isMultiPostSupported ;
    }

    public boolean isMultiPostSuppported()
    {
        return _isMultiPostSupported ;
    }

    @Override
    public boolean equals( Object o )
    {
        // Requires an exact class match, so a subclass instance never equals a base-class
        // instance, even with identical flags.
        if ( ( o == null ) || ( !o.getClass().equals( getClass() ) ) )
        {
            return false ;
        }
        SurveillanceCameraCapabilities cc = (SurveillanceCameraCapabilities) o;

        // Local record and multi-post are not compared, so two objects that differ only in those
        // flags are equal; hashCode ignores them too.
        return (
                ( isSupported()                   == cc.isSupported() )
            && ( isSigningSupported()             == cc.isSigningSupported() )
            && ( isMinimumEventDurationSupported() == cc.isMinimumEventDurationSupported() )
        );
    }

    @Override
    public int hashCode()
    {
        // Packs the three compared flags into the values 4, 2 and 1, giving 0 to 7; for example,
        // supported with minimum duration but no signing gives 4 + 0 + 1 = 5.
        return ( isSupported() ? 4 : 0 ) + ( isSigningSupported() ? 2 : 0 ) + ( isMinimumEventDurationSupported() ? 1 : 0 ) ;
    }

    @Override
    public String toString()
    {
        return "supported = " + isSupported() + "; signing = " + isSigningSupported() + "; minimum event supported = " + isMinimumEventDurationSupported() ;
    }
}
