/*
 * Process-wide holder for app preferences, backed by the default SharedPreferences. getInstance
 * returns the one instance created by the lazy holder, gives it the caller's context on every
 * call, and loads the stored values only on the first call. Most getters read their preference
 * again on each call and keep the result in a field; setters commit synchronously and then update
 * the field. The app id and version are read only at load time. addConfig lets server-sent name,
 * value and type entries write any preference key.
 */
package br.com.syvivik.general.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

import br.com.syvivik.general.model.ConfigJSonModel;
import br.com.syvivik.general.network.NetworkConstants;
import br.com.syvivik.terco.model.AppId;

import java.util.Calendar;

import static br.com.syvivik.general.settings.SettingsConstants.*;

public class Settings {

    /**
     * Static and set at the start of loadConfig, so the initial load runs once per process even if
     * the version lookup fails.
     */
    private static boolean LOADED;
    /**
     * Replaced by each getInstance caller; every later preference access uses the most recent
     * caller's context.
     */
    private Context mContext;
    private boolean mEnableSound;
    private boolean mKeepScreenOn;
    private boolean mDonor;
    private boolean mPremiumUser;
    private boolean mLegacy;
    /**
     * The app id and version are assigned only in loadConfig and are never refreshed by their
     * getters.
     */
    private int mApp;
    private int mAppVersion;
    private String mServerURL;
    private long mLastAccess;

    public static Settings getInstance(Context pContext) {
        // The context must be set before the load check because loadConfig reads preferences and
        // package info through it.
        ConfigHolder.mSettings.setmContext(pContext);
        if (!LOADED) {
            ConfigHolder.mSettings.loadConfig();
        }
        return ConfigHolder.mSettings;
    }

    private void setmContext(Context pContext) {
        this.mContext = pContext;
    }

    private void loadConfig() {
        LOADED = true;
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        mEnableSound = mSharedPreferences.getBoolean(SettingsConstants.PREF_ENABLE_SOUND, false);
        mKeepScreenOn = mSharedPreferences.getBoolean(SettingsConstants.PREF_KEEP_SCREEN_ON, false);
        mDonor = mSharedPreferences.getBoolean(PREF_DONOR, false);
        mPremiumUser = mSharedPreferences.getBoolean(PREF_PREMIUM_USER, false);
        mLegacy = mSharedPreferences.getBoolean(PREF_LEGACY, false);
        mApp = AppId.APP_ID;
        // Stays 0 when the package lookup throws.
        mAppVersion = 0;

        try {
            mAppVersion = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException lE) {
            lE.printStackTrace();
        }

    }

    public void addConfig(ConfigJSonModel pConfig) {
        String mValue = pConfig.getValue();
        String mPref = pConfig.getName();
        // Both the name and the value must be non-empty. Type 0 stores a boolean, where any text
        // other than "true" in any case gives false. Type 1 stores an int, and a non-numeric value
        // throws inside the try so nothing is committed. Every other type stores the raw string.
        // For example, name "x", value "12", type 1 stores the int 12.
        if (!mValue.isEmpty() && !mPref.isEmpty()) {
            SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
            SharedPreferences.Editor mPrefsEditor = mSharedPreferences.edit();
            try {
                switch (pConfig.getType()) {
                    case 0:
                        mPrefsEditor.putBoolean(mPref,
                                Boolean.parseBoolean(mValue));
                        break;
                    case 1:
                        mPrefsEditor.putInt(mPref, Integer.parseInt(mValue));
                        break;
                    default:
                        mPrefsEditor.putString(mPref, mValue);
                        break;
                }
                // The key can be any name, including those in SettingsConstants, so a server
                // config can overwrite local settings such as the server URL.
                mPrefsEditor.commit();
            } catch (Exception lE) {
            }
        }
    }

    public boolean ismEnableSound() {
        // Read again on each call, so a value written by addConfig is seen at once; the field only
        // holds the last value read.
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        mEnableSound = mSharedPreferences.getBoolean(SettingsConstants.PREF_ENABLE_SOUND, false);
        return mEnableSound;
    }

    public void setEnableSound(boolean pEnableSound) {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor mPrefsEditor = mSharedPreferences.edit();
        mPrefsEditor.putBoolean(SettingsConstants.PREF_ENABLE_SOUND, pEnableSound);
        // commit writes synchronously before the field is updated, so a failed write still leaves
        // the field holding the new value.
        mPrefsEditor.commit();

        this.mEnableSound = pEnableSound;
    }

    public boolean ismKeepScreenOn() {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        mKeepScreenOn = mSharedPreferences.getBoolean(SettingsConstants.PREF_KEEP_SCREEN_ON, false);
        return mKeepScreenOn;
    }

    public boolean ismDonor() {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        mDonor = mSharedPreferences.getBoolean(PREF_DONOR, false);
        return mDonor;
    }

    public void setDonor(boolean pDonor) {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor mPrefsEditor = mSharedPreferences.edit();
        mPrefsEditor.putBoolean(PREF_DONOR, pDonor);
        mPrefsEditor.commit();

        this.mDonor = pDonor;
    }

