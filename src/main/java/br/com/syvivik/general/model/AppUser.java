/*
 * Keeps one process-wide profile of the app user, mirrored in the default SharedPreferences and
 * kept in step with a server. getInstance hands out the shared object, replaces its Context on
 * every call, and reads the stored fields only the first time; if no user id was stored, it asks
 * the server to find the user. Most setters write one preference and then the field, so they need
 * the Context that getInstance sets. saveUser stores the profile in preferences and posts it with
 * app settings through HttpTask, and onHttpTaskResult reads the XML reply to store the returned id
 * and report success or failure to the listener.
 */
package br.com.syvivik.general.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import br.com.syvivik.general.network.HttpTask;
import br.com.syvivik.general.network.NetworkConstants;
import br.com.syvivik.general.network.ServerTask;
import br.com.syvivik.general.settings.Settings;
import br.com.syvivik.general.settings.SettingsConstants;
import br.com.syvivik.general.util.MMXmlParser;
import br.com.syvivik.general.util.XmlRequest;
import br.com.syvivik.general.util.XmlRequestItem;

import com.google.gson.Gson;

import java.util.Locale;

public class AppUser implements HttpTask.HttpTaskListener {

    /**
     * Static, so preferences are read once per process; it is set inside loadUser before any
     * server lookup starts, so later getInstance calls skip reloading even while that lookup is
     * pending.
     */
    private static boolean LOADED = false;

    private Context mContext;

    private int mUserId;
    private String mName;
    private String mEmail;
    private String mCity;
    private String mOtherEmails;
    private int mGender;

    private int mBirthdayDay;
    private int mBirthdayMonth;
    private int mBirthdayYear;

    private AppUserListener mListener;
    private Settings mSettings;

    /**
     * Holder idiom: the JVM initializes this nested class, and with it the shared AppUser, on
     * first access to mUser, and class-loading rules make that happen only once.
     */
    private static class UserHolder {
        public static AppUser mUser = new AppUser();
    }

    /**
     * Each call replaces the stored Context with the caller's, so setters and network tasks
     * afterward use whichever Context was passed last.
     */
    public static AppUser getInstance(Context context) {
        UserHolder.mUser.setmContext(context);
        if (!LOADED) {
            UserHolder.mUser.loadUser();
        }
        return UserHolder.mUser;
    }

    private void setmContext(Context context) {
        this.mContext = context;
    }

    public int getmUserId() {
        return mUserId;
    }

