/* Stand-in for the Google Mobile Ads SDK (not served by the registries here): only the members the app calls. */
package com.google.android.gms.ads.mediation.customevent;

/** Lifecycle calls the SDK makes on a custom-event adapter. */
public interface CustomEvent {
    void onDestroy();

    void onPause();

    void onResume();
}
