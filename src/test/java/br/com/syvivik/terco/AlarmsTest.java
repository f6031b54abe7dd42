/*
 * Robolectric tests of the app's alarms. The boot test cancels every alarm the app start already
 * set, then sends BOOT_COMPLETED and lists the receiver class behind each newly scheduled
 * PendingIntent. It expects exactly the message sync and the reminder. The reminder test calls
 * AlarmReceiver.onReceive directly, first with the reminder preference at its default and then
 * with it switched on. It checks the notification's title and the activity its tap opens.
 */
package br.com.syvivik.terco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import br.com.syvivik.general.receivers.LoadMessagesReceiver;
import br.com.syvivik.terco.receivers.AlarmReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

/** Jobs 10 and 11: the alarms after a reboot, and the daily reminder. */
@RunWith(RobolectricTestRunner.class)
public class AlarmsTest {

    private Context app;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetApp();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void bootReschedulesTheSyncAndTheReminder() {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Clearing first means that any alarm found afterwards was created by the boot broadcast,
        // not by the app start in setUp.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms())
            alarms.cancel(alarm.operation);
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());

        // setPackage limits delivery to this app's receivers.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        // The broadcast is delivered on the main looper, so it must be idled before the alarms are
        // inspected.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        List<String> targets = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms())
            targets.add(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertTrue(targets.contains(LoadMessagesReceiver.class.getName()));
        assertTrue(targets.contains(AlarmReceiver.class.getName()));
        // Checking the size as well as the two names rules out a duplicate or an extra alarm.
        assertEquals(2, targets.size());
    }

    @Test
    public void theReminderNotifiesOnlyWhenSwitchedOn() {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Calling onReceive directly stands for the alarm firing, with no AlarmManager involved.
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));
        assertTrue("off by default", shadowOf(notifications).getAllNotifications().isEmpty());

        // commit writes synchronously, so the next onReceive already reads true.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_notify_reminder", true).commit();
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));
        // The first call posted nothing, so index 0 is the notification from this second call.
        Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.reminder_notification_title), reminder.extras.getString(Notification.EXTRA_TITLE));
        // The notification's content intent must target MainActivity, so tapping the reminder
        // opens the app.
        assertEquals(MainActivity.class.getName(), shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
