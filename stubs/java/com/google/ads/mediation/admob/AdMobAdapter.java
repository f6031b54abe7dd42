/* Stand-in for the Google Mobile Ads SDK (not served by the registries here): only the members the app calls. */
package com.google.ads.mediation.admob;

/** The AdMob network adapter; the app uses its class as the key of its request extras. */
public final class AdMobAdapter {
}
