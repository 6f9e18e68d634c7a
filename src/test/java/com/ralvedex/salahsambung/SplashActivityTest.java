/*
 * Tests the splash screen for a returning player. The splash copies the raw secure values into
 * their secured keys, waits exactly 1.5 s on the looper clock, and then opens home in a new task
 * without reloading chats. The second test checks that a later start keeps the secured gallery
 * value it finds rather than overwriting it from the old raw value.
 */
package com.ralvedex.salahsambung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;

import app.chat.Chat;
import app.storage.PreferenceStore;
import app.storage.PreferenceStore.SecureKey;
import app.storage.Preferences;

import io.realm.Realm;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

public class SplashActivityTest extends AppTestCase {

    @Test
    public void returningPlayerSecuresRawValuesAndGoesHomeAfterOneAndAHalfSecondsWithoutReloading() {
        Application app = RuntimeEnvironment.getApplication();
        Preferences prefs = Preferences.getInstance(app);
        // A CHAT_VERSION equal to App.schemaVersion means the chats count as loaded, which the
        // check for zero user-0 chats at the end relies on. LANDING_PAGE false sends the player
        // home instead of to the landing page.
        prefs.putInt(Preferences.PrefKey.CHAT_VERSION, App.schemaVersion);
        prefs.putBoolean(Preferences.PrefKey.LANDING_PAGE, false);
        PreferenceStore store = PreferenceStore.getInstance(app);
        // Values written with putRawString are stored unencrypted. The splash must carry the same
        // text into the _SECURED keys, which getString returns decoded.
        store.putRawString(SecureKey.ACHIEVEMENTS, "15End1");
        store.putRawString(SecureKey.GALLERY, "1,2");
        store.putRawString(SecureKey.IAP, "salahsambung.pro");

        // The start time is taken before setup, so the delay is measured from when the splash was
        // built.
        long start = SystemClock.uptimeMillis();
        Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        assertEquals("15End1", store.getString(SecureKey.ACHIEVEMENTS_SECURED));
        assertEquals("1,2", store.getString(SecureKey.GALLERY_SECURED));
        assertEquals("salahsambung.pro", store.getString(SecureKey.IAP_SECURED));

        // The first idle runs the clock to 1 ms short of 1.5 s after start. For example, with
        // start at 100 the clock reaches 1599 and nothing has started. The next millisecond
        // reaches 1600 and the home intent appears.
        ShadowLooper.idleMainLooper(start + 1499 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // NEW_TASK with CLEAR_TASK makes home replace the whole task, so back does not return to
        // the splash.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        // No chats for user 0 shows that the splash did not load the passages again.
        assertEquals(0, Chat.findAllByUserId(0, Realm.getDefaultInstance()).size());
    }

    @Test
    public void startAfterPlayKeepsAnAlbumUnlockedOverTheOldRawValue() {
        Application app = RuntimeEnvironment.getApplication();
        Preferences.getInstance(app).putInt(Preferences.PrefKey.CHAT_VERSION, App.schemaVersion);
        PreferenceStore store = PreferenceStore.getInstance(app);
        store.putRawString(SecureKey.GALLERY, "[2,0,1]");
        // The first start copies the raw gallery value into GALLERY_SECURED.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // play unlocks "Salah Kirim"
        store.putEncryptedString(SecureKey.GALLERY_SECURED, "[3,1,1]");
        // The second start still finds the old raw value, yet must keep the newer secured value.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals("[3,1,1]", store.getString(SecureKey.GALLERY_SECURED));
    }
}
