/*
 * Follows the achievements flow from home with ACHIEVEMENTS_SECURED set to [0,3]. The grid shows
 * 24 stickers. A tap at position 0 shows lockedDialog, and a tap at position 1 opens the detail
 * screen. The detail's read button starts ChatDetailActivity to replay the chat.
 */
package com.ralvedex.salahsambung.achievement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.storage.PreferenceStore;

import com.ralvedex.salahsambung.AppTestCase;
import com.ralvedex.salahsambung.HomeActivity;
import com.ralvedex.salahsambung.R;
import com.ralvedex.salahsambung.chat.ChatDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AchievementTest extends AppTestCase {

    @Test
    public void stickersFromHomeLockOrOpenDetailWhoseReadReplaysTheChat() {
        // Written with putEncryptedString, so the grid reads the value from the secured key.
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication())
                .putEncryptedString(PreferenceStore.SecureKey.ACHIEVEMENTS_SECURED, "[0,3]");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btn_achievement).performClick();
        AchievementActivity grid = Robolectric.buildActivity(AchievementActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = grid.recyclerView;
        assertEquals(24, list.getAdapter().getItemCount());
        // Plain ints used as measure specs carry mode UNSPECIFIED with sizes 1080 and 8000. layout
        // then gives the list 8000 pixels, so positions 0 and 1 have holders to click.
        list.measure(1080, 8000);
        list.layout(0, 0, 1080, 8000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(grid.lockedDialog.isShowing());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        AchievementDetailActivity detail = Robolectric.buildActivity(AchievementDetailActivity.class,
                shadowOf(grid).getNextStartedActivity()).setup().get();
        // The detail shows the title and description of StickerOption index 1, the position that
        // was tapped.
        assertEquals(app.chat.StickerOption.getByIndex(1).title, detail.tvResultTitle.getText().toString());
        assertEquals(app.chat.StickerOption.getByIndex(1).description, detail.tvResultDesc.getText().toString());
        assertNotNull(detail.ivResult.getDrawable());
        detail.findViewById(R.id.btn_read).performClick();
        Intent replay = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatDetailActivity.class.getName(), replay.getComponent().getClassName());
        // Both extras are checked against defaults they cannot match (cycle 0, record false), so
        // they must really be present, with values 3 and true.
        assertEquals(3, replay.getIntExtra("cycle", 0));
        assertTrue(replay.getBooleanExtra("record", false));
    }
}
