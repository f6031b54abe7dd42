/* Stand-in for the Ubee ads SDK (not served by the registries here): only the members NorneRaAdapter calls. */
package in.ubee.api.ads;

/** Banner events. */
public interface AdViewListener {
    void onAdViewReady(AdView adView);

    void onAdLeftApplication(AdView adView);

    void onAdError(AdView adView, AdError error);
}