    /**
     * This setter and the others like it commit to preferences first and then update the field;
     * commit writes synchronously, so the value is stored when the call returns.
     */
    public void setmUserId(int mUserId) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt(AppUserConstants.PREF_USER_ID, mUserId);
        editor.commit();
        this.mUserId = mUserId;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString(AppUserConstants.PREF_USER_NAME, mName);
        editor.commit();
        this.mName = mName;
    }

    public String getmEmail() {
        return mEmail;
    }

    public void setmEmail(String mEmail) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString(AppUserConstants.PREF_USER_EMAIL, mEmail);
        editor.commit();
        this.mEmail = mEmail;
    }

    public String getmCity() {
        return mCity;
    }

    public void setmCity(String mCity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString(AppUserConstants.PREF_USER_CITY, mCity);
        editor.commit();
        this.mCity = mCity;
    }

    public String getmLanguage() {
        return Locale.getDefault().getLanguage().toLowerCase();
    }

    /**
     * Returns a lowercase two-letter ISO country code, or null. The SIM country is tried first,
     * and the network country only on non-CDMA phones; for example, a SIM reporting "BR" yields
     * "br". Any exception is swallowed and also gives null.
     */
    public String getmCountry() {
        try {
            TelephonyManager t = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

            // Get Country by SIM Card
            String toReturn = t.getSimCountryIso();

            if (toReturn != null && toReturn.length() == 2) {
                return toReturn.toLowerCase(Locale.US);
            }

            // Skip the network check on CDMA phones
            if (t.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                // Check by network country code
                String networkCode = t.getNetworkCountryIso();

                if (networkCode != null && networkCode.length() == 2) {
                    return networkCode.toLowerCase(Locale.US);
                }
            }
        } catch (Exception e) {
        }

        // Couldn't find the country by SIM or network
        return null;
    }

    public String getmOtherEmails() {
        return mOtherEmails;
    }

    /**
     * Unlike the other setters, this one keeps the value in memory only; saveUser sends it, but it
     * is not written to preferences.
     */
    public void setmOtherEmails(String mOtherEmails) {
        this.mOtherEmails = mOtherEmails;
    }

    public int getmGender() {
        return mGender;
    }

    public void setmGender(int mGender) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt(AppUserConstants.PREF_USER_GENDER, mGender);
        editor.commit();
        this.mGender = mGender;
    }

    public int getmBirthdayDay() {
        return mBirthdayDay;
    }

    public int getmBirthdayMonth() {
        return mBirthdayMonth;
    }

    public int getmBirthdayYear() {
        return mBirthdayYear;
    }

    public void setmBirthday(int year, int month, int day) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt(AppUserConstants.PREF_USER_BIRTHDAY_DAY, day);
        editor.putInt(AppUserConstants.PREF_USER_BIRTHDAY_MONTH, month);
        editor.putInt(AppUserConstants.PREF_USER_BIRTHDAY_YEAR, year);
        editor.commit();
        this.mBirthdayDay = day;
        this.mBirthdayMonth = month;
        this.mBirthdayYear = year;
    }

    /**
     * Defaults when nothing is stored are empty strings for name, city and email, gender 0,
     * birthday 1/1/1969 and user id 0, which hasUserAccount treats as having no account.
     */
    private void loadUser() {
        //Load from SharedPreferences
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);

        mName = prefs.getString(AppUserConstants.PREF_USER_NAME, "");
        mCity = prefs.getString(AppUserConstants.PREF_USER_CITY, "");
        mEmail = prefs.getString(AppUserConstants.PREF_USER_EMAIL, "");
        mGender = prefs.getInt(AppUserConstants.PREF_USER_GENDER, 0);
        mBirthdayDay = prefs.getInt(AppUserConstants.PREF_USER_BIRTHDAY_DAY, 1);
        mBirthdayMonth = prefs.getInt(AppUserConstants.PREF_USER_BIRTHDAY_MONTH, 1);
        mBirthdayYear = prefs.getInt(AppUserConstants.PREF_USER_BIRTHDAY_YEAR, 1969);
        mUserId = prefs.getInt(AppUserConstants.PREF_USER_ID, 0);

        LOADED = true;

        //Load from Server
        if (mUserId == 0) {
            // A zero id, including the first-run default, triggers a server lookup whose reply is
            // applied through the setters, so it is persisted as well.
            searchUser();
        }
    }

    private void searchUser() {
        // On success the reply is parsed as JSON into UserJSonModel, and id, name, city and gender
        // go through the setters, so each is also committed to preferences. A failed execution
        // leaves the fields unchanged.
        ServerTask task = new ServerTask(mContext, new ServerTask.SendMessageListener() {
            @Override
            public void onExecutionFinished(boolean execution, String messages) {
                if (execution) {
                    Gson gson = new Gson();

                    UserJSonModel userJSonModel = gson.fromJson(messages, UserJSonModel.class);

                    setmUserId(userJSonModel.getUsr_id());
                    setmName(userJSonModel.getUsr_name());
                    setmCity(userJSonModel.getUsr_city());
                    setmGender(userJSonModel.getUsr_gender());
                }
            }
        }, Settings.getInstance(mContext).getmServerURL() + NetworkConstants.ACTION_PHP);
        task.searchUserAsync();
    }

    /**
     * Stores id, name, city and gender in preferences (not email or birthday), then posts the
     * profile, the language, the other emails and the app settings to url. The listener is kept in
     * mListener and is called from onHttpTaskResult only for account replies.
     */
    public void saveUser(AppUserListener listener, String url) {
        mListener = listener;

        //First Save on SharedPreference
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt(AppUserConstants.PREF_USER_ID, mUserId);
        editor.putString(AppUserConstants.PREF_USER_NAME, mName);
        editor.putString(AppUserConstants.PREF_USER_CITY, mCity);
        editor.putInt(AppUserConstants.PREF_USER_GENDER, mGender);
        editor.commit();

        //Then Save on Server
        HttpTask task = new HttpTask(url, true, this);
        task.addParameters(AppUserConstants.HTTP_PARAM_USER_NAME, mName);
        task.addParameters(AppUserConstants.HTTP_PARAM_USER_EMAIL, mEmail);
        task.addParameters(AppUserConstants.HTTP_PARAM_USER_CITY, mCity);
        // Numbers go as text, so gender 2 becomes "2"; the settings flags below become "1" or "0".
        task.addParameters(AppUserConstants.HTTP_PARAM_USER_GENDER, "" + mGender);

        //Metada about user
        task.addParameters(AppUserConstants.HTTP_PARAM_USER_LANGUAGE, Locale.getDefault().getLanguage());

        //Metada about user
        task.addParameters(AppUserConstants.HTTP_PARAM_USER_OTHER_EMAIL, mOtherEmails);

        mSettings = Settings.getInstance(mContext);
        task.addParameters(SettingsConstants.HTTP_PARAM_SETTINGS_APP_ID, "" + mSettings.getmApp());
        task.addParameters(SettingsConstants.HTTP_PARAM_SETTINGS_APP_VERSION, "" + mSettings.getmAppVersion());
        task.addParameters(SettingsConstants.HTTP_PARAM_SETTINGS_APP_REMOVE_ADS, mSettings.ismDonor() ? "1" : "0");
        task.addParameters(SettingsConstants.HTTP_PARAM_SETTINGS_APP_DONOR, mSettings.ismPremiumUser() ? "1" : "0");
        task.addParameters(SettingsConstants.HTTP_PARAM_SETTINGS_APP_LEGACY, mSettings.ismLegacy() ? "1" : "0");

        //Execute
        task.execute();
    }

    public boolean hasUserAccount() {
        return mUserId != 0;
    }


    /**
     * The server URL and app settings in the reply are applied whenever parsing succeeds, even if
     * the request itself failed. The listener hears nothing if parsing fails, the request is
     * missing or the result is not success.
     */
    @Override
    public void onHttpTaskResult(String result) {
        MMXmlParser parser = new MMXmlParser();

        if (parser.parse(result)) {
            Settings.getInstance(mContext).setmServerURL(parser.getServerName());

            parser.setAppSettings(mContext);

            XmlRequest request = parser.getRequest();
            if (request != null) {
                if (NetworkConstants.XML_REQUEST_RESULT_SUCCESS.equals(request.getRequestResult())) {
                    if (NetworkConstants.XML_USER_ACCOUNT_REQUEST_TYPE.equals(request.getRequestType())) {
                        // The first account item sets the id and reports true, but only when a
                        // listener is registered; without one the loop continues, so a later
                        // account item sets the id again. If no item matches, the listener hears
                        // false. A non-numeric id makes Integer.parseInt throw
                        // NumberFormatException, which is not caught here.
                        for (XmlRequestItem item : request.getRequestItems()) {
                            //Search for Account
                            if (NetworkConstants.XML_USER_ACCOUNT_ITEM_TYPE.equals(item.getType())) {
                                setmUserId(Integer.parseInt((String) item.getData().get(NetworkConstants.XML_USER_ACCOUNT_ITEM_DATA_USER_ID)));

                                if (mListener != null) {
                                    mListener.onExecutionFinished(true);
                                    return;
                                }
                            }
                        }
                        if (mListener != null) {
                            mListener.onExecutionFinished(false);
                        }
                    } else if (NetworkConstants.XML_SEARCH_ACCOUNT_REQUEST_TYPE.equals(request.getRequestType())) {
                        // Search replies fill id, name and city from the first matching item and
                        // never call the listener.
                        for (XmlRequestItem item : request.getRequestItems()) {
                            //Search for Account
                            if (NetworkConstants.XML_SEARCH_ACCOUNT_ITEM_TYPE.equals(item.getType())) {
                                setmUserId(Integer.parseInt((String) item.getData().get(NetworkConstants.XML_SEARCH_ACCOUNT_ITEM_DATA_USER_ID)));
                                setmName((String) item.getData().get(NetworkConstants.XML_SEARCH_ACCOUNT_ITEM_DATA_USER_NAME));
                                setmCity((String) item.getData().get(NetworkConstants.XML_SEARCH_ACCOUNT_ITEM_DATA_USER_CITY));

                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * userOK is true only when an account item supplied a user id.
     */
    public interface AppUserListener {
        void onExecutionFinished(boolean userOK);
    }

}
