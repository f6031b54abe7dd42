/*
 * Wraps the app's default SharedPreferences in a process-wide singleton holding prayer options,
 * counters, per-file audio flags and in-app product identifiers. getInstance must come first,
 * because it stores the Context that every later read and write uses. Each getter reads its key on
 * every call and copies the result into a field, so the fields only cache the last read. Setters
 * write with commit, which stores the value before returning.
 */
package br.com.syvivik.terco.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import br.com.syvivik.terco.constants.TercoConstants;

public class TercoSettings {
    private static boolean LOADED = false;
    private static final Object MUTEX = new Object();
    private static TercoSettings mInstance;
    private boolean mAutoPray;
    private boolean mNotifyIntentions;
    private boolean mPrayReminder;
    private int mLastRequestId;
    private int mLastPrayed;
    private int mLastDay;
    private int mSendPrayAudio;
    private int mDeletePrayAudio;

    private String mInAppPremiumUser;

    private String mInAppDonor;

    private Context mContext;

    /**
     * Only the first call's Context is kept; later calls return the same instance whatever Context
     * they pass.
     */
    public static TercoSettings getInstance(Context context) {
        // The lock makes the null check and the creation one step, so two threads cannot each
        // build an instance.
        synchronized (MUTEX) {
            if(mInstance == null) {
                mInstance = new TercoSettings();
                mInstance.setmContext(context);
            }
        }
        return mInstance;
    }

    private void setmContext(Context context) {
        this.mContext = context;
    }

    /**
     * Refreshes the three boolean options and three counters in one pass, with the same defaults
     * as their getters; toString is its caller.
     */
    private void loadConfig() {
        LOADED = true;

        SharedPreferences shared_preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        mAutoPray = shared_preferences.getBoolean(TercoConstants.PREF_AUTO_PRAY, false);
        // Intention notifications default to on, unlike auto-pray and the reminder.
        mNotifyIntentions = shared_preferences.getBoolean(TercoConstants.PREF_NOTIFY_INTENTIONS, true);
        mPrayReminder = shared_preferences.getBoolean(TercoConstants.PREF_NOTIFY_REMINDER, false);

        mLastRequestId = shared_preferences.getInt(TercoConstants.PREF_LAST_REQUEST_ID, 0);
        mLastPrayed = shared_preferences.getInt(TercoConstants.PREF_LAST_PRAYED_ID, 0);
        // The day counter defaults to 1, the same value setmLastDay wraps to.
        mLastDay = shared_preferences.getInt(TercoConstants.PREF_LAST_DAY, 1);
    }

    public boolean ismAutoPray() {
        SharedPreferences shared_preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        mAutoPray = shared_preferences.getBoolean(TercoConstants.PREF_AUTO_PRAY, false);
        return mAutoPray;
    }

    public boolean ismNotifyIntentions() {
        SharedPreferences shared_preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        mNotifyIntentions = shared_preferences.getBoolean(TercoConstants.PREF_NOTIFY_INTENTIONS, true);
        return mNotifyIntentions;
    }

    public boolean ismNotifyNewComment() {
        SharedPreferences shared_preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        return shared_preferences.getBoolean(TercoConstants.PREF_NOTIFY_NEW_COMMENT, true);
    }

    /**
     * The audio file's path itself is the preference key. The result is true when nothing is
     * stored for that path.
     */
    public boolean ismUserAudioPendingToSend(String audioPath) {
        SharedPreferences shared_preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        return shared_preferences.getBoolean(audioPath, true);
    }

    /**
     * Writing false under a path makes ismUserAudioPendingToSend return false for it; a path with
     * no key written reads as true.
     */
    public void setmUserAudioPendingToSend(String audioPath, boolean pending) {
        SharedPreferences shared_preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = shared_preferences.edit();
            editor.putBoolean(audioPath, pending);
            editor.commit();
    }

    public boolean ismPrayReminder() {
        SharedPreferences shared_preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        mPrayReminder = shared_preferences.getBoolean(TercoConstants.PREF_NOTIFY_REMINDER, false);
        return mPrayReminder;
    }

    public int getmLastRequestId() {
        SharedPreferences shared_preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        mLastRequestId = shared_preferences.getInt(TercoConstants.PREF_LAST_REQUEST_ID, 0);
        return mLastRequestId;
    }

    public void setmLastRequestId(int mLastRequestId) {
        SharedPreferences shared_preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = shared_preferences.edit();
        editor.putInt(TercoConstants.PREF_LAST_REQUEST_ID, mLastRequestId);
        editor.commit();
        // The field is updated after the commit, so the cache holds what was stored.
        this.mLastRequestId = mLastRequestId;
    }

    public int getmLastPrayed() {
        SharedPreferences shared_preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        mLastPrayed = shared_preferences.getInt(TercoConstants.PREF_LAST_PRAYED_ID, 0);
        return mLastPrayed;
    }

    public void setmLastPrayed(int mLastPrayed) {
        SharedPreferences shared_preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = shared_preferences.edit();
        editor.putInt(TercoConstants.PREF_LAST_PRAYED_ID, mLastPrayed);
        editor.commit();
        this.mLastPrayed = mLastPrayed;
    }

    public int getmLastDay() {
        SharedPreferences shared_preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        mLastDay = shared_preferences.getInt(TercoConstants.PREF_LAST_DAY, 1);
        return mLastDay;
    }

    /**
     * Values above 9 wrap to 1 before storing: 10 is saved as 1, while 9 stays 9. Values of 0 or
     * below are stored unchanged. The field always equals what was written.
     */
    public void setmLastDay(int mLastDay) {
        this.mLastDay = mLastDay;
        if(mLastDay > 9) { this.mLastDay = 1; }
        SharedPreferences shared_preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = shared_preferences.edit();
        editor.putInt(TercoConstants.PREF_LAST_DAY, this.mLastDay);
        editor.commit();
    }

    public String getmInAppPremiumUser() {
        SharedPreferences shared_preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        // With nothing stored, the default identifier from InAppProducts is returned, so callers
        // get a product id even before one is saved.
        mInAppPremiumUser = shared_preferences.getString(TercoConstants.PREF_IN_APP_PREMIUM, InAppProducts.IN_APP_PREMIUM);
        return mInAppPremiumUser;
    }

    public String getmInAppDonor() {
        SharedPreferences shared_preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        mInAppDonor = shared_preferences.getString(TercoConstants.PREF_IN_APP_DONOR, InAppProducts.IN_APP_DONOR);
        return mInAppDonor;
    }

    public int getmSendPrayAudio() {
        SharedPreferences shared_preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Returns -1 when the key is absent, the same as getmDeletePrayAudio.
        mSendPrayAudio = shared_preferences.getInt(TercoConstants.PREF_SEND_PRAY_AUDIO, -1);
        return mSendPrayAudio;
    }

    public int getmDeletePrayAudio() {
        SharedPreferences shared_preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        mDeletePrayAudio = shared_preferences.getInt(TercoConstants.PREF_DELETE_PRAY_AUDIO, -1);
        return mDeletePrayAudio;
    }

    @Override
    public String toString() {
        // Reloads the cached fields first, so the string shows stored preferences rather than
        // whatever the getters last cached.
        loadConfig();

        return "{, Auto=" + mAutoPray
                + ", Intent=" + mNotifyIntentions
                + ", Remind=" + mPrayReminder + "}";
    }
}
