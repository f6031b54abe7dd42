/* Stand-in for the Ubee ads SDK (not served by the registries here): only the members NorneRaAdapter calls. */
package in.ubee.api;

import android.content.Context;

/** The SDK's keys and log switch, one set per process; no ad network here reads them. */
public final class UbeeOptions {
    private static UbeeOptions sInstance;

    public static synchronized UbeeOptions getInstance(Context context) {
        if (sInstance == null)
            sInstance = new UbeeOptions();
        return sInstance;
    }

    public void setAdsKey(String apiKey, String appToken) {
    }

    public void setLogEnabled(boolean enabled) {
    }
}
