/*
 * Follows a cold start. The reset app already has two alarms scheduled and BootReceiver enabled
 * before any activity exists. The splash screen shows its logo and, after two seconds on the
 * looper clock, starts MainActivity and finishes itself. MainActivity built from that intent shows
 * the feed together with the account agreement dialog. Its window is then drawn into a 480×800
 * bitmap, which native graphics mode renders for real, and written out as a PNG.
 */
package br.com.syvivik.terco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;


import br.com.syvivik.general.dialogs.AccountAgreementDialogFragment;
import br.com.syvivik.general.fragments.MessageLoaderFragment;
import br.com.syvivik.general.receivers.BootReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Job 1, and the README's start command: splash, then MainActivity, saved as target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetApp();
    }

    @Test
    public void splashOpensMainActivityWithTheFeed() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Checked before any activity is created, so the splash and MainActivity are not what
        // schedules these two alarms.
        assertEquals("message sync and daily reminder", 2, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, BootReceiver.class)));

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertNotNull(((android.widget.ImageView) splash.findViewById(R.id.syvivik_logo)).getDrawable());
        // Nothing is started right away; the next activity appears only after the splash delay.
        assertTrue(shadowOf(splash).getNextStartedActivity() == null);
        // Advancing the looper clock by 2 s runs the delayed start. A splash delay longer than
        // that would leave next null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Building MainActivity from the splash's own intent keeps any extras the splash put on
        // it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MessageLoaderFragment);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("AccountAgreement") instanceof AccountAgreementDialogFragment);

        View screen = main.getWindow().getDecorView();
        // Measuring with EXACTLY specs and laying out at 0,0 gives the decor view a 480×800 size
        // to draw into the matching bitmap.
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        screen.draw(new Canvas(bitmap));
        // Overwrites target/screen.png on each run. FileOutputStream throws if the target
        // directory does not exist.
        try (FileOutputStream png = new FileOutputStream(new File("target/screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }
}
