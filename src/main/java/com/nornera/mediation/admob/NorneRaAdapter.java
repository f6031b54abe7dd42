/*
 * Adapts the Ubee ad SDK to Google Mobile Ads custom events for banners and interstitials. Each
 * request first configures and initializes the SDK from the mediation server parameter. It then
 * builds an SDK request from the mediation request's birthday, gender and keywords. It forwards
 * the SDK's callbacks to the mediation listener, mapping SDK errors to Google error codes. The
 * latest banner view is kept so that mediation lifecycle calls reach it, and the latest
 * interstitial is kept so that showInterstitial can display it once it has loaded.
 */
package com.nornera.mediation.admob;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

import in.ubee.api.Ubee;
import in.ubee.api.UbeeOptions;
import in.ubee.api.ads.AdError;
import in.ubee.api.ads.AdRequest;
import in.ubee.api.ads.AdType;
import in.ubee.api.ads.AdView;
import in.ubee.api.ads.AdViewListener;
import in.ubee.api.ads.interstitial.InterstitialAd;
import in.ubee.api.ads.interstitial.InterstitialAdListener;
import in.ubee.api.profile.UserProfile;

import java.util.Date;

/**
 * Class which implements Abstract Adapter for Google Admob
 */
public class NorneRaAdapter implements CustomEventBanner,
        CustomEventInterstitial {

    public static final String TAG = "NorneRa";

    /**
     * Tag set on every request built by createAdRequest.
     */
    public static final String REQUEST_AGENT = "admob";

    /**
     * Only the most recent banner and interstitial are held, and a new request replaces the
     * reference.
     */
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    @Override
    public void requestInterstitialAd(Context context,
                                      final CustomEventInterstitialListener listener,
                                      String serverParameter,
                                      MediationAdRequest mediationAdRequest,
                                      Bundle extras) {

        // Setup runs before the ad object is created. If the parameter is malformed, setup does
        // nothing and the load still goes ahead.
        setupNorneRa(context, serverParameter);

        mInterstitialAd = new InterstitialAd(context);

        // The listener is attached before loadAd, so callbacks from this load reach the mediation
        // listener.
        mInterstitialAd.setInterstitialAdListener(new InterstitialAdListener() {

            @Override
            public void onAdReady(InterstitialAd ad) {
                Log.i(TAG, "Interstitial ready");
                listener.onAdLoaded();
            }

            @Override
            public void onAdOpened(InterstitialAd ad) {
                Log.i(TAG, "Interstitial opened");
                listener.onAdOpened();
            }

            @Override
            public void onAdError(InterstitialAd ad, AdError error) {
                Log.i(TAG, "Interstitial error: " + error);
                listener.onAdFailedToLoad(adErrorToAdMobError(error));
            }

            @Override
            public void onAdClosed(InterstitialAd ad) {
                Log.i(TAG, "Interstitial closed");
                listener.onAdClosed();
            }

            @Override
            public void onAdLeftApplication(InterstitialAd ad) {
                Log.i(TAG, "Interstitial left application");
                listener.onAdLeftApplication();
            }
        });

        mInterstitialAd.loadAd(createAdRequest(mediationAdRequest));
        Log.i(TAG, "Interstitial requested");
    }

    @Override
    public void showInterstitial() {
        // Does nothing if no interstitial was requested or it has not finished loading, and
        // nothing is reported to the listener in that case.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public void requestBannerAd(Context context,
                                final CustomEventBannerListener listener, final String serverParameter,
                                AdSize adSize, MediationAdRequest mediationAdRequest,
                                Bundle extras) {

        setupNorneRa(context, serverParameter);

        // An unsupported size fails at once with an invalid-request code, before any view is built
        // or any load starts.
        final AdType adType = convertAdSizeToAdType(adSize);
        if (adType == null) {
            Log.w(TAG, "Requested AdSize is incompatible: " + adSize);
            listener.onAdFailedToLoad(com.google.android.gms.ads.AdRequest.ERROR_CODE_INVALID_REQUEST);
            return;
        }

        mAdView = new AdView(context);
        // Refresh is turned off, so the view shows only the ad loaded by this request.
        mAdView.setAutoRefreshDisabled();
        mAdView.setType(adType);
        // Clicks come from the view's own click listener, since the SDK listener below overrides
        // no click callback.
        mAdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "Ad clicked");
                listener.onAdClicked();
            }
        });
        mAdView.setAdListener(new AdViewListener() {

            @Override
            public void onAdViewReady(AdView adView) {
                Log.i(TAG, "Ad ready");
                listener.onAdLoaded(adView);
            }

            @Override
            public void onAdLeftApplication(AdView adView) {
                Log.i(TAG, "Ad left application");
                listener.onAdLeftApplication();
            }

            @Override
            public void onAdError(AdView adView, AdError error) {
                Log.i(TAG, "Ad error: " + error);
                listener.onAdFailedToLoad(adErrorToAdMobError(error));
                // The failed view is destroyed only after the failure has been reported to the
                // listener.
                adView.onDestroy();
            }
        });

        mAdView.loadAd(createAdRequest(mediationAdRequest));
        Log.i(TAG, "Ad requested. AdSize: " + adSize.toString() + " AdType: " + adType.toString());
    }

    @Override
    public void onDestroy() {
        // Lifecycle calls reach only the banner; the interstitial is not paused, resumed or
        // destroyed here.
        if (mAdView != null) {
            mAdView.onDestroy();
        }
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.onPause();
        }
    }

    @Override
    public void onResume() {
        if (mAdView != null) {
            mAdView.onResume();
        }
    }

    /**
     * Maps to four Google codes: network and timeout give network error; no fill and invalid SDK
     * version give no fill; invalid request, unauthorized and missing Google Play services give
     * invalid request; any other value gives internal error.
     */
    static int adErrorToAdMobError(AdError error) {
        switch (error) {
            case NETWORK_NOT_AVAILABLE:
                return com.google.android.gms.ads.AdRequest.ERROR_CODE_NETWORK_ERROR;
            case NO_FILL:
                return com.google.android.gms.ads.AdRequest.ERROR_CODE_NO_FILL;
            case REQUEST_INVALID:
                return com.google.android.gms.ads.AdRequest.ERROR_CODE_INVALID_REQUEST;
            case UNAUTHORIZED:
                return com.google.android.gms.ads.AdRequest.ERROR_CODE_INVALID_REQUEST;
            case INVALID_SDK_VERSION:
                return com.google.android.gms.ads.AdRequest.ERROR_CODE_NO_FILL;
            case GOOGLE_PLAY_SERVICES_NOT_FOUND:
                return com.google.android.gms.ads.AdRequest.ERROR_CODE_INVALID_REQUEST;
            case TIMEOUT:
                return com.google.android.gms.ads.AdRequest.ERROR_CODE_NETWORK_ERROR;
            default:
                return com.google.android.gms.ads.AdRequest.ERROR_CODE_INTERNAL_ERROR;
        }
    }

    static AdRequest createAdRequest(
            MediationAdRequest adRequest) {
        // Birthday and gender go into a user profile, and keywords pass through unchanged.
        return new AdRequest()
                .setUserProfile(new UserProfile(getBirthdate(adRequest),
                        getGender(adRequest)))
                .setKeywords(adRequest.getKeywords())
                .setRequestAgent(REQUEST_AGENT);
    }

    private static Date getBirthdate(MediationAdRequest adRequest) {
        Date date = adRequest.getBirthday();

        // A timestamp of -1 milliseconds is treated as no birthday and sent as null. Any other
        // date, and null itself, passes through as is.
        if (date != null && date.getTime() == -1) {
            return null;
        }

        return date;
    }

    private static UserProfile.Gender getGender(MediationAdRequest adRequest) {
        // Any gender value other than the two listed maps to UNDEFINED.
        switch (adRequest.getGender()) {
            case com.google.android.gms.ads.AdRequest.GENDER_MALE:
                return UserProfile.Gender.MALE;
            case com.google.android.gms.ads.AdRequest.GENDER_FEMALE:
                return UserProfile.Gender.FEMALE;
            default:
                return UserProfile.Gender.UNDEFINED;
        }
    }

    private static AdType convertAdSizeToAdType(AdSize adSize) {
        // Smart banner is matched by equality because its width and height are not fixed pixel
        // sizes. Other sizes are looked up by width and height, and a null result is what
        // requestBannerAd treats as unsupported.
        if (adSize.equals(AdSize.SMART_BANNER)) {
            return AdType.SMART_BANNER;
        } else {
            return AdType.getBySize(adSize.getWidth(), adSize.getHeight());
        }
    }

    private static void setupNorneRa(Context context, String serverParameter) {
        // The server parameter carries two 64-character keys back to back
        if (serverParameter != null && serverParameter.length() == 128) {
            setupNorneRa(context,
                    serverParameter.substring(0, 64),
                    serverParameter.substring(64));
        }
    }

    private static void setupNorneRa(Context context,
                                         String apiKey,
                                         String appToken) {
        UbeeOptions options = UbeeOptions.getInstance(context);
        options.setAdsKey(apiKey, appToken);

        // Logging is switched on at every setup, and Ubee.init runs on each ad request rather than
        // once per process.
        options.setLogEnabled(true);
        Ubee.init(context, options);
    }
}
