/* Stand-in for the Ubee ads SDK (not served by the registries here): only the members NorneRaAdapter calls. */
package in.ubee.api.ads.interstitial;

import android.content.Context;

import in.ubee.api.ads.AdRequest;

/** A full-screen ad; a request is ready at once, and show() opens it once. */
public class InterstitialAd {
    private InterstitialAdListener mListener;
    private boolean mLoaded;

    public InterstitialAd(Context context) {
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        mListener = listener;
    }

    public void loadAd(AdRequest request) {
        mLoaded = true;
        if (mListener != null)
            mListener.onAdReady(this);
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        mLoaded = false;
        if (mListener != null)
            mListener.onAdOpened(this);
    }
}
