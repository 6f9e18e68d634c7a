/*
 * Tests the chats tab of MainActivity, which lists one room per user 0, 4 and 5 with the name,
 * last line, time and unread badge. It refreshes the rooms when "NotificationNewChat" is
 * broadcast, and a tapped room sends an intent to the chat. said() writes a Chat and its cycle-1
 * history entry directly, and room() flattens a row into "name|line|time|badge". Each call to
 * rooms() idles the main looper and lays out the list before rows are read.
 */
package com.ralvedex.salahsambung.chat;

import static com.ralvedex.salahsambung.MainActivityTest.playFromHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralvedex.salahsambung.AppTestCase;
import com.ralvedex.salahsambung.MainActivity;
import com.ralvedex.salahsambung.MainActivityTest;
import com.ralvedex.salahsambung.R;

import app.chat.Chat;
import app.chat.ChatHistory;
import app.storage.Preferences;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

public class ChatFragmentTest extends AppTestCase {

    /**
     * Starts at 9000 so the test lines sit apart from story ids. It serves as both chat id and
     * seq, so each later said() becomes the latest entry.
     */
    private int seq = 9000;

    /** A line of userId (options 1 and 2; captions of 1, 2, other) and its history entry in cycle 1. */
    private void said(int userId, String text, int answer, boolean read, long date, String... captions) {
        Chat chat = new Chat(text, 1);
        chat.setId(seq);
        chat.setUserId(userId);
        chat.optA = 1;
        chat.optB = 2;
        // Captions are set only when exactly three are given; otherwise the line has none.
        if (captions.length == 3) {
            chat.optACaption = captions[0];
            chat.optBCaption = captions[1];
            chat.optCCaption = captions[2];
        }
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.insertOrUpdate(chat);
        // The post-increment makes the entry's seq equal the chat id set above before the counter
        // moves on.
        realm.insertOrUpdate(new ChatHistory(1, seq++, answer, date, chat, read));
        realm.commitTransaction();
    }

    private static MainActivity chatsTab() {
        MainActivity main = playFromHome().get();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        return main;
    }

    private static RecyclerView rooms(MainActivity main) {
        // Idling lets a broadcast sent just before reach the list, so a refreshed room can be
        // read.
        ShadowLooper.idleMainLooper();
        return MainActivityTest.laidOut(main.findViewById(R.id.recyclerView));
    }

    /** "name|last line|time|badge" of a room, the badge empty when hidden. */
    private static String room(MainActivity main, int position) {
        View row = rooms(main).findViewHolderForAdapterPosition(position).itemView;
        return text(row, R.id.tv_name) + "|" + text(row, R.id.tv_message) + "|" + text(row, R.id.tv_timestamp)
                + "|" + text(row, R.id.tv_badge);
    }

