/*
 * Holds the string keys AppUser uses: the PREF_ names key the user's profile entries in the
 * default SharedPreferences, and the HTTP_PARAM_ names are the request parameter names sent to the
 * server.
 */
package br.com.syvivik.general.model;

public class AppUserConstants {

    public static final String PREF_USER_NAME = "pref_user_name";
    public static final String PREF_USER_EMAIL = "pref_user_email";
    public static final String PREF_USER_CITY  = "pref_user_city";
    public static final String PREF_USER_GENDER = "pref_user_gender";
    public static final String PREF_USER_BIRTHDAY_DAY = "pref_user_birthday_day";
    public static final String PREF_USER_BIRTHDAY_MONTH = "pref_user_birthday_month";
    public static final String PREF_USER_BIRTHDAY_YEAR = "pref_user_birthday_year";
    public static final String PREF_USER_ID    = "pref_user_id";

    /**
     * Changing any value here changes what the server receives, or leaves values already stored on
     * the device under the old key unread.
     */
    public static final String HTTP_PARAM_USER_ID   = "user_id";
    public static final String HTTP_PARAM_USER_NAME = "name";
    public static final String HTTP_PARAM_USER_EMAIL = "email";
    public static final String HTTP_PARAM_USER_CITY = "city";
    public static final String HTTP_PARAM_USER_GENDER = "gender";
    public static final String HTTP_PARAM_USER_LANGUAGE = "location";
    public static final String HTTP_PARAM_USER_OTHER_EMAIL = "other_emails";
}
