/* Stand-in for the Google Mobile Ads SDK (not served by the registries here): only the members the app calls. */
package com.google.android.gms.ads.mediation.customevent;

import android.view.View;

/** Banner events a custom-event adapter reports back to the SDK. */
public interface CustomEventBannerListener extends CustomEventListener {
    void onAdLoaded(View view);

    void onAdClicked();
}
