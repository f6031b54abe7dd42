/*
 * Shows an AdMob banner inside a fragment unless the stored settings mark the user as a donor or
 * premium. onCreateView inflates the banner layout and keeps its container. onActivityCreated runs
 * after it: it finds the AdView, attaches a listener that shows the container when an ad loads and
 * hides it when the ad closes, then requests an ad with a content rating cap. The pause, resume
 * and destroy callbacks forward the fragment lifecycle to the AdView, but only when one was
 * created.
 */
package br.com.syvivik.general.advertise;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import br.com.syvivik.general.model.AppUser;
import br.com.syvivik.general.settings.Settings;
import br.com.syvivik.terco.R;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Ad fragment
 */
public class SyvivikAdsFragment extends Fragment{

    /**
     * A static nested fragment, so the framework can recreate it without an outer instance.
     */
    public static class AdsFragment extends Fragment {

        private static final String TAG = "AdFragment";
        /* Admob GMS  */
        private RelativeLayout mContainer;
        private AdView mAdView;

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            FragmentActivity fa = getActivity();
            // Stays false when there is no activity, so ads are still requested when settings
            // cannot be read.
            boolean disableAds = false;
            if (fa != null) {
                Settings setting = Settings.getInstance(fa);
                // Non-short-circuit OR: both flags are read, and ads stay off if either one is
                // true.
                disableAds = setting.ismDonor() | setting.ismPremiumUser();
                AppUser.getInstance(fa);

            }
            /** Configure the Admob advertise */
            if (!disableAds) {
                // getView() returns the view built in onCreateView, which has already run. When
                // ads are disabled, mAdView stays null, which the lifecycle methods below check.
                mAdView = (AdView) getView().findViewById(R.id.adView);
                mAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // mContainer was assigned in onCreateView, before this listener can fire.
                        mContainer.setVisibility(View.VISIBLE);
                        Log.d(TAG, "onAdLoaded");
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdClosed() {
                        mContainer.setVisibility(View.GONE);
                        Log.d(TAG, "onAdClosed");
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        Log.d(TAG, "onAdFailedToLoad - errorCode: " + i);
                        super.onAdFailedToLoad(i);
                    }
                });

                // AD EXTRAS ---------------------------------------------------------------------------------------------------------
                Bundle extras = new Bundle();
                // Caps the AdMob content rating of served ads at T (teen).
                extras.putString("max_ad_content_rating", "T");

                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

                // Registers these device ids as AdMob test devices, so those devices receive test
                // ads.
                adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                        .addTestDevice("B62FA452898B1E870549C6C4A70D5AAB")
                        .addTestDevice("A803688497531EF5D9CFD162798C6B43");

                // Attaches the rating extras to the request for the AdMob network.
                adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);

                AdRequest adRequest = adRequestBuilder.build();

                mAdView.loadAd(adRequest);
            }// END if !disableAds

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View retval = inflater.inflate(R.layout.fragment_admob_ad, container,false);
            mContainer = (RelativeLayout) retval.findViewById(R.id.adViewContainer);
            return retval;
        }

        @Override
        public void onPause() {
            // Pauses the ad before the fragment pauses, and onResume resumes it only after, so the
            // ad runs only while the fragment is active.
            if (mAdView != null) mAdView.pause();
            super.onPause();
        }

        @Override
        public void onResume() {
            super.onResume();
            if (mAdView != null) mAdView.resume();
        }

        /**
         * Called before the fragment is destroyed. Ad specific code.
         */
        @Override
        public void onDestroy() {
            // Releases the AdView before the fragment is destroyed.
            if (mAdView != null) mAdView.destroy();
            super.onDestroy();
        }
    }


}
