/*
 * On any broadcast, checks whether a network is active and connected or connecting, and if so
 * queues the LoadMessagesService work; when offline it does nothing and schedules no retry.
 */
package br.com.syvivik.general.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import br.com.syvivik.general.services.LoadMessagesService;

public class LoadMessagesReceiver extends BroadcastReceiver {
    private static final String DEBUG_TAG = "LoadMessagesReceiver";
    private static final int MAX_RETRY_INTERVAL = 32;

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isConnected;
        Log.d(DEBUG_TAG, "onReceive - start");

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline.
        isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();
        if (isConnected) {
            //start update service
            LoadMessagesService.startActionLoadMessages(context);
        }
    }
}
