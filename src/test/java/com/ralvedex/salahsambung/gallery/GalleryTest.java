/*
 * Drives the gallery screens under Robolectric: the album list reached from the home screen, one
 * album's photo grid, and the full-screen pager. Each test checks what a screen shows and which
 * screen it starts next, with which extras. Album locks come from the encrypted GALLERY_SECURED
 * preference, and ad pacing from the AD_COUNT and ZOOM_COUNT counters, which tests write before
 * building an activity. Robolectric only records started activities, so each next screen is built
 * from the intent read back with getNextStartedActivity. Ad and purchase callbacks are posted to
 * the main looper, so tests idle it before checking what follows an ad.
 */
package com.ralvedex.salahsambung.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.storage.PreferenceStore;
import app.storage.Preferences;

import com.ralvedex.salahsambung.AppTestCase;
import com.ralvedex.salahsambung.HomeActivity;
import com.ralvedex.salahsambung.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

public class GalleryTest extends AppTestCase {

    /**
     * RecyclerView binds holders only during layout, and findViewHolderForAdapterPosition returns
     * null for a position with no bound holder. So the list is measured and laid out at a fixed
     * 1080 by 4000 size before every lookup. A row lying below 4000 pixels would still give null.
     */
    private static RecyclerView.ViewHolder cell(RecyclerView list, int position) {
        list.measure(1080, 4000);
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Builds a two-finger event with both pointers at y 0, placed evenly around x 500, so the
     * fingers are twice spread apart: spread 100 puts them at 400 and 600, 200 pixels apart.
     * Pointer 1 gets id 1 so the two pointers differ, since both ids would otherwise stay 0.
     */
    private static MotionEvent pinch(int action, float spread) {
        MotionEvent.PointerProperties[] p = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] c = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        p[1].id = 1;
        c[0].x = 500 - spread;
        c[1].x = 500 + spread;
        return MotionEvent.obtain(0, 0, action, 2, p, c, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void albumsFromHomeOpenUnlockedAlbumAndLockOthers() {
        // The list stores 1 at index 0 and 0 at index 1, and the taps below show album 0 opening
        // and album 1 locked.
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication())
                .putEncryptedString(PreferenceStore.SecureKey.GALLERY_SECURED, "[1,0]");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The click only records the intent, so the album list is built from the intent read back
        // from the home screen.
        home.findViewById(R.id.btn_album).performClick();
        GalleryActivity albums = Robolectric.buildActivity(GalleryActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = albums.findViewById(R.id.recyclerView);
        // This is the same count as the 11 entries the profile test expects in GALLERY_SECURED.
        assertEquals(11, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = cell(list, 0);
        assertEquals("6 Foto", ((TextView) row.itemView.findViewById(R.id.tv_item_subtitle)).getText().toString());

        // Row 1 is locked, so its tap only brings up lockedDialog.
        cell(list, 1).itemView.performClick();
        assertTrue(albums.lockedDialog.isShowing());
        row.itemView.performClick();
        // The unlocked album's list position travels as the pos extra.
        Intent detail = shadowOf(albums).getNextStartedActivity();
        assertEquals(0, detail.getIntExtra("pos", -1));
        // AD_COUNT, unset before, reads 1 after these two taps.
        assertEquals(1, Preferences.getInstance(albums).getIntOrDefault(Preferences.PrefKey.AD_COUNT, 0));

        // a recycled card whose earlier load failed no longer shows that failure
        GalleryListAdapter.ViewHolder card = (GalleryListAdapter.ViewHolder) row;
        // Forces the first label in tvErrors visible, then rebinds the same holder to position 0
        // as a recycled card would be, and binding must put the label back to GONE.
        card.tvErrors[0].setVisibility(View.VISIBLE);
        list.getAdapter().bindViewHolder(card, 0);
        assertEquals(View.GONE, card.tvErrors[0].getVisibility());
    }

    @Test
    public void albumsStayLockedWithNothingOrGarbageStored() {
        // The null case must run first, because it depends on nothing having been written yet, and
        // the loop never clears the key. "[1," is a cut-off list that cannot be parsed, and both
        // cases must leave album 0 locked.
        for (String stored : new String[] {null, "[1,"}) {
            if (stored != null) PreferenceStore.getInstance(RuntimeEnvironment.getApplication())
                    .putEncryptedString(PreferenceStore.SecureKey.GALLERY_SECURED, stored);
            GalleryActivity albums = Robolectric.buildActivity(GalleryActivity.class).setup().get();
            RecyclerView.ViewHolder row = cell(albums.recyclerView, 0);
            assertEquals("Terkunci", ((TextView) row.itemView.findViewById(R.id.tv_item_desc)).getText().toString());
            row.itemView.performClick();
            assertTrue(albums.lockedDialog.isShowing());
            // A locked album starts no activity at all.
            assertNull(shadowOf(albums).getNextStartedActivity());
        }
    }

    @Test
    public void albumDetailShowsHeaderAndGridAndOpensTappedPhoto() throws Exception {
        // pos 0 opens the first album, whose 6-photo count matches the first row of the album
        // list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryDetailActivity.class).putExtra("pos", 0);
        GalleryDetailActivity detail = Robolectric.buildActivity(GalleryDetailActivity.class, intent).setup().get();
        assertEquals("Home page profile", detail.collapsingToolbarLayout.getTitle().toString());
        assertEquals("6 Foto", detail.tvCount.getText().toString());
        RecyclerView grid = detail.findViewById(R.id.recyclerView);
        assertEquals(6, grid.getAdapter().getItemCount());
        // The third cell starts the full-screen view at position 2 and raises ZOOM_COUNT from
        // unset to 1.
        cell(grid, 2).itemView.performClick();
        Intent full = shadowOf(detail).getNextStartedActivity();
        assertEquals(2, full.getIntExtra("position", -1));
        assertEquals(1, Preferences.getInstance(detail).getIntOrDefault(Preferences.PrefKey.ZOOM_COUNT, 0));
        // The same cell is looked up again after the click, and its image must finish loading as a
        // bitmap.
        assertShowsLoadedPhoto(cell(grid, 2).itemView, R.id.iv_gallery);
    }

    /** A load hides the progress bar whether it fails or not; a failure shows the error text. */
    private static void assertShowsLoadedPhoto(View item, int imageId) throws Exception {
        // Polls up to 50 times, 100 ms apart, about five seconds in all. The sleep gives the load
        // time to finish, and idling the main looper runs whatever it posted back to the view.
        for (int i = 0; i < 50 && item.findViewById(R.id.progress_bar).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // If the bar is still visible after the last try, the load never ended in time, and the
        // test fails here.
        assertEquals(View.GONE, item.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(View.GONE, item.findViewById(R.id.tv_error).getVisibility());
        // Only a BitmapDrawable passes, so any other kind of drawable left in the view fails the
        // check.
        assertTrue(((ImageView) item.findViewById(imageId)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void fullScreenPagesCountZoomsAndPinchZooms() throws Exception {
        // Opens the pager on the third photo of album 0's image list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryFullscreenActivity.class)
                .putExtra("images", app.chat.Gallery.getById(0).imageUrls).putExtra("position", 2);
        GalleryFullscreenActivity full = Robolectric.buildActivity(GalleryFullscreenActivity.class, intent).setup().get();
        assertEquals(2, full.viewPager.getCurrentItem());
        full.viewPager.setCurrentItem(3);
        // ZOOM_COUNT reads 1 after the open and one page change.
        assertEquals(1, Preferences.getInstance(full).getIntOrDefault(Preferences.PrefKey.ZOOM_COUNT, 0));
        // getChildAt(0) is the pager's first child, which need not be the current page, because
        // ViewPager also keeps neighbouring pages as children.
        assertShowsLoadedPhoto(full.viewPager.getChildAt(0), R.id.ivDisplay);
        app.custom.view.TouchImageView photo = full.viewPager.getChildAt(0).findViewById(R.id.ivDisplay);
        // The pointer index 1 is shifted into the action bits, so this is the second finger going
        // down, 200 pixels from the first.
        photo.onTouchEvent(pinch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100));
        // The fingers widen to 600 and then 800 pixels apart, and the view must then be in MATRIX
        // scale.
        photo.onTouchEvent(pinch(MotionEvent.ACTION_MOVE, 300));
        photo.onTouchEvent(pinch(MotionEvent.ACTION_MOVE, 400));
        assertEquals(ImageView.ScaleType.MATRIX, photo.getScaleType());
        // Closing to 320 pixels apart, still wider than the 200 the gesture began with, must
        // already return the view to FIT_CENTER.
        photo.onTouchEvent(pinch(MotionEvent.ACTION_MOVE, 160));
        assertEquals(ImageView.ScaleType.FIT_CENTER, photo.getScaleType());
        full.btnClose.performClick();
        assertTrue(full.isFinishing());
    }

    /**
     * Writes one counter, builds album 3's detail screen, then idles the main looper so callbacks
     * posted during setup, such as an ad load from the AppLovin stubs, have run before the test
     * acts.
     */
    private static GalleryDetailActivity albumDetail(Preferences.PrefKey count, int value) {
        Preferences.getInstance(RuntimeEnvironment.getApplication()).putInt(count, value);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryDetailActivity.class).putExtra("pos", 3);
        GalleryDetailActivity detail = Robolectric.buildActivity(GalleryDetailActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return detail;
    }

    @Test
    public void tenthZoomShowsAdBeforeThePhotoUnlessPro() {
        PreferenceStore store = PreferenceStore.getInstance(RuntimeEnvironment.getApplication());
        // With IAP_SECURED holding the pro product id and ZOOM_COUNT at 9, the tap opens the photo
        // at once.
        store.putEncryptedString(PreferenceStore.SecureKey.IAP_SECURED, "salahsambung.pro");
        GalleryDetailActivity detail = albumDetail(Preferences.PrefKey.ZOOM_COUNT, 9);
        RecyclerView grid = detail.recyclerView;
        cell(grid, 1).itemView.performClick();
        assertEquals(1, shadowOf(detail).getNextStartedActivity().getIntExtra("position", -1));

        // After the switch to a non-pro id, the next tap starts nothing yet. The ad is shown
        // first, and its displayed and hidden callbacks run only when the looper is idled.
        store.putEncryptedString(PreferenceStore.SecureKey.IAP_SECURED, "salahsambung.notpro");
        cell(grid, 4).itemView.performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
        ShadowLooper.idleMainLooper();
        // Once the ad is hidden, the photo at position 4 opens and ZOOM_COUNT is reset to 0.
        assertEquals(4, shadowOf(detail).getNextStartedActivity().getIntExtra("position", -1));
        assertEquals(0, Preferences.getInstance(detail).getIntOrDefault(Preferences.PrefKey.ZOOM_COUNT, -1));
    }

    @Test
    public void backShowsAdFirstOnceAlbumsOpenedPassTwo() {
        // AD_COUNT is 3, above two, so back first shows an ad. The screen stays open until the
        // idled looper delivers the ad's hidden callback, and then it finishes with the count
        // reset to 0.
        GalleryDetailActivity detail = albumDetail(Preferences.PrefKey.AD_COUNT, 3);
        detail.onBackPressed();
        assertFalse(detail.isFinishing());
        ShadowLooper.idleMainLooper();
        assertTrue(detail.isFinishing());
        assertEquals(0, Preferences.getInstance(detail).getIntOrDefault(Preferences.PrefKey.AD_COUNT, -1));
    }

    @Test
    public void adLoadRetriesStopWhenTheAlbumCloses() throws Exception {
        ActivityController<GalleryDetailActivity> detail = Robolectric.buildActivity(GalleryDetailActivity.class).setup();
        ShadowLooper.idleMainLooper();
        // After the failed load, the screen is closed and the looper drained. A next task time of
        // zero means nothing is left queued, so no retry survives the close.
        failAdLoad(detail.get());
        detail.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
