/*
 * Drives the finish screen under Robolectric. Each test starts after AppTestSupport.resetApp()
 * with a MainActivity that has just been told the prayer is finished, then clicks the screen's
 * buttons or hands purchase results straight to the activity. The Tweet button is checked through
 * the next started intent, and the interstitial through log lines tagged "Ads". Paid state is
 * checked through Settings, a freshly loaded InAppProducts and the server log. The order in setUp
 * matters: the finish call is followed by idling the main looper, so whatever it queued has run
 * before any test looks at the screen.
 */
package br.com.syvivik.terco;

import static br.com.syvivik.terco.AppTestSupport.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import br.com.syvivik.general.model.AppUser;
import br.com.syvivik.general.settings.Settings;
import br.com.syvivik.terco.settings.InAppProducts;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

/** Job 6: the finish screen's Tweet, Donate and Premium, and its interstitial. */
@RunWith(RobolectricTestRunner.class)
public class FinishTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetApp();
        main = AppTestSupport.startMain();
        main.onPrayFinished();
        // Runs the work that onPrayFinished queued on the main looper. Without this, screen(main)
        // could still show the prayer screen and the interstitial count would still be 0.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts log lines tagged "Ads" whose message starts with "interstitial shown". The count
     * covers everything logged in this test, including the showing triggered in setUp.
     */
    private long interstitialsShown() {
        return ShadowLog.getLogsForTag("Ads").stream().filter(l -> l.msg.startsWith("interstitial shown")).count();
    }

    private View finish() {
        return screen(main).getView();
    }

    @Test
    public void tweetSharesTheTextAndTheStoreUrl() {
        assertTrue(screen(main) instanceof FinishFragment);
        finish().findViewById(R.id.btnTweet).performClick();
        Intent tweet = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, tweet.getAction());
        // The shared text must be the finish string, one space, then the app's store page. A
        // change to either part, or to the separator, fails this equality.
        assertEquals(main.getString(R.string.twitter_finish) + " https://play.google.com/store/apps/details?id=br.com.syvivik.terco",
                tweet.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theInterstitialIsShownOnce() {
        // setUp's finish already showed one interstitial. Finishing again must still land on the
        // finish screen and leave the count at 1.
        assertEquals(1, interstitialsShown());
        main.onPrayFinished();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen(main) instanceof FinishFragment);
        assertEquals(1, interstitialsShown());
    }

    @Test
    public void donateAndPremiumEndUnpaidWithNothingChanged() throws Exception {
        // Size before the clicks, so the check below looks only at lines logged after them.
        int logged = AppTestSupport.serverLog().size();
        finish().findViewById(R.id.btnDonor).performClick();
        finish().findViewById(R.id.btnPremium).performClick();
        // Waits 300 ms of real time and then idles the main looper. Any answer that arrives off
        // the main thread within that window is handled before the checks that nothing was bought.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        Settings settings = Settings.getInstance(main);
        assertFalse(settings.ismDonor());
        assertFalse(settings.ismPremiumUser());
        // A fresh InAppProducts after load() shows what load() finds, not state held in the
        // activity's own objects. With no paid purchase, both product lists must be empty.
        InAppProducts products = new InAppProducts(main);
        products.load();
        assertTrue(products.getmDonorProducts().isEmpty() && products.getmPremiumProducts().isEmpty());
        assertFalse(AppTestSupport.serverLog().subList(logged, AppTestSupport.serverLog().size()).contains("POST /apps/MM_Donor.php"));
    }

    @Test
    public void aPaidDonationTurnsAdsOffKeepsTheProductAndReportsIt() throws Exception {
        // This email must appear in the donation log lines checked below.
        AppUser.getInstance(main).setmEmail("doador@example.com");
        // Paid only here: the store's answer is handed to the activity by the test.
        main.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK),
                Collections.singletonList(new Purchase("doar_1")));
        // Two separate updates are sent: doar_1 is expected to make the user a donor and premium_2
        // a premium user, each kept in its own product list.
        main.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK),
                Collections.singletonList(new Purchase("premium_2")));

        assertTrue(Settings.getInstance(main).ismDonor());
        assertTrue(Settings.getInstance(main).ismPremiumUser());
        InAppProducts products = new InAppProducts(main);
        products.load();
        assertEquals(Collections.singletonList("doar_1"), products.getmDonorProducts());
        assertEquals(Collections.singletonList("premium_2"), products.getmPremiumProducts());
        // Waits for the later product's line because the report arrives after onPurchasesUpdated
        // returns. The earlier product's line is then checked as well.
        AppTestSupport.waitUntil(() -> AppTestSupport.serverLog().contains("donation doador@example.com premium_2 app_id=4"));
        assertTrue(AppTestSupport.serverLog().contains("donation doador@example.com doar_1 app_id=4"));
        assertTrue(AppTestSupport.serverLog().contains("donation doador@example.com premium_2 app_id=4"));

        // A MainActivity started after the purchases must hide its banner, which shows that the
        // paid state survives into a new activity.
        MainActivity again = AppTestSupport.startMain();
        assertEquals(View.GONE, AppTestSupport.banner(again).getVisibility());
    }
}
