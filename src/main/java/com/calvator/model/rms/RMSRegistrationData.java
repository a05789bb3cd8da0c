/*
 * Holds registration details as named slots of one labeled persistent record: company and location
 * address, time zone, contact person and phone, login details, GUID values and several status
 * flags. Each getter and setter maps one slot directly with no validation. The exception is the
 * password, which goes through TEA.hideMe before it is stored and through TEA.showMe when it is
 * read. The registeringAssets flag is a plain field outside the slots, with synchronized
 * accessors.
 */
package com.calvator.model.rms;

import com.obmenix.isxc.util.TEA;
import com.obmenix.varlib.VarUtils;
import com.obmenix.varlib.impl.LabeledPersistentImpl;

public class RMSRegistrationData extends LabeledPersistentImpl {
	
	/**
	 * If instances are serialized, changing this value makes earlier serialized forms fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -2339429111807757383L;
	public static final String CLASS_PATH = "/nbRMSRegistrationData";
	public static final String SLOT_COMPANY_NAME = "company_name";
	public static final String SLOT_COMPANY_PHONE = "company_phone";
	public static final String SLOT_LOCATION_NAME = "location_name";
	public static final String SLOT_ADDRESS_1 = "address_1";
	public static final String SLOT_ADDRESS_2 = "address_2";
	public static final String SLOT_MUNICIPALITY = "municipality";
	public static final String SLOT_REGION = "region";
	public static final String SLOT_POSTAL_CODE = "postal_code";
	public static final String SLOT_COUNTRY_CODE = "country_code";
	public static final String SLOT_TIME_ZONE = "time_zone";
	public static final String SLOT_FIRST_NAME = "first_name";
	public static final String SLOT_LAST_NAME = "last_name";
	public static final String SLOT_PASSWORD_HINT = "password_hint";
	public static final String SLOT_ROLE = "role";
	public static final String SLOT_ACTIVE = "active";
	public static final String SLOT_PROFILE_OWNER = "profile_owner";
	public static final String SLOT_TITLE = "title";
	public static final String SLOT_CONTACT_NUMBER = "contact_number";
	public static final String SLOT_CONTACT_NUMBER_TYPE = "contact_number_type";
	public static final String SLOT_LOGIN_GUID = "login_guid";
	public static final String SLOT_LOCATION_GUID = "location_guid";
	public static final String SLOT_CONTACT_GUID = "contact_guid";
	public static final String SLOT_PHONE_GUID = "phone_guid";
	public static final String SLOT_ENABLED = "enbled";
	public static final String SLOT_SUBMIT = "submit";
	public static final String SLOT_RMS_API_DEV = "rms_api_dev";
	public static final String SLOT_EMAIL = "email";
	public static final String SLOT_PASSWORD = "password";
	public static final String SLOT_USER_NAME = "user_name";
	public static final String SLOT_ISXC_ASSET_REGISTERED = "isxc_asset_registered";
	public static final String SLOT_ISXC_DEVICE_REGISTERED = "isxc_device_registered";
	// this is runtime help variable showing that it is being registered
	public boolean registeringAssets = false;
	
	/**
	 * The id is a fixed string, so every instance carries the same id.
	 */
	public RMSRegistrationData() {
		setClassPath( CLASS_PATH );
		setId( "nbRMSRegistrationData" );
		setValue( VarUtils.makeUInt32( 0L ) );
		// Submit and enabled start false explicitly, so both slots hold a value from construction
		// rather than relying on what getBool returns for an unset slot.
		setSubmit( false );
		setEnabled( false );
	}
	
