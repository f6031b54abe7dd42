/*
 * Keeps one shared AdMob interstitial for the app. getInstance stores the calling activity on the
 * singleton each time. On the first call only, it creates the InterstitialAd with that activity,
 * requests an ad and installs a listener that tracks load state and requests a fresh ad after each
 * close. displayInterstitial shows a loaded ad at most once until setAdEnable(true) re-arms it,
 * and asks for a new ad when none is flagged as loaded.
 */
package br.com.syvivik.general.advertise;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import br.com.syvivik.general.model.AppUser;
import br.com.syvivik.terco.R;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SyvivikInterstitialAd {

    /**
     * Static flag set by load(), so later getInstance calls only swap the stored activity and keep
     * the existing InterstitialAd, which stays bound to the first activity.
     */
    private static boolean LOADED = false;

    private Activity mContext;
    private AppUser mAppUser;
    private InterstitialAd mAdmobInterstitial;
    private boolean mEnable;
    private boolean mInterstitialAdLoaded;

    public static SyvivikInterstitialAd getInstance(Activity context){
        SyvivikInterstitialAdHolder.mInterstitial.setmContext(context);

        if (!LOADED)
            SyvivikInterstitialAdHolder.mInterstitial.load();

        return SyvivikInterstitialAdHolder.mInterstitial;
    }

    private void setmContext(Activity mContext) {
        this.mContext = mContext;
    }

    /**
     * Holder idiom: the JVM initialises this class, and with it the singleton, on first access
     * from getInstance, and class initialisation makes that creation thread-safe.
     */
    private static class SyvivikInterstitialAdHolder{
        public static SyvivikInterstitialAd mInterstitial;
        static
        {
            mInterstitial = new SyvivikInterstitialAd();
        }
    }

    private SyvivikInterstitialAd(){

    }

    private void load()
    {
        LOADED = true;
        mEnable = true;
        // Stays false until the listener's onAdLoaded reports a ready ad.
        mInterstitialAdLoaded = false;

        // Prepare Admob Interstitial  -------------------------------------------------------------------------
        mAdmobInterstitial = new InterstitialAd(mContext);
        mAdmobInterstitial.setAdUnitId(mContext.getString(R.string.interstitial_ad_unit_id));

        requestNewAdmobInterstitial();

        // Add a Admob AdListener. ----------------------------------------------------------------------------
        mAdmobInterstitial.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                // A shown interstitial cannot be shown again, so closing it starts loading the
                // next one.
                requestNewAdmobInterstitial();
                super.onAdClosed();
            }

            @Override
            public void onAdLoaded() {
                Log.e("SyvivikInterstitialAd", "onAdLoaded");
                mInterstitialAdLoaded = true;
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("SyvivikInterstitialAd", "onAdFailedToLoad: " + errorCode);
                mInterstitialAdLoaded = false;
                super.onAdFailedToLoad(errorCode);
            }
        });
    }

    private void requestNewAdmobInterstitial(){


        mAppUser = AppUser.getInstance(mContext);
        // Reset before each request, so displayInterstitial keeps re-requesting until onAdLoaded
        // sets it again.
        mInterstitialAdLoaded = false;


        // AD EXTRAS ---------------------------------------------------------------------------------------------------------
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "T");
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();


        AdRequest adRequest = adRequestBuilder
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        mAdmobInterstitial.loadAd(adRequest);
    }

    /** Display the interstitial ad*/
    public void displayInterstitial(){



        if(mEnable) {
            // This check uses the listener-driven flag, while the show decision below asks the
            // SDK's isLoaded.
            if (!mInterstitialAdLoaded){
                requestNewAdmobInterstitial();
            }

            if (mAdmobInterstitial != null && mAdmobInterstitial.isLoaded())
            {
                mAdmobInterstitial.show();
                // Blocks further shows until setAdEnable(true) is called.
                mEnable = false;
            }
        }
    }

    public void setAdEnable(boolean val)
    {
        mEnable = val;
    }

}
