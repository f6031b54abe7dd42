/*
 * Tests NorneRaAdapter as an AdMob custom event by calling it directly. The adapter is created
 * reflectively by class name, and its requests use listeners that append each callback they
 * receive to events. That list is then compared with the callbacks expected, in order. Every
 * request shares one fixed MediationAdRequest and the same 128-character server parameter. The
 * last test checks the static mapping from Ubee AdError values to AdRequest error codes.
 */
package com.nornera.mediation.admob;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

import in.ubee.api.ads.AdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Job 14: the ad SDK's part, done by hand. It loads NorneRaAdapter as a custom event, asks it for
 * a banner and an interstitial, and sees the Ubee SDK's answers reach the AdMob listener.
 */
@RunWith(RobolectricTestRunner.class)
public class NorneRaAdapterTest {

    /**
     * 64 'k' characters followed by 64 't': new char[64] is all '\0', which replace turns into the
     * letter.
     */
    private static final String SERVER_PARAMETER = new String(new char[64]).replace('\0', 'k')
            + new String(new char[64]).replace('\0', 't');

    /**
     * Every listener callback appends here, so one list shows banner and interstitial events
     * together in the order they arrived.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Gives a birthday of new Date(-1), one millisecond before the epoch, plus female gender and
     * one keyword.
     */
    private final MediationAdRequest request = new MediationAdRequest() {
        public Date getBirthday() {
            return new Date(-1);
        }

        public int getGender() {
            return AdRequest.GENDER_FEMALE;
        }

        public Set<String> getKeywords() {
            return Collections.singleton("terço");
        }
    };

    private final CustomEventBannerListener bannerListener = new CustomEventBannerListener() {
        public void onAdLoaded(View view) {
            events.add("banner loaded " + view.getClass().getName());
        }

        public void onAdClicked() {
            events.add("banner clicked");
        }

        public void onAdFailedToLoad(int errorCode) {
            events.add("banner failed " + errorCode);
        }

        public void onAdLeftApplication() {
            events.add("banner left");
        }
    };

    private final CustomEventInterstitialListener interstitialListener = new CustomEventInterstitialListener() {
        public void onAdLoaded() {
            events.add("interstitial loaded");
        }

        public void onAdOpened() {
            events.add("interstitial opened");
        }

        public void onAdClosed() {
            events.add("interstitial closed");
        }

        public void onAdFailedToLoad(int errorCode) {
            events.add("interstitial failed " + errorCode);
        }

        public void onAdLeftApplication() {
            events.add("interstitial left");
        }
    };

    @Test
    public void bannerAndInterstitialReachTheAdMobListener() throws Exception {
        // Created from its fully qualified name. This throws if the class cannot be found or has
        // no accessible no-argument constructor.
        NorneRaAdapter adapter = (NorneRaAdapter) Class.forName("com.nornera.mediation.admob.NorneRaAdapter")
                .getDeclaredConstructor().newInstance();
        // 320×50 is a size the adapter accepts, unlike the 123×45 in the next test.
        adapter.requestBannerAd(RuntimeEnvironment.getApplication(), bannerListener, SERVER_PARAMETER,
                new AdSize(320, 50), request, null);
        adapter.requestInterstitialAd(RuntimeEnvironment.getApplication(), interstitialListener, SERVER_PARAMETER,
                request, null);
        // Called twice, yet only one "interstitial opened" is expected, so a second show of the
        // same ad must not open it again.
        adapter.showInterstitial();
        adapter.showInterstitial();
        // No failure, click or leave events are expected. Only the two loads and one opening may
        // arrive, the banner's view being a Ubee AdView.
        assertEquals(List.of("banner loaded in.ubee.api.ads.AdView", "interstitial loaded", "interstitial opened"), events);
    }

    @Test
    public void anUnsupportedBannerSizeFailsAsAnInvalidRequest() {
        new NorneRaAdapter().requestBannerAd(RuntimeEnvironment.getApplication(), bannerListener, SERVER_PARAMETER,
                new AdSize(123, 45), request, null);
        // The failure must be reported before requestBannerAd returns, since events is checked
        // straight after the call.
        assertEquals(List.of("banner failed " + AdRequest.ERROR_CODE_INVALID_REQUEST), events);
    }

    @Test
    public void ubeeErrorsMapToAdMobCodes() {
        // Lists the expected code for each of the eight AdError values used here: two map to a
        // network error, two to no fill, three to an invalid request and one to an internal error.
        assertEquals(AdRequest.ERROR_CODE_NETWORK_ERROR, NorneRaAdapter.adErrorToAdMobError(AdError.NETWORK_NOT_AVAILABLE));
        assertEquals(AdRequest.ERROR_CODE_NETWORK_ERROR, NorneRaAdapter.adErrorToAdMobError(AdError.TIMEOUT));
        assertEquals(AdRequest.ERROR_CODE_NO_FILL, NorneRaAdapter.adErrorToAdMobError(AdError.NO_FILL));
        assertEquals(AdRequest.ERROR_CODE_NO_FILL, NorneRaAdapter.adErrorToAdMobError(AdError.INVALID_SDK_VERSION));
        assertEquals(AdRequest.ERROR_CODE_INVALID_REQUEST, NorneRaAdapter.adErrorToAdMobError(AdError.REQUEST_INVALID));
        assertEquals(AdRequest.ERROR_CODE_INVALID_REQUEST, NorneRaAdapter.adErrorToAdMobError(AdError.UNAUTHORIZED));
        assertEquals(AdRequest.ERROR_CODE_INVALID_REQUEST,
                NorneRaAdapter.adErrorToAdMobError(AdError.GOOGLE_PLAY_SERVICES_NOT_FOUND));
        assertEquals(AdRequest.ERROR_CODE_INTERNAL_ERROR, NorneRaAdapter.adErrorToAdMobError(AdError.INTERNAL_ERROR));
    }
}