	/**
	 * Boolean slots use getBool and putBool; the string slots below use getString and putString
	 * and store the value as given.
	 */
	public boolean getActive() {
		return getBool( SLOT_ACTIVE );
	}
	public void setActive( boolean active ) {
		putBool( SLOT_ACTIVE, active );
	}
	public String getAddress1() {
		return getString( SLOT_ADDRESS_1 );
	}
	public void setAddress1( String address1 ) {
		putString( SLOT_ADDRESS_1, address1 );
	}
	public String getAddress2() {
		return getString( SLOT_ADDRESS_2 );
	}
	public void setAddress2( String address2 ) {
		putString( SLOT_ADDRESS_2, address2 );
	}
	public String getCompanyName() {
		return getString( SLOT_COMPANY_NAME );
	}
	public void setCompanyName( String companyName ) {
		putString( SLOT_COMPANY_NAME, companyName );
	}
	public String getCompanyPhone() {
		return getString( SLOT_COMPANY_PHONE );
	}
	public void setCompanyPhone( String companyPhone ) {
		putString( SLOT_COMPANY_PHONE, companyPhone );
	}
	/**
	 * GUID values are stored as ordinary strings; nothing here checks their format.
	 */
	public String getContactGUID() {
		return getString( SLOT_CONTACT_GUID );
	}
	public void setContactGUID( String contactGUID ) {
		putString( SLOT_CONTACT_GUID, contactGUID );
	}
	public String getContactNumber() {
		return getString( SLOT_CONTACT_NUMBER );
	}
	public void setContactNumber( String contactNumber ) {
		putString( SLOT_CONTACT_NUMBER, contactNumber );
	}
	public String getContactNumberType() {
		return getString( SLOT_CONTACT_NUMBER_TYPE );
	}
	public void setContactNumberType( String contactNumberType ) {
		putString( SLOT_CONTACT_NUMBER_TYPE, contactNumberType );
	}
	public String getCountryCode() {
		return getString( SLOT_COUNTRY_CODE );
	}
	public void setCountryCode( String countryCode ) {
		putString( SLOT_COUNTRY_CODE, countryCode );
	}
	public String getEmailAddress() {
		return getString( SLOT_EMAIL );
	}
	public void setEmailAddress( String emailAddress ) {
		putString( SLOT_EMAIL, emailAddress );
	}
	/**
	 * Reads the slot named by SLOT_ENABLED, which the constructor sets to false.
	 */
	public boolean getEnabled() {
		return getBool( SLOT_ENABLED );
	}
	public void setEnabled( boolean enabled ) {
		putBool( SLOT_ENABLED, enabled );
	}
	public String getFirstName() {
		return getString( SLOT_FIRST_NAME );
	}
	public void setFirstName( String firstName ) {
		putString( SLOT_FIRST_NAME, firstName );
	}
	public String getLastName() {
		return getString( SLOT_LAST_NAME );
	}
	public void setLastName( String lastName ) {
		putString( SLOT_LAST_NAME, lastName );
	}
	public String getLocationGUID() {
		return getString( SLOT_LOCATION_GUID );
	}
	public void setLocationGUID( String locationGUID ) {
		putString( SLOT_LOCATION_GUID, locationGUID );
	}
	public String getLocationName() {
		return getString( SLOT_LOCATION_NAME );
	}
	public void setLocationName( String locationName ) {
		putString( SLOT_LOCATION_NAME, locationName );
	}
	public String getLoginGUID() {
		return getString( SLOT_LOGIN_GUID );
	}
	public void setLoginGUID( String loginGUID ) {
		putString( SLOT_LOGIN_GUID, loginGUID );
	}
	public String getMunicipality() {
		return getString( SLOT_MUNICIPALITY );
	}
	public void setMunicipality( String municipality ) {
		putString( SLOT_MUNICIPALITY, municipality );
	}
	/**
	 * Applies TEA.showMe to the raw slot text; reading the slot directly with getString yields the
	 * TEA.hideMe form instead.
	 */
	public String getPassword() {
		return TEA.showMe( getString( SLOT_PASSWORD ) );
	}
	/**
	 * The slot stores the result of TEA.hideMe on the argument, not the argument itself, so read
	 * it back through getPassword.
	 */
	public void setPassword( String password ) {
		putString( SLOT_PASSWORD, TEA.hideMe( password ) );
	}
	/**
	 * The hint is stored as given, without the TEA step used for the password.
	 */
	public String getPasswordHint() {
		return getString( SLOT_PASSWORD_HINT );
	}
	public void setPasswordHint( String passwordHint ) {
		putString( SLOT_PASSWORD_HINT, passwordHint );
	}
	public String getPhoneGUID() {
		return getString( SLOT_PHONE_GUID );
	}
	public void setPhoneGUID( String phoneGUID ) {
		putString( SLOT_PHONE_GUID, phoneGUID );
	}
	public String getPostalCode() {
		return getString( SLOT_POSTAL_CODE );
	}
	public void setPostalCode( String postalCode ) {
		putString( SLOT_POSTAL_CODE, postalCode );
	}
	/**
	 * Its value before any set depends on what getBool returns for an unset slot.
	 */
	public boolean getProfileOwner() {
		return getBool( SLOT_PROFILE_OWNER );
	}
	public void setProfileOwner( boolean profileOwner ) {
		putBool( SLOT_PROFILE_OWNER, profileOwner );
	}
	public String getRegion() {
		return getString( SLOT_REGION );
	}
	public void setRegion( String region ) {
		putString( SLOT_REGION, region );
	}
	/**
	 * Stored as a boolean slot like the other flags; nothing in this class reads it to change
	 * behavior.
	 */
	public boolean getRMSAPIDev() {
		return getBool( SLOT_RMS_API_DEV );
	}
	public void setRMSAPIDev( boolean rmsAPIDev ) {
		putBool( SLOT_RMS_API_DEV, rmsAPIDev );
	}
	public String getRole() {
		return getString( SLOT_ROLE );
	}
	public void setRole( String role ) {
		putString( SLOT_ROLE, role );
	}
	/**
	 * Starts false from the constructor, like the enabled flag.
	 */
	public boolean getSubmit() {
		return getBool( SLOT_SUBMIT );
	}
	public void setSubmit( boolean submit ) {
		putBool( SLOT_SUBMIT, submit );
	}
	public String getTimeZone() {
		return getString( SLOT_TIME_ZONE );
	}
	public void setTimeZone( String timeZone ) {
		putString( SLOT_TIME_ZONE, timeZone );
	}
	public String getTitle() {
		return getString( SLOT_TITLE );
	}
	public void setTitle( String title ) {
		putString( SLOT_TITLE, title );
	}
	/**
	 * User name, like email, is stored plain; only the password gets the TEA step.
	 */
	public String getUserName() {
		return getString( SLOT_USER_NAME );
	}
	public void setUserName( String userName ) {
		putString( SLOT_USER_NAME, userName );
	}
	/**
	 * These two flags are independent slots; setting one does not change the other.
	 */
	public boolean getISXCAssetRegistered() {
		return getBool( SLOT_ISXC_ASSET_REGISTERED );
	}
	public void setISXCAssetRegistered( boolean isxcAssetRegistered ) {
		putBool( SLOT_ISXC_ASSET_REGISTERED, isxcAssetRegistered );
	}
	public boolean getISXCDeviceRegistered() {
		return getBool( SLOT_ISXC_DEVICE_REGISTERED );
	}
	public void setISXCDeviceRegistered( boolean isxcDeviceRegistered ) {
		putBool( SLOT_ISXC_DEVICE_REGISTERED, isxcDeviceRegistered );
	}
	
	/**
	 * Synchronizes on this object so a value set through setRegisteringAssets on one thread is
	 * seen by a reader on another; direct use of the public field skips that lock.
	 */
	public synchronized boolean getRegisteringAssets() {
		return registeringAssets;
	}
	
	/**
	 * Changes only the runtime field, not any slot, so the value is not among the record's stored
	 * slots.
	 */
	public synchronized void setRegisteringAssets( boolean value ) {
		this.registeringAssets = value;
	}
}
