/*
 * Robolectric tests of the banner ad in MainActivity. Each test resets the app's singletons,
 * launches the activity through AppTestSupport, and judges the result two ways: by the "banner
 * requested" lines logged under the "Ads" tag, and by the visibility of the banner fragment's root
 * view. The donor and premium flags are written to Settings before each launch.
 */
package br.com.syvivik.terco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import br.com.syvivik.general.advertise.SyvivikAdsFragment;
import br.com.syvivik.general.settings.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Job 14: the banner in MainActivity, off for donors and premium users. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void setUp() throws Exception {
        // Without this reset, a donor or premium flag left by an earlier test could hide the
        // banner here.
        AppTestSupport.resetApp();
    }

    private static long bannersRequested() {
        // The count covers every launch in the current test, so the donor/premium test checks both
        // activities at once.
        return ShadowLog.getLogsForTag("Ads").stream().filter(l -> l.msg.equals("banner requested")).count();
    }

    @Test
    public void theBannerShowsForAUserWhoDoesNotPay() {
        MainActivity main = AppTestSupport.startMain();
        assertEquals(1, bannersRequested());
        assertEquals(View.VISIBLE, AppTestSupport.banner(main).getVisibility());
    }

    @Test
    public void noBannerIsRequestedForADonorOrAPremiumUser() {
        Settings.getInstance(RuntimeEnvironment.getApplication()).setDonor(true);
        MainActivity donor = AppTestSupport.startMain();
        // Donor is switched off first so that the second activity is hidden only by the premium
        // flag.
        Settings.getInstance(RuntimeEnvironment.getApplication()).setDonor(false);
        Settings.getInstance(RuntimeEnvironment.getApplication()).setPremiumUser(true);
        MainActivity premium = AppTestSupport.startMain();
        // A count of 0 over both launches shows that neither activity asked for an ad.
        assertEquals(0, bannersRequested());
        assertEquals(View.GONE, AppTestSupport.banner(donor).getVisibility());
        assertEquals(View.GONE, AppTestSupport.banner(premium).getVisibility());
    }

    @Test
    public void theBannerFragmentCanAlsoBeAddedToAContainer() {
        MainActivity main = AppTestSupport.startMain();
        main.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new SyvivikAdsFragment.AdsFragment()).commitNow();
        // commitNow attaches the fragment at once, and idling then runs its posted work before
        // visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, AppTestSupport.screen(main).getView().findViewById(R.id.adViewContainer).getVisibility());
    }
}
