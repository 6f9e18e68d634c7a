/*
 * Tests ChatDummyActivity, a read-only chat that lists the stored passages of the contact named by
 * the "name" extra. With no name it shows user 0's lines under an empty title, and an unknown name
 * gives an empty list. The second test reaches the screen the way a user does: from app start
 * through the friends list on the main screen. It checks that the tapped friend's title, lines and
 * row types arrive in the opened chat.
 */
package com.ralvedex.salahsambung.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ralvedex.salahsambung.AppTestCase;
import com.ralvedex.salahsambung.MainActivity;
import com.ralvedex.salahsambung.MainActivityTest;
import com.ralvedex.salahsambung.R;
import com.ralvedex.salahsambung.StartAppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ChatDummyActivityTest extends AppTestCase {

    @Test
    public void dummyChatShowsTheNamedContactsStoredPassagesReadOnly() throws Exception {
        ChatDetailActivityTest.loadStory();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatDummyActivity.class).putExtra("name", "Luna");
        ChatDummyActivity activity = Robolectric.buildActivity(ChatDummyActivity.class, intent).setup().get();
        assertEquals("Luna", activity.getSupportActionBar().getTitle());
        // One message per stored passage, nine for this contact. A passage keeps its lines joined
        // by newlines in a single message rather than splitting them.
        assertEquals(9, activity.recyclerView.getAdapter().getItemCount());
        assertEquals("Halo?\nIni siapa ya?", activity.messages.get(0).getText());
        assertEquals(3, activity.messages.get(3).getType());
        assertEquals(View.GONE, activity.findViewById(com.ralvedex.salahsambung.R.id.btn_option_a).getVisibility());
        // Option buttons and the add container are hidden, so the chat cannot be answered.
        assertEquals(View.GONE, activity.containerAdd.getVisibility());

        intent.putExtra("name", "Dimas");
        // No passages are stored under this name, so the list is empty.
        assertEquals(0, Robolectric.buildActivity(ChatDummyActivity.class, intent).setup().get().messages.size());

        // no name: the title stays empty and the lines of user 0 show
        intent.removeExtra("name");
        ChatDummyActivity unnamed = Robolectric.buildActivity(ChatDummyActivity.class, intent).setup().get();
        assertEquals("", unnamed.getSupportActionBar().getTitle());
        assertEquals(9, unnamed.messages.size());
    }

    @Test
    public void friendTabOpensTheTappedFriendsChatWithTheLinesSplashLoaded() throws Exception {
        StartAppTest.startApp();
        MainActivity main = MainActivityTest.playFromHome().get();
        ListView friends = main.findViewById(R.id.list_friends);
        assertEquals(3, friends.getCount());
        // Position 1 of the three friends opens that friend's dummy chat, whose intent the test
        // then builds the activity from.
        friends.performItemClick(null, 1, 1);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatDummyActivity.class.getName(), chat.getComponent().getClassName());
        ChatDummyActivity evan = Robolectric.buildActivity(ChatDummyActivity.class, chat).setup().get();
        assertEquals("Evan", evan.getSupportActionBar().getTitle());
        assertEquals(3, evan.messages.size());
        assertEquals("Catatan kuliah kemarin udah ada?", evan.messages.get(0).getText());
        // The second line is type 4, unlike the type-3 row shown in the first test.
        assertEquals(4, evan.messages.get(1).getType());
    }
}
