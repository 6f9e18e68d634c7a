/*
 * Checks the profile screen built from ChatStatus rows stored in Realm. It lists the statuses
 * newest first, and a photo tap opens the full-screen gallery on that album's images, leaving
 * GALLERY_SECURED with the list asserted below. Back consults AD_COUNT and may show an ad before
 * finishing. A closing check makes sure a failed ad load leaves no retry queued once the screen is
 * destroyed.
 */
package com.ralvedex.salahsambung.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatStatus;
import app.chat.Gallery;
import app.storage.PreferenceStore;
import app.storage.Preferences;

import com.ralvedex.salahsambung.AppTestCase;
import com.ralvedex.salahsambung.R;

import io.realm.Realm;

import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

public class ProfileActivityTest extends AppTestCase {

    @Test
    public void profileListsStatusesNewestFirstAndOpensTappedPhoto() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Status 0 is dated 1000 ms and status 1 2000 ms after the epoch. Newest first therefore
        // puts status 1, the album entry, at position 0 and the update text at position 1.
        realm.insertOrUpdate(new ChatStatus(0, 0, "update-curiga", new Date(1000)));
        realm.insertOrUpdate(new ChatStatus(1, 0, "buka-album-foto-7", new Date(2000)));
        realm.commitTransaction();
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)).setup().get();
        RecyclerView list = profile.recyclerView;
        // Measured and laid out at a fixed size so the rows are bound, because
        // findViewHolderForAdapterPosition finds only rows that are laid out.
        list.measure(1080, 4000);
        list.layout(0, 0, 1080, 4000);
        assertEquals(2, list.getAdapter().getItemCount());
        TextView text = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_post_content);
        assertEquals(ChatStatus.getUpdateText("update-curiga"), text.getText().toString());

        // iv_pic_2 opens the pager at position 1, on the images of album 7, the number in the
        // status code.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_pic_2).performClick();
        Intent full = shadowOf(profile).getNextStartedActivity();
        assertEquals(1, full.getIntExtra("position", -1));
        assertArrayEquals(Gallery.getById(7).imageUrls, full.getStringArrayExtra("images"));
        // The stored list has 11 entries, the first 1 and the rest 0.
        assertEquals("[1,0,0,0,0,0,0,0,0,0,0]", PreferenceStore.getInstance(profile)
                .getString(PreferenceStore.SecureKey.GALLERY_SECURED));
    }

    @Test
    public void thirdProfileVisitShowsAdBeforeGoingBack() {
        // AD_COUNT is 2 before the visit, and the test expects this third visit to put an ad ahead
        // of going back.
        Preferences.getInstance(RuntimeEnvironment.getApplication()).putInt(Preferences.PrefKey.AD_COUNT, 2);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)).setup().get();
        // Runs callbacks posted during setup, such as the stub ad's load, so the ad is ready when
        // back is pressed.
        ShadowLooper.idleMainLooper();
        profile.onBackPressed();
        // Finishing waits for the ad's hidden callback, which runs only when the looper is idled,
        // and the count is then reset to 0.
        assertFalse(profile.isFinishing());
        ShadowLooper.idleMainLooper();
        assertTrue(profile.isFinishing());
        assertEquals(0, Preferences.getInstance(profile).getIntOrDefault(Preferences.PrefKey.AD_COUNT, -1));
    }

    @Test
    public void adLoadRetriesStopWhenTheProfileCloses() throws Exception {
        ActivityController<ProfileActivity> profile = Robolectric.buildActivity(ProfileActivity.class).setup();
        ShadowLooper.idleMainLooper();
        // After the failed load, destroying the screen and draining the looper must leave no task
        // queued, so a zero next task time proves no retry survives.
        failAdLoad(profile.get());
        profile.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
