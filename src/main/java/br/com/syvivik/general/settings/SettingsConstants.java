/*
 * String keys for the default SharedPreferences and HTTP parameter names for the app's settings
 * fields.
 */
package br.com.syvivik.general.settings;

public class SettingsConstants {
    /**
     * Values are stored under these exact strings, so changing a key leaves the earlier value
     * unread and the getter falls back to its default.
     */
    public static final String PREF_AVAILABLE_VERSION_URL = "pref_av_version";
    public static final String PREF_SYVIVIK_URL = "pref_syvivik_url_nova";
    public static final String PREF_ENABLE_SOUND = "pref_sound_enabled";
    public static final String PREF_DONOR = "pref_donor_1";
    public static final String PREF_PREMIUM_USER = "pref_premium_1";
    public static final String PREF_LEGACY = "pref_legacy";
    public static final String PREF_KEEP_SCREEN_ON = "pref_keep_screen";
    public static final String PREFS_APPUSED = "prefs_appused";
    public static final String PREFS_INTERVAL = "prefs_interval";
    public static final String PREFS_USAGE_COUNT = "prefs_usage_count";
    public static final String PREF_LAST_ACCESS = "pref_last_access";

    /**
     * "donor" and "legacy" equal the values of HTTPConstants.HTTP_POST_DONOR and HTTP_POST_LEGACY.
     */
    public static final String HTTP_PARAM_SETTINGS_APP_ID = "app_id";
    public static final String HTTP_PARAM_SETTINGS_APP_VERSION = "app_version";
    public static final String HTTP_PARAM_SETTINGS_APP_DONOR = "donor";
    public static final String HTTP_PARAM_SETTINGS_APP_REMOVE_ADS = "remove_ads";
    public static final String HTTP_PARAM_SETTINGS_APP_LEGACY = "legacy";
}
