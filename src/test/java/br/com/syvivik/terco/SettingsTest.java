/*
 * Opens the settings screen through the main menu's intent, clicks each of the first six
 * preference rows once, and checks that every value Settings and TercoSettings report has flipped
 * from its default. Building the activity from the intent the menu started covers the path through
 * MainActivity as well.
 */
package br.com.syvivik.terco;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.widget.ListView;

import br.com.syvivik.general.settings.Settings;
import br.com.syvivik.terco.settings.TercoSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Job 13: the settings screen switches the preferences the app reads. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetApp();
    }

    /**
     * Reads the six flags in the same order as the keys list in the test, so the i-th flag belongs
     * to the i-th key.
     */
    private static List<Boolean> read(SettingsActivity activity) {
        Settings settings = Settings.getInstance(activity);
        TercoSettings terco = TercoSettings.getInstance(activity);
        return Arrays.asList(settings.ismEnableSound(), settings.ismKeepScreenOn(), terco.ismAutoPray(),
                terco.ismNotifyIntentions(), terco.ismNotifyNewComment(), terco.ismPrayReminder());
    }

    @Test
    public void eachSwitchFlipsThePreferenceTheAppReads() {
        MainActivity main = AppTestSupport.startMain();
        AppTestSupport.menu(main, R.id.action_settings);
        Intent open = shadowOf(main).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, open).setup().get();

        // Defaults: sound, keep-screen, automatic prayer and the reminder are off, and both
        // notification switches are on.
        assertEquals(Arrays.asList(false, false, false, true, true, false), read(settings));
        ListView list = settings.getListView();
        List<String> keys = Arrays.asList("pref_sound_enabled", "pref_keep_screen", "pref_auto_pray",
                "pref_notify_intention", "pref_notify_new_comment", "pref_notify_reminder");
        for (int i = 0; i < keys.size(); i++) {
            // Checks each row's key before clicking it, so a reordered preference list fails here
            // instead of flipping the wrong setting.
            assertEquals(keys.get(i), ((Preference) list.getAdapter().getItem(i)).getKey());
            list.performItemClick(null, i, i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList(true, true, true, false, false, true), read(settings));
    }
}