    private static String text(View row, int id) {
        TextView view = row.findViewById(id);
        // Hidden views read as empty, so a missing badge shows as a trailing "|".
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    private static Preferences prefs() {
        return Preferences.getInstance(RuntimeEnvironment.getApplication());
    }

    private static String time(String pattern, Calendar date) {
        return new SimpleDateFormat(pattern).format(date.getTime());
    }

    @Test
    public void chatsTabListsRoomsOfUsers0And4And5RefreshesOnNewChatAndOpensTheTappedChat() {
        long now = System.currentTimeMillis();
        String time = time("HH:mm", Calendar.getInstance());
        // With IS_READ set, user 0's badge counts every unread line. Here "Halo\napa kabar?" gives
        // 2, user 5 gives 1 and user 4's read line gives none, so the tab shows 3.
        prefs().putBoolean(Preferences.PrefKey.IS_READ, true);
        said(0, "Halo\napa kabar?", 0, false, now);
        said(4, "Siapa?", 1, true, now, "Aku\nteman lama", "B", "C");
        said(5, "Hei", 0, false, now);
        MainActivity main = chatsTab();

        assertEquals(3, rooms(main).getAdapter().getItemCount());
        // The room shows the last line of the text. For user 4, answer 1 selects caption A, and
        // its last line is "teman lama".
        assertEquals("080000000001|apa kabar?|" + time + "|2", room(main, 0));
        assertEquals("080000000002|teman lama|" + time + "|", room(main, 1));
        assertEquals("080000000003|Hei|" + time + "|1", room(main, 2));
        assertEquals("3", text(MainActivityTest.tab(main, 1, R.id.tv_tab_badge), R.id.tv_tab_badge));

        said(0, "Sudah sampai", 0, true, now);
        // A newer read line for user 0 replaces the room's line and clears its badge once the
        // broadcast is handled.
        main.sendBroadcast(new Intent("NotificationNewChat"));
        assertEquals("080000000001|Sudah sampai|" + time + "|", room(main, 0));

        rooms(main).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatDetailActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("080000000002", chat.getStringExtra("name"));
        assertEquals(R.drawable.profile_picture_inya, chat.getIntExtra("image", 0));
        assertEquals(1, chat.getIntExtra("cycle", 0));
        // Rooms of users 4 and 5 pass their userId. User 0's room passes none, and its tap leaves
        // FAST_FORWARD false, while user 5's tap sets it.
        assertEquals(4, chat.getIntExtra("userId", 0));
        rooms(main).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertFalse(shadowOf(main).getNextStartedActivity().hasExtra("userId"));
        assertFalse(prefs().getBoolean(Preferences.PrefKey.FAST_FORWARD));
        rooms(main).findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(5, shadowOf(main).getNextStartedActivity().getIntExtra("userId", 0));
        assertTrue(prefs().getBoolean(Preferences.PrefKey.FAST_FORWARD));
    }

    @Test
    public void lastLineFollowsTheRecordedAnswerAndALinkShowsAsAPhotoNotice() {
        // A link as the last line shows a photo notice. Answers 2 and 3 pick the last line of
        // caption B and caption C.
        said(0, "Ini fotoku\nhttps://example.org/foto.jpg", 0, true, 0);
        said(4, "Jadi?", 2, true, 0, "A", "B1\nB2", "C");
        said(5, "Jadi?", 3, true, 0, "A", "B", "C1\nC2");
        MainActivity main = chatsTab();
        assertTrue(room(main, 0).startsWith("080000000001|080000000001 has sent you a photo|"));
        assertTrue(room(main, 1).startsWith("080000000002|B2|"));
        assertTrue(room(main, 2).startsWith("080000000003|C2|"));
    }

    @Test
    public void withoutHistoryUser0SaysHeyOrIsBlankAfterACheckpointLoad() {
        MainActivity main = chatsTab();
        assertEquals(1, rooms(main).getAdapter().getItemCount());
        // With no history, user 0 still gets one room saying "Hey!" at the current time with badge
        // 1.
        assertEquals("080000000001|Hey!|" + time("HH:mm", Calendar.getInstance()) + "|1", room(main, 0));

        prefs().putBoolean(Preferences.PrefKey.LOAD_CHECKPOINT, true);
        main.sendBroadcast(new Intent("NotificationNewChat"));
        // After a checkpoint load the same room shows blank line, time and badge.
        assertEquals("080000000001|||", room(main, 0));
    }

    @Test
    public void unreadLinesOfUser0CountOnlyOnceIsReadIsSet() {
        // Without IS_READ, user 0's three unread lines count as 1, while user 4's two lines count
        // as 2, giving a tab badge of 3.
        said(0, "a\nb\nc", 0, false, 0);
        said(4, "d\ne", 0, false, 0);
        MainActivity main = chatsTab();
        assertTrue(room(main, 0).endsWith("|1"));
        assertTrue(room(main, 1).endsWith("|2"));
        assertEquals("3", text(MainActivityTest.tab(main, 1, R.id.tv_tab_badge), R.id.tv_tab_badge));
    }

    @Test
    public void roomTimeIsTheClockTodayTheDayThisMonthAndTheFullDateOtherwise() {
        Calendar today = Calendar.getInstance();
        Calendar thisMonth = (Calendar) today.clone();
        // Moves one day back, or forward on the 1st, so the date stays in this month but is not
        // today.
        thisMonth.add(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH) == 1 ? 1 : -1);
        Calendar yearsAgo = (Calendar) today.clone();
        yearsAgo.add(Calendar.YEAR, -4);
        // Four years back on the same day of year, so it falls in neither this day nor this month.
        yearsAgo.set(Calendar.DAY_OF_YEAR, today.get(Calendar.DAY_OF_YEAR));
        prefs().putBoolean(Preferences.PrefKey.IS_READ, true);
        said(0, "a", 0, true, today.getTimeInMillis());
        said(4, "b", 0, true, thisMonth.getTimeInMillis());
        said(5, "c", 0, true, yearsAgo.getTimeInMillis());
        MainActivity main = chatsTab();
        // Expected formats are HH:mm for today, dd/MM within this month and dd/MM/yyyy otherwise.
        assertTrue(room(main, 0).endsWith("|" + time("HH:mm", today) + "|"));
        assertTrue(room(main, 1).endsWith("|" + time("dd/MM", thisMonth) + "|"));
        assertTrue(room(main, 2).endsWith("|" + time("dd/MM/yyyy", yearsAgo) + "|"));
    }
}
