/* Stand-in for the Ubee ads SDK (not served by the registries here): only the members NorneRaAdapter calls. */
package in.ubee.api.ads.interstitial;

import in.ubee.api.ads.AdError;

/** Interstitial events. */
public interface InterstitialAdListener {
    void onAdReady(InterstitialAd ad);

    void onAdOpened(InterstitialAd ad);

    void onAdError(InterstitialAd ad, AdError error);

    void onAdClosed(InterstitialAd ad);

    void onAdLeftApplication(InterstitialAd ad);
}
