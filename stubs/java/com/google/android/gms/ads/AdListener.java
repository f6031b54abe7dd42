/* Stand-in for the Google Mobile Ads SDK (not served by the registries here): only the members the app calls. */
package com.google.android.gms.ads;

/** Receives the ad's events; every method does nothing unless overridden. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
