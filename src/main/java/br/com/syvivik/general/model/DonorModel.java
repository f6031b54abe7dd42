/*
 * Reports a donation to the server: sendDonor fetches the shared AppUser and Settings, then posts
 * the user's email, the given donation type and the app id to url through HttpTask. The reply
 * reaches onHttpTaskResult, which ignores it, so callers get no result back.
 */
package br.com.syvivik.general.model;

import android.content.Context;

import br.com.syvivik.general.network.HttpTask;
import br.com.syvivik.general.settings.Settings;
import br.com.syvivik.general.settings.SettingsConstants;

public class DonorModel implements HttpTask.HttpTaskListener {
    private Context mContext;
    private AppUser mAppUser;
    private Settings mSettings;

    public DonorModel(Context context) {
        this.mContext = context;
    }

    public void sendDonor(String url, String donationType) {
        mAppUser = AppUser.getInstance(mContext);
        mSettings = Settings.getInstance(mContext);

        //Send the donation to the server
        HttpTask task = new HttpTask(url, true, this);
        // String concatenation turns a null email into the text "null".
        task.addParameters(AppUserConstants.HTTP_PARAM_USER_EMAIL, "" + mAppUser.getmEmail());
        task.addParameters("donation_type", donationType);
        task.addParameters(SettingsConstants.HTTP_PARAM_SETTINGS_APP_ID, "" + mSettings.getmApp());

        task.execute();
    }

    @Override
    public void onHttpTaskResult(String result) {

    }

}
