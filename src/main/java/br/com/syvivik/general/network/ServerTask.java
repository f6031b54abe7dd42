/*
 * Sends requests to one server URL by filling HttpTask parameters from the app user, settings and
 * default locale. Language, app and version are captured at construction, while the user id and
 * profile fields are read at each call. sendAction, loadMyMessages and loadMessages block the
 * calling thread; createUserAsync and searchUserAsync return at once and report through
 * onHttpTaskResult, which turns the raw text into a success flag and message. setmMessage and
 * setmRef must be called before sendAction, the only method that sends them.
 */
package br.com.syvivik.general.network;

import android.content.Context;

import br.com.syvivik.general.model.AppUser;
import br.com.syvivik.general.network.constants.HTTPConstants;
import br.com.syvivik.general.settings.Settings;

import java.util.Locale;

/**
 * Builds parameter sets for the action endpoint. Sync methods return the text after "SYVIVIK_S";
 * async methods report through SendMessageListener.
 */
public class ServerTask implements HttpTask.HttpTaskListener
{
    private SendMessageListener mListener;
    private Context mContext;
    private String mMessage;
    private String mUrl;
    /**
     * Sent as "-1" when setmRef was not called.
     */
    private int mRef;
    private Settings mSettings;
    private int mAppVersion;
    private String mApp;
    private String mLanguage;
    private AppUser mAppUser;

    public ServerTask( Context context, SendMessageListener listener, String url)
    {
        mListener = listener;
        mUrl = url;
        mContext = context;
        mMessage = "";
        mRef = -1;

        mAppUser = AppUser.getInstance(mContext);
        mSettings = Settings.getInstance(mContext);
        // A locale change after construction is not reflected in later requests.
        mLanguage = Locale.getDefault().getLanguage();
        mApp = "" + mSettings.getmApp();
        mAppVersion = mSettings.getmAppVersion();
    }

    public void setmMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public void setmRef(int mRef) {
        this.mRef = mRef;
    }

    // sync action
    public String sendAction( String action, String type)
    {
        // This is passed as listener, but executeSync skips onPostExecute, so onHttpTaskResult is
        // not called for sync requests.
        HttpTask task = new HttpTask(mUrl, true, this);
        task.addParameters(HTTPConstants.HTTP_POST_ACTION, action);
        task.addParameters(HTTPConstants.HTTP_POST_TYPE, type);
        // The user id is read here at call time, so it reflects any update made after
        // construction.
        task.addParameters(HTTPConstants.HTTP_POST_USER_ID, "" + mAppUser.getmUserId());
        task.addParameters(HTTPConstants.HTTP_POST_LANGUAGE, mLanguage);
        task.addParameters(HTTPConstants.HTTP_POST_APP,  mApp);
        task.addParameters(HTTPConstants.HTTP_POST_MESSAGE, mMessage);
        task.addParameters(HTTPConstants.HTTP_POST_REF_ID, "" + mRef);
        task.addParameters(HTTPConstants.HTTP_POST_APP_VERSION, "" + mAppVersion);
        return task.executeSync();
    }

    // async action
    public void createUserAsync()
    {
        HttpTask task = new HttpTask(mUrl, true, this);
        task.addParameters(HTTPConstants.HTTP_POST_ACTION, HTTPConstants.HTTP_ACTION_ADD);
        task.addParameters(HTTPConstants.HTTP_POST_TYPE, HTTPConstants.HTTP_TYPE_USER);

	    // HttpTask drops pairs whose value is null, so a missing name, city or email is left out
	    // rather than sent empty.
	    task.addParameters(HTTPConstants.HTTP_POST_NAME,   mAppUser.getmName());
        task.addParameters(HTTPConstants.HTTP_POST_CITY,  mAppUser.getmCity());
        task.addParameters(HTTPConstants.HTTP_POST_GENDER,  "" + mAppUser.getmGender());
        task.addParameters(HTTPConstants.HTTP_POST_EMAIL,  mAppUser.getmEmail());

        task.addParameters(HTTPConstants.HTTP_POST_LANGUAGE, mLanguage);
        task.addParameters(HTTPConstants.HTTP_POST_APP, mApp);
        task.addParameters(HTTPConstants.HTTP_POST_APP_VERSION, "" + mAppVersion);

        // Returns immediately; the result reaches SendMessageListener through onHttpTaskResult
        // once the request finishes.
        task.execute();
    }

    // async action
    public void searchUserAsync()
    {
        // Only action, type and email are sent; language, app and version are not included.
        HttpTask task = new HttpTask(mUrl, true, this);
        task.addParameters(HTTPConstants.HTTP_POST_ACTION, HTTPConstants.HTTP_ACTION_LOAD);
        task.addParameters(HTTPConstants.HTTP_POST_TYPE, HTTPConstants.HTTP_TYPE_USER);
        task.addParameters(HTTPConstants.HTTP_POST_EMAIL, mAppUser.getmEmail());
        task.execute();
    }

    public String loadMyMessages()
    {
        // isPost is false, so these parameters are sent as a GET query string instead of a form
        // body.
        HttpTask task = new HttpTask(mUrl, false, this);
        task.addParameters(HTTPConstants.HTTP_POST_ACTION, HTTPConstants.HTTP_ACTION_LOAD);
        task.addParameters(HTTPConstants.HTTP_POST_TYPE, HTTPConstants.HTTP_TYPE_MY_MESSAGE);
        task.addParameters(HTTPConstants.HTTP_POST_LANGUAGE, mLanguage);
        task.addParameters(HTTPConstants.HTTP_POST_APP, mApp);
        task.addParameters(HTTPConstants.HTTP_POST_APP_VERSION, "" + mAppVersion);
        task.addParameters(HTTPConstants.HTTP_POST_USER_ID, "" + mAppUser.getmUserId());
        return task.executeSync();
    }

    public String loadMessages()
    {
        HttpTask task = new HttpTask(mUrl, false, this);
        task.addParameters(HTTPConstants.HTTP_POST_ACTION, HTTPConstants.HTTP_ACTION_LOAD);
        task.addParameters(HTTPConstants.HTTP_POST_TYPE, HTTPConstants.HTTP_TYPE_MESSAGE);
        task.addParameters(HTTPConstants.HTTP_POST_LANGUAGE, mLanguage);
        task.addParameters(HTTPConstants.HTTP_POST_APP, mApp);
        task.addParameters(HTTPConstants.HTTP_POST_APP_VERSION, "" + mAppVersion);
        task.addParameters(HTTPConstants.HTTP_POST_USER_ID, "" + mAppUser.getmUserId());

        return task.executeSync();
    }

    @Override
    public void onHttpTaskResult(String result)
    {
        if (mListener != null)
        {
            // A body without the marker, including "" from a failed request, reports failure with
            // a null message.
            if (result != null && result.contains(HTTPConstants.HTTP_RESPONSE_SUCCESS))
            {
                // The text after the whole marker. For example, "okSYVIVIK_Sdone" yields "done".
                String message = result.substring(result.indexOf(HTTPConstants.HTTP_RESPONSE_SUCCESS) + HTTPConstants.HTTP_RESPONSE_SUCCESS.length());
                mListener.onExecutionFinished(true, message);
            }
            else
            {
                mListener.onExecutionFinished(false, null);
            }
        }
    }

    /**
     * Called once per async request, with success true and the text after the marker, or false and
     * null.
     */
    public interface SendMessageListener
    {
        public void onExecutionFinished(boolean success, String message);
    }
}