    public boolean ismPremiumUser() {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        mPremiumUser = mSharedPreferences.getBoolean(PREF_PREMIUM_USER, false);
        return mPremiumUser;
    }

    public void setPremiumUser(boolean pPremiumUser) {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor mPrefsEditor = mSharedPreferences.edit();
        mPrefsEditor.putBoolean(PREF_PREMIUM_USER, pPremiumUser);
        mPrefsEditor.commit();

        this.mPremiumUser = pPremiumUser;
    }

    public boolean ismLegacy() {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        mLegacy = mSharedPreferences.getBoolean(PREF_LEGACY, false);
        return mLegacy;
    }

    public void setmLegacy(boolean pmLegacy) {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor mPrefsEditor = mSharedPreferences.edit();
        mPrefsEditor.putBoolean(PREF_LEGACY, pmLegacy);
        mPrefsEditor.commit();

        this.mLegacy = pmLegacy;
    }

    public int getmApp() {
        return mApp;
    }

    public int getmAppVersion() {
        return mAppVersion;
    }

    public String getmServerURL() {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        try {
            // getString throws ClassCastException when the key holds another type, for example an
            // int written by addConfig with type 1; the catch then stores and returns the default
            // URL.
            mServerURL = mSharedPreferences.getString(PREF_SYVIVIK_URL, NetworkConstants.DEFAULT_SYVIVIK_URL);
        } catch (Exception lE) {
            setmServerURL(NetworkConstants.DEFAULT_SYVIVIK_URL);
        }
        return mServerURL;
    }

    public void setmServerURL(String pServerURL) {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor mPrefsEditor = mSharedPreferences.edit();
        mPrefsEditor.putString(PREF_SYVIVIK_URL, pServerURL);
        mPrefsEditor.commit();

        this.mServerURL = pServerURL;
    }

    /**
     * Writes the default URL to preferences, replacing any value the server sent.
     */
    public void resetDefaultURL() {
        setmServerURL(NetworkConstants.DEFAULT_SYVIVIK_URL);
    }

    public long getmLastAccess() {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Defaults to the current time, so with nothing stored the caller sees no time elapsed.
        mLastAccess = mSharedPreferences.getLong(PREF_LAST_ACCESS, Calendar.getInstance().getTimeInMillis());
        return mLastAccess;
    }

    /**
     * Records the current time; the getter reads it back.
     */
    public void setmLastAccess() {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor mPrefsEditor = mSharedPreferences.edit();
        mPrefsEditor.putLong(PREF_LAST_ACCESS, Calendar.getInstance().getTimeInMillis());
        mPrefsEditor.commit();
    }

    public int getmAvailableVersion() {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Returns -1 when nothing is stored under this key; addConfig with type 1 is one shown way
        // an int can be written here.
        return mSharedPreferences.getInt(PREF_AVAILABLE_VERSION_URL, -1);
    }

    public boolean isAppUsed() {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Returns true when the flag has never been written.
        return mSharedPreferences.getBoolean(PREFS_APPUSED, true);
    }

    public void setAppUsed(boolean pAppUsed) {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor mPrefsEditor = mSharedPreferences.edit();
        mPrefsEditor.putBoolean(PREFS_APPUSED, pAppUsed);
        mPrefsEditor.commit();
    }

    public int getInterval() {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Returns 1 when no interval has been stored.
        return mSharedPreferences.getInt(PREFS_INTERVAL, 1);
    }

    public void setInterval(int pInterval) {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor mPrefsEditor = mSharedPreferences.edit();
        mPrefsEditor.putInt(PREFS_INTERVAL, pInterval);
        mPrefsEditor.commit();
    }

    public int getUsageCount() {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        return mSharedPreferences.getInt(PREFS_USAGE_COUNT, 0);
    }

    public void incUsageCount() {
        // Reads the current count, which is 0 when unset, adds one and commits the result; past
        // Integer.MAX_VALUE the int wraps to a negative value.
        int mUsage = getUsageCount();
        mUsage++;
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor mPrefsEditor = mSharedPreferences.edit();
        mPrefsEditor.putInt(PREFS_USAGE_COUNT, mUsage);
        mPrefsEditor.commit();
    }

    @NonNull
    @Override
    public String toString() {
        // Calls loadConfig again, so every field, including the app version, is refreshed before
        // formatting. The RemAds label prints the donor flag, and the Donor label prints the
        // premium flag.
        loadConfig();
        return ("{Sound=" + this.mEnableSound + ", Screen=" + this.mKeepScreenOn + ", RemAds=" + this.mDonor + ", Donor=" + this.mPremiumUser + ", Legacy=" + this.mLegacy + ", Ver=" + this.mAppVersion + '}');
    }

    /**
     * Java initializes the holder class on its first access, which creates exactly one Settings
     * instance even when threads race.
     */
    private static class ConfigHolder {
        public static Settings mSettings = new Settings();
    }
}
