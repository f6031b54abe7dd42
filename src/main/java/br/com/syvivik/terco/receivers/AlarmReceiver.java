package br.com.syvivik.terco.receivers;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import br.com.syvivik.terco.MainActivity;
import br.com.syvivik.terco.R;
import br.com.syvivik.terco.settings.TercoSettings;

/**
 * Daily alarm: reminds the user to pray when the reminder preference is on.
 */
public class AlarmReceiver extends BroadcastReceiver {

    private static final String CHANNEL_ID_REMINDER = "prayer_reminder_channel";
    private static final int NOTIFICATION_ID_REMINDER = 3;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TercoSettings.getInstance(context.getApplicationContext()).ismPrayReminder()) {
            Intent openApp = new Intent(context, MainActivity.class);
            PendingIntent pending = PendingIntent.getActivity(context, 0, openApp, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID_REMINDER)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(context.getText(R.string.reminder_notification_title))
                    .setContentIntent(pending)
                    .setAutoCancel(true);
            NotificationManagerCompat.from(context).notify(NOTIFICATION_ID_REMINDER, builder.build());
        }
    }
}
