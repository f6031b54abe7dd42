/* Stand-in for the Google Mobile Ads SDK (not served by the registries here): only the members the app calls. */
package com.google.android.gms.ads.mediation.customevent;

/** Interstitial events a custom-event adapter reports back to the SDK. */
public interface CustomEventInterstitialListener extends CustomEventListener {
    void onAdLoaded();

    void onAdOpened();

    void onAdClosed();
}
