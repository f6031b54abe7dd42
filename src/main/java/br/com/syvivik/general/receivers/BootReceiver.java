/*
 * Re-arms alarms once the device finishes booting: one through SyvivikAlarms and one daily inexact
 * broadcast to AlarmReceiver. Intents with any other action are ignored.
 */
package br.com.syvivik.general.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import br.com.syvivik.general.alarms.SyvivikAlarms;
import br.com.syvivik.terco.receivers.AlarmReceiver;

public class BootReceiver extends BroadcastReceiver {

    private static final String DEBUG_TAG = "BootReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        SyvivikAlarms mAlarms;
        Log.d(DEBUG_TAG, "onReceive - start");

        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            mAlarms = new SyvivikAlarms(context);
            mAlarms.rescheduleMessageLoaderAlarm(3);
            AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // FLAG_CANCEL_CURRENT drops any existing PendingIntent for this AlarmReceiver intent
            // with request code 0, so a new boot replaces the daily alarm instead of adding a
            // second one.
            PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class), PendingIntent.FLAG_CANCEL_CURRENT);
            // ELAPSED_REALTIME_WAKEUP counts from boot and wakes the device; the first broadcast
            // comes about one day after boot, then roughly daily, and the system may batch it.
            alarms.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, alarmPendingIntent);
        }
    }
}
