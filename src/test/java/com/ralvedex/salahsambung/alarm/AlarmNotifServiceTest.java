/*
 * Runs AlarmNotifService under Robolectric to check what a fired alarm does. It stores the next
 * passage of user 0 as an unread cycle-1 history entry, sends a "NotificationNewChat" broadcast,
 * and posts notification 1, whose tap opens a back stack that ends in the chat. Each test first
 * fills the default Realm through loadStory and history from ChatDetailActivityTest, so the
 * service can find the passages and earlier progress. Alarms are built by alarm() with the
 * "Chat.id" and "Chat.cycle" extras that the activity's scheduled alarms also carry. The last test
 * checks which alarms are dropped, and that the boot receiver starts the service again.
 */
package com.ralvedex.salahsambung.alarm;

import static com.ralvedex.salahsambung.chat.ChatDetailActivityTest.history;
import static com.ralvedex.salahsambung.chat.ChatDetailActivityTest.loadStory;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import com.ralvedex.salahsambung.AppTestCase;
import com.ralvedex.salahsambung.HomeActivity;
import com.ralvedex.salahsambung.MainActivity;
import com.ralvedex.salahsambung.R;
import com.ralvedex.salahsambung.chat.ChatDetailActivity;

import app.chat.ChatHistory;
import app.storage.Preferences;

import io.realm.Realm;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

public class AlarmNotifServiceTest extends AppTestCase {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Builds the service intent directly, so a test can fire an alarm without first scheduling one
     * through AlarmManager.
     */
    private Intent alarm(int chatId, int cycle) {
        return new Intent(app, AlarmNotifService.class).putExtra("Chat.id", chatId).putExtra("Chat.cycle", cycle);
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void alarmStoresTheNextPassageUnreadBroadcastsItAndNotifiesWithATapIntoTheChat() throws Exception {
        loadStory();
        // Writes seven entries, seq 0 to 6, for chats 1, 1, 2, 2, 4, 4 and 5, all an hour old.
        // Chat 7 is therefore the next passage and should be stored at seq 7.
        history(60, 1, 0, 1, 2, 2, 0, 2, 4, 4, 0, 4, 5, 5, 0);
        // The asserts that follow expect the history entry, the broadcast and the notification to
        // exist as soon as startCommand returns.
        Robolectric.buildService(AlarmNotifService.class, alarm(7, 1)).create().startCommand(0, 1);
        ChatHistory stored = ChatHistory.findLatestByCycleAndChatUserId(1, 0, Realm.getDefaultInstance());
        assertEquals(7, stored.getChatId());
        assertEquals(7, stored.getSeq());
        assertFalse(stored.isRead());
        Intent broadcast = shadowOf((android.app.Application) app).getBroadcastIntents().get(0);
        assertEquals("NotificationNewChat", broadcast.getAction());
        assertEquals(7, broadcast.getIntExtra("Chat.id", 0));

        Notification notification = shadowOf(notifications()).getNotification(1);
        // The count of 2 matches the two lines of passage 7, which the reopening test shows as
        // "Pagi!" and "Masih inget aku kan?".
        assertEquals("2 new messages from 080000000001", notification.extras.getString(Notification.EXTRA_TEXT));
        // The PendingIntent holds three activity intents. Index 0 is home, index 1 is main and
        // index 2 is the chat itself, so backing out of the chat passes through main and then
        // home.
        Intent[] stack = shadowOf(notification.contentIntent).getSavedIntents();
        assertEquals(HomeActivity.class.getName(), stack[0].getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), stack[1].getComponent().getClassName());
        // Opening the chat from the tapped intent must mark the stored entry read, show chat 7's
        // options and cancel notification 1.
        ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class, stack[2]).setup().get();
        assertTrue(stored.isRead());
        assertEquals("Inget dong, Luna", ((Button) chat.findViewById(R.id.btn_option_a)).getText().toString());
        assertNull(shadowOf(notifications()).getNotification(1));

        // another contact's first passage takes a free seq: Luna's history stays whole
        Robolectric.buildService(AlarmNotifService.class, alarm(101, 1)).create().startCommand(0, 1);
        // Seq 8 is the first free slot after Luna's seq 7, so seqs are shared across contacts
        // within a cycle. The count of 8 for user 0 confirms that seq 0 to 7 are unchanged.
        assertEquals(8, ChatHistory.findFirstByCycleAndChatId(1, 101, Realm.getDefaultInstance()).getSeq());
        assertEquals(8, ChatHistory.findAllByCycleAndChatUserId(1, 0, Realm.getDefaultInstance()).size());
    }

    @Test
    public void openChatSchedulesTheOverdueDayAndShowsItWhenTheAlarmFires() throws Exception {
        loadStory();
        // The last entry is 25 hours old, which makes the next day overdue. Opening the chat
        // should schedule the alarm for chat 7 rather than insert it directly.
        history(25 * 60, 1, 0, 1, 2, 2, 0, 2, 4, 4, 0, 4, 5, 5, 0);
        Intent chat = new Intent(app, ChatDetailActivity.class).putExtra("name", "080000000001").putExtra("cycle", 1);
        ChatDetailActivity activity = Robolectric.buildActivity(ChatDetailActivity.class, chat).setup().get();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The alarm's operation is a PendingIntent; its saved intent is the service intent that
        // the test then fires by hand.
        Intent due = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(7, due.getIntExtra("Chat.id", 0));

        Robolectric.buildService(AlarmNotifService.class, due).create().startCommand(0, 1);
        // Idling the main looper lets the open activity react to the service's work before the
        // asserts. The test expects the passage to appear in the chat, be marked read and leave no
        // notification behind.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(ChatHistory.findLatestByCycleAndChatUserId(1, 0, Realm.getDefaultInstance()).isRead());
        assertEquals("Inget dong, Luna", ((Button) activity.findViewById(R.id.btn_option_a)).getText().toString());
        assertNull(shadowOf(notifications()).getNotification(1));
    }

    @Test
    public void alarmOfAnEarlierCycleOrWithoutStartIsDroppedAndBootStartsTheService() throws Exception {
        loadStory();
        // With no stored history, an alarm for chat 2 stores nothing.
        Robolectric.buildService(AlarmNotifService.class, alarm(2, 1)).create().startCommand(0, 1);
        assertNull(ChatHistory.findLatestByCycleAndChatUserId(1, 0, Realm.getDefaultInstance()));

        // Raising the current cycle to 2 makes a cycle-1 alarm stale. It must store nothing and
        // post nothing.
        Preferences.getInstance(app).putInt(Preferences.PrefKey.CHAT_CYCLE, 2);
        Robolectric.buildService(AlarmNotifService.class, alarm(7, 1)).create().startCommand(0, 1);
        assertNull(ChatHistory.findFirstByCycleAndChatId(1, 7, Realm.getDefaultInstance()));
        assertEquals(0, shadowOf(notifications()).size());

        // Chat 101 is accepted in cycle 2 even though that cycle has no history yet. It gets seq 0
        // and posts exactly one notification.
        Robolectric.buildService(AlarmNotifService.class, alarm(101, 2)).create().startCommand(0, 1);
        assertEquals(0, ChatHistory.findFirstByCycleAndChatId(2, 101, Realm.getDefaultInstance()).getSeq());
        assertEquals(1, shadowOf(notifications()).size());

        // After ACTION_BOOT_COMPLETED the receiver must start AlarmNotifService, which the test
        // reads as the next started service.
        new AlarmBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(AlarmNotifService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }
}
