/*
 * Constant key names for stored login, profile and location values, shared so that writers and
 * readers of the preference store use identical strings; PreferencesUtils reads and writes
 * KEY_PHONE_NO and IS_LOGIN itself.
 */
package com.jalvono.blooddonate.prefrences;

public class PrefEntity {

    public static final String LOGIN_PRF_NAME = "LoginData";
    /**
     * KEY_PHONE_NO and PHONE_NO below share the string "phoneNo", so they address the same stored
     * entry, and a write through either one replaces what the other reads.
     */
    public static final String KEY_PHONE_NO = "phoneNo";
    public static final String IS_LOGIN = "IsLoggedIn";
    public static final String USER_PROFILE="userProfile";

    public static final String CHANGE_CITY_NAME = "changeCityName";
    public static final String CITY_ID= "cityId";
    public static final String PHONE_NO = "phoneNo";
    public static final String PASSWORD = "password";
    public static final String NAME = "userName";
    public static final String USER_ID = "userId";
    public static final String BLOOD_GROUP= "bloodGroup";
    public static final String AGE = "age";
    public static final String IS_LAST_DONATE = "isLastDonate";
    public static final String LAST_DONATE_DATE = "lastDonateDate";
    public static final String CITY = "city";
    public static final String STATE = "state";
    public static final String COUNTRY = "country";
    public static final String STATE_ID = "stateId";
    public static final String COUNTRY_ID = "countryId";
    public static final String COUNTRY_CODE = "countryCode";



}
