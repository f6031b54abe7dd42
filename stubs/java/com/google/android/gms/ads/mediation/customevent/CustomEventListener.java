/* Stand-in for the Google Mobile Ads SDK (not served by the registries here): only the members the app calls. */
package com.google.android.gms.ads.mediation.customevent;

/** Events a custom-event adapter reports back to the SDK. */
public interface CustomEventListener {
    void onAdFailedToLoad(int errorCode);

    void onAdLeftApplication();
}
