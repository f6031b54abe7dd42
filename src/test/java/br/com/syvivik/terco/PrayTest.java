/*
 * Exercises the prayer screen opened from the main menu in three ways: walking it with the
 * Continue button, resuming a stored position, and advancing on its own when automatic prayer and
 * sound are on. The sound tests create empty files at the paths PrayHelper gives for a prayer's
 * default sound. ShadowMediaPlayer decides how long each sound lasts, and that duration drives the
 * timer that moves to the next prayer. Progress is read from the title TextView and from the
 * last-prayed index and last day stored in TercoSettings.
 */
package br.com.syvivik.terco;

import static br.com.syvivik.terco.AppTestSupport.menu;
import static br.com.syvivik.terco.AppTestSupport.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.WindowManager;
import android.widget.TextView;

import br.com.syvivik.general.fragments.MessageLoaderFragment;
import br.com.syvivik.terco.helper.PrayHelper;
import br.com.syvivik.terco.model.Gloria;
import br.com.syvivik.terco.model.SantaTerezinha;
import br.com.syvivik.terco.settings.TercoSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Job 2: the prayer screen walks the 51 prayers to the finish screen. */
@RunWith(RobolectricTestRunner.class)
public class PrayTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetApp();
    }

    private String title() {
        return ((TextView) main.findViewById(R.id.tvTitulo)).getText().toString();
    }

    private void openPrayer() {
        main = AppTestSupport.startMain();
        menu(main, R.id.action_pray);
    }

    @Test
    public void continueWalksTheRosaryToTheFinishScreen() {
        openPrayer();
        assertTrue(screen(main) instanceof RezarFragment);
        assertFalse(main.getSupportActionBar().isShowing());
        // Only the first 17 characters are compared, the length of "Ó Santa Teresinha", so the
        // rest of the prayer text can change without breaking the test.
        assertEquals("Ó Santa Teresinha", ((TextView) main.findViewById(R.id.tvPray)).getText().toString().substring(0, 17));

        List<String> titles = new ArrayList<>();
        // Records the title before each click and stops once the screen is no longer a
        // RezarFragment. As a result, titles holds every prayer shown, in order.
        while (screen(main) instanceof RezarFragment) {
            titles.add(title());
            main.findViewById(R.id.btnContinue).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // After the k-th click the stored index must equal k, the position of the next prayer.
            // The 51st click leaves the screen, and the index is then reset to 0, which is checked
            // below.
            if (titles.size() < 51)
                assertEquals("stored index", titles.size(), TercoSettings.getInstance(main).getmLastPrayed());
        }
        assertEquals(51, titles.size());
        assertEquals("Oração a Santa Teresinha", titles.get(0));
        assertEquals("1º Glória", titles.get(1));
        assertEquals("Jaculatória", titles.get(2));
        // From index 1 the prayers come as Glória and Jaculatória pairs, with Glória n at index
        // 2n-1. So the 24th Glória sits at 47 and its Jaculatória at 48.
        assertEquals("24º Glória", titles.get(47));
        assertEquals("Jaculatória", titles.get(48));
        assertEquals("Pai Nosso", titles.get(49));
        assertEquals("1ª Ave Maria", titles.get(50));

        assertTrue(screen(main) instanceof FinishFragment);
        assertTrue(main.getSupportActionBar().isShowing());
        // One full rosary from a reset app must leave the last day at 2 and put the position back
        // to 0.
        assertEquals(2, TercoSettings.getInstance(main).getmLastDay());
        assertEquals(0, TercoSettings.getInstance(main).getmLastPrayed());

        // Back from the finish screen returns to the feed.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen(main) instanceof MessageLoaderFragment);
    }

    @Test
    public void anUnfinishedRosaryIsResumedWhereItStoppedWithoutTheFirstPrayersSoundOrTimer() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Switches on automatic prayer and sound, committed synchronously so the activity reads
        // them when it starts.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("pref_auto_pray", true).putBoolean("pref_sound_enabled", true).commit();
        String language = java.util.Locale.getDefault().getLanguage();
        // Empty files at the default sound paths of the first prayer and the Glória, for the
        // current locale's language.
        File first = new File(new PrayHelper(new SantaTerezinha(), language, app).getDefaultSoundPath());
        first.createNewFile();
        new File(new PrayHelper(new Gloria(), language, app).getDefaultSoundPath()).createNewFile();
        // The first prayer lasts 1 s, a Glória 3 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(
                source.equals(DataSource.toDataSource(app, Uri.parse(first.getAbsolutePath()))) ? 1000 : 3000, 0));
        // A stored index of 5 is an unfinished rosary. Since Glória n sits at 2n-1, index 5 is the
        // 3rd Glória.
        TercoSettings.getInstance(app).setmLastPrayed(5);
        openPrayer();
        // With a stored index, opening the prayer screen shows a resume dialog, and its positive
        // button resumes at that index.
        AlertDialog resume = ShadowAlertDialog.getLatestAlertDialog();
        resume.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3º Glória", title());
        // Exactly one player is running, so the first prayer's sound was never started on resume.
        assertEquals("only the Glória sounds", 1, AppTestSupport.playing());
        // 1.5 s is longer than the first prayer's 1 s but shorter than the Glória's 3 s. If the
        // title stays put, neither a leftover first-prayer timer nor the Glória's own timer has
        // advanced it.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the first prayer's timer is gone", "3º Glória", title());
    }

    @Test
    public void autoPrayAdvancesAfterTheAudioAndKeepsTheScreenOn() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pref_auto_pray", true).putBoolean("pref_sound_enabled", true)
                .putBoolean("pref_keep_screen", true).commit();
        String language = java.util.Locale.getDefault().getLanguage();
        File audio = new File(new PrayHelper(new SantaTerezinha(), language, RuntimeEnvironment.getApplication()).getDefaultSoundPath());
        audio.createNewFile();

        openPrayer();
        assertEquals("Oração a Santa Teresinha", title());
        assertTrue(AppTestSupport.lastPlayed(audio.getAbsolutePath()));
        // With pref_keep_screen on, the window must carry FLAG_KEEP_SCREEN_ON while praying.
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // The default audio lasts 1 s (see AppTestSupport), so the timer moves on after about 1 s.
        AppTestSupport.waitUntil(() -> title().equals("1º Glória"));
        assertEquals("1º Glória", title());
        // One automatic step stores index 1, the same as one Continue click.
        assertEquals(1, TercoSettings.getInstance(main).getmLastPrayed());
    }
}
