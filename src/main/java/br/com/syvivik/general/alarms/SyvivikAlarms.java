/*
 * Schedules a repeating alarm that broadcasts to LoadMessagesReceiver every given number of hours.
 * It uses time since boot without the wakeup flag, so it does not wake a sleeping device.
 */
package br.com.syvivik.general.alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import br.com.syvivik.general.receivers.LoadMessagesReceiver;

public class SyvivikAlarms {

	private Context mContext;

	public SyvivikAlarms(Context context) {
		mContext = context;
	}

	public void rescheduleMessageLoaderAlarm(int hours) {
		Intent loadIntent = new Intent(mContext, LoadMessagesReceiver.class);
		// Request code 0 with FLAG_UPDATE_CURRENT gives the same PendingIntent on each call, so a
		// new call replaces the earlier schedule instead of adding a second alarm.
		PendingIntent sender = PendingIntent.getBroadcast(mContext, 0, loadIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
		// The first run is about fifteen minutes after the call, and 60L keeps the sum in long,
		// e.g. 6 hours gives 21,600,000 ms.
		am.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
				AlarmManager.INTERVAL_FIFTEEN_MINUTES, hours * 60L * 60 * 1000, sender);
	}

}
