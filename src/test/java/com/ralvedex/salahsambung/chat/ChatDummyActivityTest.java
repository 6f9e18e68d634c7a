package com.ralvedex.salahsambung.chat;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.ralvedex.salahsambung.AppTestCase;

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
        assertEquals(9, activity.recyclerView.getAdapter().getItemCount());
        assertEquals("Halo?\nIni siapa ya?", activity.messages.get(0).getText());
        assertEquals(3, activity.messages.get(3).getType());
        assertEquals(View.GONE, activity.findViewById(com.ralvedex.salahsambung.R.id.btn_option_a).getVisibility());
        assertEquals(View.GONE, activity.containerAdd.getVisibility());

        intent.putExtra("name", "Dimas");
        assertEquals(0, Robolectric.buildActivity(ChatDummyActivity.class, intent).setup().get().messages.size());
    }
}
