/*
 * Runs on every process start. It reschedules the shared message-loader alarm and sets a roughly
 * daily, device-waking repeating broadcast to AlarmReceiver. It also enables BootReceiver and
 * installs MultiDex before any app code runs.
 */
package br.com.syvivik.terco;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import br.com.syvivik.general.alarms.SyvivikAlarms;
import br.com.syvivik.general.receivers.BootReceiver;
import br.com.syvivik.terco.receivers.AlarmReceiver;

public class TercoApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        SyvivikAlarms syvivikAlarms = new SyvivikAlarms(getApplicationContext());
        syvivikAlarms.rescheduleMessageLoaderAlarm(3);

        Intent alarmIntent = new Intent(getApplicationContext(), AlarmReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on each start.
        // AlarmManager therefore replaces the earlier repeating alarm instead of adding another
        // one.
        PendingIntent pending = PendingIntent.getBroadcast(getApplicationContext(), 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager vAlarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME counts from boot, so the first delivery is about one day after this
        // process starts.
        vAlarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, pending);

        ComponentName receiver = new ComponentName(getApplicationContext(), BootReceiver.class);
        PackageManager pm = getApplicationContext().getPackageManager();

        // DONT_KILL_APP keeps the running process alive while the component state changes.
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This runs after super.attachBaseContext, so the base context exists when the extra dex
        // files are loaded.
        MultiDex.install(this);
    }
}
