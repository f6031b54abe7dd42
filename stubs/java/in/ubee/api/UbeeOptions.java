/* Stand-in for the Ubee ads SDK (not served by the registries here): only the members NorneRaAdapter calls. */
package in.ubee.api;

import android.content.Context;

/** The SDK's keys and log switch, one set per process. */
public final class UbeeOptions {
    private static UbeeOptions sInstance;

    private String mApiKey;
    private String mAppToken;
    private boolean mLogEnabled;

    public static synchronized UbeeOptions getInstance(Context context) {
        if (sInstance == null)
            sInstance = new UbeeOptions();
        return sInstance;
    }

    public void setAdsKey(String apiKey, String appToken) {
        mApiKey = apiKey;
        mAppToken = appToken;
    }

    public void setLogEnabled(boolean enabled) {
        mLogEnabled = enabled;
    }
}
