/*
 * Takes a chat id and the cycle it was scheduled in, records that chat as a new history entry in
 * Realm, broadcasts "NotificationNewChat", and posts a notification that reopens the conversation.
 * onStartCommand drops the request when the intent or id is missing, when the stored CHAT_CYCLE
 * differs from the scheduled cycle, when the chat is not found, or when user 0 has no history and
 * no notif. Every path returns START_NOT_STICKY. Realm is opened once per request and closed on
 * each return after it is opened.
 */
package com.ralvedex.salahsambung.alarm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.ralvedex.salahsambung.HomeActivity;
import com.ralvedex.salahsambung.MainActivity;
import com.ralvedex.salahsambung.R;
import com.ralvedex.salahsambung.chat.ChatDetailActivity;

import app.chat.Chat;
import app.chat.ChatHistory;
import app.storage.Preferences;

import io.realm.Realm;

import java.util.Date;

public class AlarmNotifService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * User ids 0, 4 and 5 each get their own picture and number. Any other id keeps the
     * placeholder picture and an empty number. The back stack is Home, then Main, then the chat,
     * so Back from the chat passes through both.
     */
    private PendingIntent buildContentIntent(Chat chat) {
        Preferences aPrefs = Preferences.getInstance(getApplicationContext());
        int cycle = aPrefs.getIntOrDefault(Preferences.PrefKey.CHAT_CYCLE, 1);
        int imageRes = R.drawable.placeholder_profile;
        String number = "";
        switch (chat.getUserId()) {
            case 0:
                imageRes = R.drawable.profile_picture;
                number = "080000000001";
                break;
            case 4:
                imageRes = R.drawable.profile_picture_inya;
                number = "080000000002";
                break;
            case 5:
                imageRes = R.drawable.profile_picture_inya_2;
                number = "080000000003";
                break;
        }

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
        stackBuilder.addNextIntent(new Intent(this, HomeActivity.class));
        stackBuilder.addNextIntent(new Intent(this, MainActivity.class));
        Intent intent = new Intent(getApplicationContext(), ChatDetailActivity.class);
        intent.setAction("salahsambung1");
        intent.putExtra("name", number);
        intent.putExtra("image", imageRes);
        intent.putExtra("cycle", cycle);
        intent.putExtra("userId", chat.getUserId());

        stackBuilder.addNextIntent(intent);

        // With request code 0 and FLAG_UPDATE_CURRENT, each new notification reuses the same
        // pending intent and overwrites its extras with this chat's.
        return stackBuilder.getPendingIntent(0, getPendingIntentFlags());
    }

    private int getPendingIntentFlags() {
        // safe to add FLAG_IMMUTABLE for devices with API 23 and above
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }

        timber.log.Timber.d("Received start id %d", startId);

        int chatId = intent.getIntExtra("Chat.id", -1);
        // Missing cycle defaults to 1, matching the default of the stored preference.
        int oldCycle = intent.getIntExtra("Chat.cycle", 1);

        if (chatId == -1) {
            stopSelf();
            return START_NOT_STICKY;
        }

        Realm realm = Realm.getDefaultInstance();
        Preferences aPrefs = Preferences.getInstance(getApplicationContext());
        int logicalCycle = aPrefs.getIntOrDefault(Preferences.PrefKey.CHAT_CYCLE, 1);

        // An alarm scheduled in a cycle the user has since left is dropped without writing
        // anything.
        if (logicalCycle != oldCycle) {
            realm.close();
            return START_NOT_STICKY;
        }

        Chat nextChat = Chat.findById(chatId, realm);

        if (nextChat == null) {
            realm.close();
            return START_NOT_STICKY;
        }

        // Only checks whether this user already has history in the current cycle.
        ChatHistory chatHistory = ChatHistory.findLatestByCycleAndChatUserId(logicalCycle, nextChat.getUserId(), realm);

        // seq is the next free primary key. With no history, user 0 starts only if the chat has a
        // notif; other users always start.
        int seq = 0;
        if (chatHistory == null) {
            if (nextChat.getUserId() != 0 || nextChat.getNotif() != null) {
                seq = ChatHistory.nextSeq(realm);
            } else {
                realm.close();
                return START_NOT_STICKY;
            }
        } else {
            seq = ChatHistory.nextSeq(realm);
        }

        realm.beginTransaction();

        // Stamped with the current time in epoch milliseconds.
        ChatHistory newhistory = new ChatHistory(logicalCycle, seq, 0, new Date().getTime(), nextChat, false);

        realm.insertOrUpdate(newhistory);
        realm.commitTransaction();

        // The broadcast goes out after the commit, so receivers that query Realm see the new
        // entry.
        this.sendNewChatBroadcast(nextChat);
        this.showNotification(nextChat);
        realm.close();

        stopSelf();

        return START_NOT_STICKY;
    }

    private void sendNewChatBroadcast(Chat chat) {
        Intent intent = new Intent("NotificationNewChat");
        intent.putExtra("Chat.id", chat.getId());
        intent.putExtra("Chat.userId", chat.getUserId());
        sendBroadcast(intent);
    }

    private void showNotification(Chat chat) {
        // Each line is counted as one message. For example, "hi\nthere" gives 2, and "hi\n" gives
        // 1 because split drops trailing empty strings.
        String[] lines = chat.getText().split("\n");
        String number = "";
        switch (chat.getUserId()) {
            case 0:
                number = "080000000001";
                break;
            case 4:
                number = "080000000002";
                break;
            case 5:
                number = "080000000003";
                break;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(AlarmNotifService.this, "default_notification");

        builder.setSmallIcon(R.mipmap.ic_notif);
        builder.setContentTitle("Salah Sambung");
        builder.setContentText("" + lines.length + " new messages from " + number);

        NotificationCompat.InboxStyle bigStyle = new NotificationCompat.InboxStyle();
        bigStyle.setBigContentTitle("Salah Sambung");
        bigStyle.setSummaryText("" + lines.length + " new messages from " + number);
        for (String line : lines) {
            bigStyle.addLine(number + ": " + line);
        }

        builder.setStyle(bigStyle);
        builder.setContentIntent(buildContentIntent(chat));
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // Waits 1000 ms and then vibrates for 1000 ms.
        long[] pattern = {1000, 1000};
        builder.setVibrate(pattern);
        // Blue light, on for 3000 ms and off for 3000 ms.
        builder.setLights(Color.BLUE, 3000, 3000);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        }

        NotificationManager notificationManager =
                (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id 1 means each new chat notification replaces the previous one instead of
        // stacking.
        notificationManager.notify(1, builder.build());
    }
}
