/*
 * Holds a camera's surveillance posting settings, loaded from the camera's "nbSurveilCfg" struct
 * and written back as a new struct. The loading constructor turns the enabled, only_on_error and
 * only_on_change fields into a post mode. It then picks one indexed post (url_N, url_userid_N,
 * url_correlator_N) by correlator to fill the scalar URL fields. It keeps the source struct so
 * that removeCameraPost, getOtherServerPosts, getURLs and getCorrelator(int) can work on all
 * indexed posts. toStruct reverses the mode mapping, and when given another settings object that
 * carries a loaded struct, it merges this object's single post into that object's post list.
 * Sign-pictures and local-record use three-state ints so that values never set are left out of the
 * output.
 */
package com.calvator.camera;

import com.calvator.parser.datatype.PasswordType;
import com.calvator.parser.datatype.StructType;
import com.calvator.parser.variable.NbCamera;
import com.calvator.ssl.SSLMode;
import com.calvator.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class SurveillanceCameraSettings implements Cloneable
{
    // keys into struct for surveillance settings
    private static final String FIELD_ENABLED       = "enabled" ;
    private static final String FIELD_ONLY_ERR      = "only_on_error" ;
    private static final String FIELD_ONLY_CHG      = "only_on_change" ;
    private static final String FIELD_MODE_ID       = "mode_id" ;
    private static final String FIELD_INTERVAL      = "interval" ;
    private static final String FIELD_LOCALRECORD   = "localrecord" ;
    private static final String FIELD_LOCALRECORD_AUDIO = "localrecordaudio" ;
    private static final String FIELD_MIN_DUR       = "min_duration" ;
    private static final String FIELD_ERR_RETRY     = "error_retry" ;
    private static final String FIELD_URL           = "url_" ; // URL field name (+ index number)
    private static final String FIELD_URL_USER      = "url_userid_" ; // URL username field
    private static final String FIELD_URL_PASS      = "url_password_" ; // URL password field
    private static final String FIELD_URL_IS_PRIMARY= "url_is_primary_" ; // URL primary flag field
    private static final String FIELD_URL_CORRELATOR= "url_correlator_" ; // URL correlator field
    private static final String FIELD_SECOPT        = "secopt" ;
    private static final String FIELD_SIGN_PICS     = "signpix" ;
    private static final String FIELD_SCHED         = "sched" ;

    /**
     * Three-state value whose default of 0 means the struct had no signpix field and
     * setSignPictures was never called, so toStruct omits the field.
     */
    private static final int SIGNING_NOT_SET = 0 ;
    private static final int SIGNING_ON      = 1 ;
    private static final int SIGNING_OFF     = 2 ;

    /**
     * Same three-state scheme for local record: NOT_SET keeps localrecord and localrecordaudio out
     * of toStruct's output.
     */
    private static final int LOCALRECORD_NOT_SET = 0 ;
    private static final int LOCALRECORD_ON      = 1 ;
    private static final int LOCALRECORD_OFF     = 2 ;

    private SurveillancePostMode _postMode ;
    private CameraMode _mode ;
    private CameraRate _rate ;
    private int _errorRetry ;
    private int _minEventDuration ;
    private String _schedule ;
    private boolean _ssl ;
    private SSLMode _sslMode ;
    private String _hostname ;
    private int _port ;
    private String _url ;
    private String _user ;
    private char[] _password;
    private boolean _isPrimary ;
    private String _correlator ;
    private boolean _licensed ;
    private boolean _audio ;
    private int _idleTimeout ;
    private int _signing;
    private int _localRecord;
    /**
     * Set only by the loading constructor; with the other constructors it stays null, and the
     * indexed-post methods then do nothing or return empty or null results.
     */
    private StructType _struct;
    private Nb750FrameRateSettings _nb750FrameRate ;

    /**
     * Posting is disabled and URL, user and password are null; every other field keeps its Java
     * default.
     */
    public static SurveillanceCameraSettings createUnlicensedSettings()
    {
        SurveillanceCameraSettings settings = new SurveillanceCameraSettings() ;

        settings.setLicensed( false ) ;

        settings.setPostMode( SurveillancePostMode.DISABLED ) ;
        settings.setURL( null ) ;
        settings.setUser( null ) ;
        settings.setPassword( null ) ;

        return settings ;
    }

    public SurveillanceCameraSettings()
    {
    }

    /**
     * Creates settings that only carry the {@link Nb750FrameRateSettings}.
     *
     * @param nb750FrameRate
     */
    public SurveillanceCameraSettings(Nb750FrameRateSettings nb750FrameRate)
    {
    	this._nb750FrameRate = nb750FrameRate;
    }

    /**
     * Only the first correlator argument is used, to choose which indexed post fills the scalar
     * URL fields; a null camera leaves every field at its default.
     */
    public SurveillanceCameraSettings( NbCamera camera, String... nbcCorrelatorArg )
    {
    	if ( camera != null )
    	{
    		_struct = (StructType) camera.get( "nbSurveilCfg" ) ;
    		if( _struct != null  )
	        {
	            if( _struct.getBool( FIELD_ENABLED ) )
	            {
	                String onlyOnError = _struct.getStringValue( FIELD_ONLY_ERR ) ;
	                boolean onlyOnChange = _struct.getBool( FIELD_ONLY_CHG ) ;

	                // only_on_change with an empty only_on_error gives MOTION, and with a
	                // non-empty one gives MOTION_ALERTS; without only_on_change, empty gives
	                // DISABLED and non-empty gives ALERTS. A null only_on_error does not equal ""
	                // and therefore counts as non-empty.
	                if( onlyOnChange )
	                {
	                    if( "".equals( onlyOnError ) )
	                    {
	                        setPostMode( SurveillancePostMode.MOTION ) ;
	                    }
	                    else
	                    {
	                        setPostMode( SurveillancePostMode.MOTION_ALERTS ) ;
	                    }
	                }
	                else
	                {
	                    if( "".equals( onlyOnError ) )
	                    {
	                        setPostMode( SurveillancePostMode.DISABLED ) ;
	                    }
	                    else
	                    {
	                        setPostMode( SurveillancePostMode.ALERTS ) ;
	                    }
	                }
	            }
	            else
	            {
	                setPostMode( SurveillancePostMode.DISABLED ) ;
	            }

	            String mode = _struct.getStringValue( FIELD_MODE_ID ) ;
	            // A missing mode id falls back to the value of camera.getMode(0), which is then
	            // resolved to a CameraMode like a stored id.
	            if( mode == null )
	            {
	            	mode = camera.getMode( 0 ) ;
	            }
	            setMode( camera.getMode( mode ) ) ;

	            int interval = _struct.getInt( FIELD_INTERVAL ) ;
	            // A zero or negative interval is replaced by 1000 before the rate is built.
	            if( interval <= 0 )
	                interval = 1000 ;
	            setRate( new CameraRate( interval ) ) ;

	            setErrorRetry( _struct.getInt( FIELD_ERR_RETRY ) ) ;

	            setMinimumEventDuration( _struct.getInt( FIELD_MIN_DUR ) ) ;

	            setSchedule( _struct.getStringValue( FIELD_SCHED ) ) ;

	            // index stays -1 when no post matches the requested correlator, and the URL, user
	            // and correlator fields are then left null.
	            int index = -1;
	            String temp = _struct.getStringValue( FIELD_URL + index );
	            _struct.getStringValue( FIELD_URL_USER + index );
	            String correlator = _struct.getStringValue( FIELD_URL_CORRELATOR + index );
	            PasswordType pt = (PasswordType) _struct.get( FIELD_URL_PASS + index ) ;

	            String nbcCorrelator = null;
	            if ( ( nbcCorrelatorArg != null ) && ( nbcCorrelatorArg.length > 0 ) )
	            {
	            	nbcCorrelator = nbcCorrelatorArg[0] ;
	            }

	            // With a correlator, slots url_0, url_1 and so on are scanned until one is
	            // missing, and the first slot whose correlator matches ignoring case is taken;
	            // with correlators "a" and "B" and argument "b", index 1 is chosen. Without a
	            // correlator, slot 0 is used directly.
	            if ( nbcCorrelator != null )
	            {
	            	// find the one we want to load. this should either be the one with
	            	// the same nbcCorrelator we passed in or if we passed in null get the
	            	// first one
	            	int count = 0;
	            	while( ( temp = _struct.getStringValue( FIELD_URL + count ) ) != null )
	    	        {
	            		correlator = _struct.getStringValue( FIELD_URL_CORRELATOR + count );
	            		if ( ( correlator != null ) && ( correlator.equalsIgnoreCase( nbcCorrelator ) ) )
	            		{
	            			index = count;
	                		break;
	            		}
	            		count++;
	    	        }
	            }
	            else
	            {
	            	index = 0;
	            }
	            // now set scalar url field to what we found
	            if ( index != -1 )
	            {
	                // Only URL, user and correlator are copied into the scalar fields; the
	                // password field is left as it was.
	                setURL(_struct.getStringValue( FIELD_URL + index ));
	                setUser(_struct.getStringValue( FIELD_URL_USER + index ));
	                setCorrelator( _struct.getStringValue( FIELD_URL_CORRELATOR + index ));
	            }
	            //else the url should be blank

	            String urlValue = getURL() ;
	            // SSL follows the URL scheme: only a URL starting with lowercase "https:" turns it
	            // on, and a null URL leaves it off.
	            setSSL( ( ( urlValue != null ) && ( urlValue.startsWith( "https:" ) ) ) ) ;

	            setSSLMode( SSLMode.getInstance( _struct.getInt( FIELD_SECOPT ) ) ) ;

	            // Fields are applied only when present, so an absent signpix or localrecord keeps
	            // its NOT_SET state and audio stays false.
	            if( _struct.get( FIELD_SIGN_PICS ) != null )
	            {
	                setSignPictures( _struct.getBool( FIELD_SIGN_PICS ) ) ;
	            }

	            if( _struct.get( FIELD_LOCALRECORD ) != null )
	            {
	                setLocalRecord( _struct.getBool( FIELD_LOCALRECORD ) ) ;
	            }

	            if( _struct.get( FIELD_LOCALRECORD_AUDIO ) != null )
	            {
	                setAudio( _struct.getBool( FIELD_LOCALRECORD_AUDIO ) ) ;
	            }
	        }
	        else
	        {
	            // no settings struct on the camera: use defaults

	            setPostMode( SurveillancePostMode.DISABLED ) ;

	            // The defaults are disabled posting, the mode resolved from camera.getMode(0), a
	            // 1000 interval, 5 error retries and no SSL verification.
	            setMode( camera.getMode( camera.getMode( 0 ) ) ) ;

	            setRate( new CameraRate( 1000 ) ) ;

	            setErrorRetry( 5 ) ;
	            setSSLMode( SSLMode.NO_VERIFICATION ) ;
	        }
    	}
    }
    /**
     * Removes the camera post for the given nbcCorrelator
     *
     * @param nbcCorrelator
     */
    public void removeCameraPost(
        String  nbcCorrelator
    )
    {

        // Walks url_N until a slot is missing, skipping empty slots, and clears URL, user and
        // correlator of the first slot whose correlator matches exactly (case-sensitive, unlike
        // the constructor). Cleared slots become empty strings rather than being removed, so later
        // indexes keep their positions and the scans continue past them.
        int index = 0;
        String temp ;
        if( _struct != null )
        {
	        while (( temp = _struct.getString( FIELD_URL + index ) ) != null )
	        {
	        	if ( temp.length() > 0 )
	        	{
		            String correlator = _struct.getString( FIELD_URL_CORRELATOR + index );
		            if ( ( correlator != null ) && ( correlator.equals( nbcCorrelator ) ) )
		            {
		            	 _struct.setString( FIELD_URL + index, "" );
		            	 _struct.setString( FIELD_URL_USER + index, "" );
		            	 _struct.setString( FIELD_URL_CORRELATOR + index, "" );
		                return;
		            }
		            // without any correlator, the first post is the one to clear
		            if ( ( correlator == null) && ( nbcCorrelator == null ) && ( index == 0 ) )
		            {
		            	 _struct.setString( FIELD_URL + index, "" );
		            	 _struct.setString( FIELD_URL_USER + index, "" );
		                return;
		            }
	        	}
	            index++;
	        }
        }
    }

    /**
     * Clears slot i directly without checking that it exists or what its correlator is.
     */
    public void removeCameraPost( int i )
    {
        if( _struct != null )
        {
        	_struct.setString( FIELD_URL + i, "" );
        	_struct.setString( FIELD_URL_USER + i, "" );
        	_struct.setString( FIELD_URL_CORRELATOR + i, "" );
        }
    }

    /**
     * Returns (index, URL) for each non-empty slot whose correlator is absent or differs exactly
     * from the argument; with a null argument every non-empty slot is returned. The index is the
     * slot number that removeCameraPost(int) accepts.
     */
    public List<Pair<Integer,String>> getOtherServerPosts( String nbcCorrelator )
    {
        List<Pair<Integer,String>> otherServerPosts = new ArrayList<Pair<Integer,String>>() ;

        int index = 0;
        String temp ;
        if( _struct != null )
        {
	        while (( temp = _struct.getString( FIELD_URL + index ) ) != null )
	        {
	        	if ( temp.length() > 0 )
	        	{
		            String correlator = _struct.getString( FIELD_URL_CORRELATOR + index );
		            if ( ( correlator == null ) || ( ! correlator.equals( nbcCorrelator ) ) )
		            {
		            	otherServerPosts.add( new Pair<Integer,String>( index, temp )  ) ;
		            }
	        	}
	            index++;
	        }
        }

        return otherServerPosts ;
    }

    public SurveillancePostMode getPostMode()
    {
        return _postMode ;
    }

    public void setPostMode( SurveillancePostMode v )
    {
        _postMode = v ;
    }

    /**
     * A null post mode counts as enabled, because DISABLED.equals(null) is false.
     */
    public boolean isEnabled()
    {
        return ! SurveillancePostMode.DISABLED.equals( getPostMode() ) ;
    }

    public CameraMode getMode()
    {
        return _mode ;
    }

    public void setMode( CameraMode v )
    {
        _mode = v ;
    }

    public CameraRate getRate()
    {
        return _rate ;
    }

    public void setRate( CameraRate v )
    {
        _rate = v ;
    }

    public int getErrorRetry()
    {
        return _errorRetry ;
    }

    public void setErrorRetry( int v )
    {
        _errorRetry = v ;
    }

    public int getMinimumEventDuration()
    {
        return _minEventDuration ;
    }

    public void setMinimumEventDuration( int v )
    {
        _minEventDuration = v ;
    }
    public String getSchedule()
    {
        return _schedule ;
    }

    public void setSchedule( String v )
    {
        _schedule = v ;
    }

    public boolean isSSL()
    {
        return _ssl ;
    }

    public void setSSL( boolean v )
    {
        _ssl = v ;
    }

    public SSLMode getSSLMode()
    {
        return _sslMode ;
    }

    public void setSSLMode( SSLMode v )
    {
        _sslMode = v ;
    }

    public String getHostname()
    {
        return _hostname ;
    }

    public void setHostname( String v )
    {
        _hostname = v ;
    }

    public int getPort()
    {
        return _port ;
    }

    public void setPort( int v )
    {
        _port = v ;
    }

    public String getURL()
    {
        return _url ;
    }
    /**
     * Returns every url_N value in index order, including empty strings left by cleared slots, and
     * stops at the first missing index; the array is empty when there is no loaded struct.
     */
    public String[] getURLs()
    {
    	ArrayList<String> list = new ArrayList<String>();
    	int index = 0;
    	String temp = null;
    	if ( _struct != null )
    	{
    		//loop through all of them and build list
    		while( ( temp = _struct.getStringValue( SurveillanceCameraSettings.FIELD_URL + index ) ) != null )
    		{
    			list.add( temp );
				index++;
    		}
        }
    	String [] result = new String[list.size()];
    	return list.toArray( result );
    }

    /**
     * Reads slot i of the loaded struct, not the scalar correlator set by setCorrelator.
     */
    public String getCorrelator( int i )
    {
    	String correlator = null;
        if ( _struct != null )
		{
			correlator = _struct.getStringValue( FIELD_URL_CORRELATOR + i );
		}
        return correlator;
    }

    public void setURL( String v )
    {
        _url = v ;
    }

    public String getUser()
    {
        return _user ;
    }

    public void setURLIsPrimary( boolean isv )
    {
        _isPrimary = isv ;
    }

    public boolean isURLPrimary()
    {
        return _isPrimary ;
    }

    public void setCorrelator( String v )
    {
        _correlator = v ;
    }

    public String getCorrelator()
    {
        return _correlator ;
    }

    public void setUser( String v )
    {
        _user = v ;
    }

    public char[] getPassword()
    {
        return _password;
    }

    public void setPassword( char[] v )
    {
        _password = v ;
    }

    public boolean isLicensed()
    {
        return _licensed ;
    }

    public void setLicensed( boolean v )
    {
        _licensed = v ;
    }

    public boolean isAudio()
    {
        return _audio ;
    }

    public void setAudio( boolean v )
    {
        _audio = v ;
    }

    public int getIdleTimeout()
    {
        return _idleTimeout ;
    }

    public void setIdleTimeout( int v )
    {
        _idleTimeout = v ;
    }

    /**
     * Only the never-set state returns false; setSignPictures(false) counts as set and is written
     * out.
     */
    public boolean isSignPicturesSet()
    {
        return ( _signing != SIGNING_NOT_SET ) ;
    }

    public boolean isSignPictures()
    {
        return ( _signing == SIGNING_ON ) ;
    }

    public void setSignPictures( boolean v )
    {
        _signing = ( v ? SIGNING_ON : SIGNING_OFF ) ;
    }

    public boolean isLocalRecordSet()
    {
        return ( _localRecord != LOCALRECORD_NOT_SET ) ;
    }

    public boolean isLocalRecord()
    {
        return ( _localRecord == LOCALRECORD_ON ) ;
    }

    public void setLocalRecord( boolean v )
    {
        _localRecord = ( v ? LOCALRECORD_ON : LOCALRECORD_OFF ) ;
    }

    public Nb750FrameRateSettings getNb750FrameRateSettings()
    {
    	return this._nb750FrameRate;
    }

    /**
     * Builds a fresh struct and never edits _struct. A mergePostSettings object with a loaded
     * struct triggers merging into its post list; otherwise only this object's post is written at
     * index 0.
     */
    public StructType toStruct( SurveillanceCameraSettings mergePostSettings )
    {
        StructType struct = new StructType() ;

        // special handling for post mode
        if( ! SurveillancePostMode.DISABLED.equals( getPostMode() ) )
        {
            struct.putBool( FIELD_ENABLED, true ) ;

            // Reverses the constructor's mapping, with "info" standing in for any non-empty
            // only_on_error. A null post mode takes the enabled branch but writes neither field.
            if( SurveillancePostMode.ALERTS.equals( getPostMode() ) )
            {
                struct.setString( FIELD_ONLY_ERR, "info" ) ;
                struct.putBool( FIELD_ONLY_CHG, false ) ;
            }
            else if( SurveillancePostMode.MOTION.equals( getPostMode() ) )
            {
                struct.setString( FIELD_ONLY_ERR, "" ) ;
                struct.putBool( FIELD_ONLY_CHG, true ) ;
            }
            else if( SurveillancePostMode.MOTION_ALERTS.equals( getPostMode() ) )
            {
                struct.setString( FIELD_ONLY_ERR, "info" ) ;
                struct.putBool( FIELD_ONLY_CHG, true ) ;
            }
        }
        else
        {
            struct.putBool( FIELD_ENABLED, false ) ;
        }

        if( getMode() != null )
        {
            struct.setString( FIELD_MODE_ID, getMode().getId() ) ;
        }
        if( getRate() != null )
        {
            struct.setUInt32( FIELD_INTERVAL, getRate().getInterval() ) ;
        }
        if( getSSLMode() != null )
        {
            struct.setUInt32( FIELD_SECOPT, getSSLMode().getValue() ) ;
        }
        // These three fields are written even when never set, as 0, 0 and a null schedule.
        struct.setUInt32( FIELD_MIN_DUR, getMinimumEventDuration() ) ;
        struct.setUInt32( FIELD_ERR_RETRY, getErrorRetry() ) ;
        struct.setString( FIELD_SCHED, getSchedule() ) ;

        if (( mergePostSettings != null ) && ( mergePostSettings._struct != null ))
        {
            int index = 0;
            String temp = null;
            // loop through existing server and find one with correlator of this getCorrelator()
            PostData newPostValues = (getURL() == null)
        		? null
        		: new PostData( getURL(), getUser(), getPassword(), getCorrelator() ) ;

        	ArrayList<PostData> existingPosts = new ArrayList<PostData>() ;
        	// Existing passwords are not read back, so each existing PostData starts with a null
        	// password.
        	while( ( temp = mergePostSettings._struct.getString( FIELD_URL + index ) ) != null )
        	{
        	    existingPosts.add(
        	        new PostData(
        	            temp,
            	        mergePostSettings._struct.getString( FIELD_URL_USER + index ),
            	        null,
            	        mergePostSettings._struct.getString( FIELD_URL_CORRELATOR + index )
        	        )
    	        ) ;
        		index++;
        	}

        	// First pass: reuse the slot whose correlator equals this post's; clearing
        	// newPostValues stops any later slot from also matching.
        	if( newPostValues != null ) // looking for existing corellater
	        {
	            for( PostData pd : existingPosts )
	            {
	            	if ( ( newPostValues != null ) && pd.equals( newPostValues ) )
	            	{
	            	    pd.url = newPostValues.url ;
	            	    pd.user = newPostValues.user ;
	            	    pd.password = newPostValues.password ;
	            	    pd.correlator = newPostValues.correlator ;
	            	    newPostValues = null;
	            	}
	            }
	        }
        	// Second pass: take the first cleared slot (empty URL). With URLs "a" and "" and a new
        	// post whose correlator matches neither, the post lands at index 1.
        	if( newPostValues != null ) // looking for empty URL and fill in
	        {
	            for( PostData pd : existingPosts )
	            {
	            	if ( ( newPostValues != null ) && pd.isFree() )
	            	{
	            	    pd.url = newPostValues.url ;
	            	    pd.user = newPostValues.user ;
	            	    pd.password = newPostValues.password ;
	            	    pd.correlator = newPostValues.correlator ;
	            	    newPostValues = null;
	            	}
	            }
	        }
        	// still didn't find one so add at the end
	        if( newPostValues != null )
	        {
	            // With no matching or free slot, the post is appended at index equal to the
	            // previous slot count.
	            existingPosts.add( newPostValues ) ;
	        }

        	// update struct
	        for( int i=0; i < existingPosts.size(); i++ )
	        {
	            PostData pd = existingPosts.get( i ) ;
	            struct.setString( FIELD_URL + i, pd.url ) ;
	            struct.setString( FIELD_URL_USER + i, pd.user) ;
	            // Slots with a null password, including every existing post that was not replaced,
	            // get no password entry in the output.
	            if ( pd.password != null )
	             struct.put( FIELD_URL_PASS + i, new PasswordType(  pd.password ) ) ;
	            else
	            struct.remove( FIELD_URL_PASS + i ) ;

	            // Slots without a correlator get neither a correlator nor an is-primary field;
	            // when written, is-primary is always true.
	            if( pd.correlator != null )
	            {
	                struct.setString( FIELD_URL_CORRELATOR + i, pd.correlator ) ;
	                struct.putBool( FIELD_URL_IS_PRIMARY + i, true ) ;
	            }
	        }

	        // With no slots at all, posting is written as disabled whatever the post mode.
	        if( existingPosts.isEmpty() )
	        {
	            struct.putBool( FIELD_ENABLED, false ) ;
	        }
        }
        else
        {
	        // single post written at index 0
	        if ( null != getURL() )
	        {
	        	struct.setString( SurveillanceCameraSettings.FIELD_URL + "0", getURL() ) ;
	        	struct.setString( FIELD_URL_USER + "0", getUser() ) ;
	        	if ( getCorrelator() != null )
	        	{
	        		struct.setString( FIELD_URL_CORRELATOR + "0", getCorrelator() ) ;
	        		struct.putBool( FIELD_URL_IS_PRIMARY + 0, true ) ;
	        	}

	        	struct.put( FIELD_URL_PASS + "0", new PasswordType( getPassword() ) ) ;
	        }
	        else
	        {
	            // A null URL writes empty URL and user values at slot 0, which clears the single
	            // post.
	            struct.setString( SurveillanceCameraSettings.FIELD_URL + "0", "" ) ;
	            struct.setString( FIELD_URL_USER + "0", "" ) ;
	        	if ( getCorrelator() != null )
	        	{
	            	struct.setString( FIELD_URL_CORRELATOR + "0", "" ) ;
	        	}
	        }
        }

        if( isSignPicturesSet() )
        {
            struct.putBool( FIELD_SIGN_PICS, isSignPictures() ) ;
        }

        if( isLocalRecordSet() )
        {
            struct.putBool( FIELD_LOCALRECORD, isLocalRecord() ) ;

            // If local record is on/off, audio save setting should always follow local record
            if( isAudio() )
            {
                struct.putBool( FIELD_LOCALRECORD_AUDIO, isLocalRecord() ) ;
            }
        }

        return struct ;
    }

    @Override
    public SurveillanceCameraSettings clone()
    {
        try
        {
            // super.clone copies fields shallowly; only the password array is duplicated, so the
            // struct, mode, rate and frame-rate settings stay shared between the copies.
            SurveillanceCameraSettings settings = (SurveillanceCameraSettings) super.clone() ;

            char[] password = getPassword() ;
            if( password != null )
            {
                settings.setPassword( password.clone() ) ;
            }

            return settings ;
        }
        catch( CloneNotSupportedException e )
        {
            throw new InternalError() ;
        }
    }

    /**
     * Mutable holder for one indexed post during toStruct's merge; its fields are overwritten in
     * place when a slot is reused.
     */
    static class PostData
    {
        public String url ;
        public String user ;
        public char[] password ;
        public String correlator ;
        PostData( String url, String user, char[] password, String correlator )
        {
            this.url = url ;
            this.user = user ;
            this.password = password ;
            this.correlator = correlator ;
        }
        @Override
        public boolean equals( Object o )
        {
            if( o instanceof PostData )
            {
                PostData other = (PostData) o ;
                // Equality needs two non-null, exactly equal correlators, so a post without a
                // correlator never equals anything, not even itself; hashCode agrees because equal
                // posts share a correlator.
                return ( ( correlator != null ) && ( other.correlator != null ) && correlator.equals( other.correlator )) ;
            }
            else
            {
                return false ;
            }
        }
        @Override
        public int hashCode()
        {
            if( correlator == null ) return getClass().hashCode() ;
            else return correlator.hashCode() ;
        }
        public boolean isFree()
        {
            // Free means an empty-string URL, as left by removeCameraPost; a null URL is not free.
            return ( ( url != null ) && ( url.isEmpty() ) ) ;
        }
    }
}
