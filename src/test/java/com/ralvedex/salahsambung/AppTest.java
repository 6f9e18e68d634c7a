/*
 * Checks how the app handles its Realm file at start-up. The encryption key kept in the preference
 * store must survive another onCreate. An unencrypted default.realm must be copied into an
 * encrypted new_default.realm, which then serves as the default Realm.
 */
package com.ralvedex.salahsambung;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import org.robolectric.RuntimeEnvironment;

import app.chat.Chat;
import app.storage.PreferenceStore;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;

import org.junit.Test;

public class AppTest extends AppTestCase {

    @Test
    public void startKeepsItsRealmKeyAndMovesToAnEncryptedCopyOfTheOldFile() {
        App app = (App) RuntimeEnvironment.getApplication();
        PreferenceStore store = PreferenceStore.getInstance(app);
        // The key is stored as unwrapped base64 and decodes to 64 bytes, the key length Realm
        // requires for encryption.
        byte[] key = Base64.decode(store.getString(PreferenceStore.SecureKey.SETTING), Base64.NO_WRAP);
        assertEquals(64, key.length);

        // the unencrypted file that an earlier version wrote
        Realm old = Realm.getInstance(new RealmConfiguration.Builder().schemaVersion(4).build());
        old.beginTransaction();
        old.insertOrUpdate(new Chat("halo", 1));
        old.commitTransaction();
        // The copy does not exist yet; its existence is checked only after onCreate.
        File copy = new File(app.getFilesDir(), "new_default.realm");
        assertTrue(new File(app.getFilesDir(), "default.realm").exists());

        // Running onCreate again acts as the next launch. The same key must be read back rather
        // than regenerated, and the copy must now exist.
        app.onCreate();
        assertArrayEquals(key, Base64.decode(store.getString(PreferenceStore.SecureKey.SETTING), Base64.NO_WRAP));
        assertTrue(copy.exists());
        Realm realm = Realm.getDefaultInstance();
        // The row written into the unencrypted file can be read through the default instance, so
        // the data moved with the file.
        assertEquals("halo", realm.where(Chat.class).findFirst().getText());
        realm.beginTransaction();
        realm.insertOrUpdate(new Chat("lagi", 1));
        realm.commitTransaction();
        // Opening the copy by name with the stored key and schema version 4 shows that the write
        // through the default instance landed in new_default.realm, encrypted with that key.
        RealmConfiguration copyConfig = new RealmConfiguration.Builder().name(copy.getName())
                .encryptionKey(key).schemaVersion(4).build();
        assertEquals("lagi", Realm.getInstance(copyConfig).where(Chat.class).findFirst().getText());
    }
}
