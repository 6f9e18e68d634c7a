/*
 * Starts AlarmNotifService with no extras on any broadcast it receives, and prints any exception
 * from starting it.
 */
package com.ralvedex.salahsambung.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import timber.log.Timber;

public class AlarmBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.d("NotifReceived");
        // With no "Chat.id" extra the service reads -1 and stops at once.
        Intent notifbroadcast = new Intent(context, AlarmNotifService.class);

        try {
            context.startService(notifbroadcast);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
