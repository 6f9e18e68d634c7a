package com.ralvedex.salahsambung;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
    public void startKeepsItsRealmKeyAndCopiesTheOldFileOnce() {
        App app = (App) RuntimeEnvironment.getApplication();
        PreferenceStore store = PreferenceStore.getInstance(app);
        byte[] key = Base64.decode(store.getString(PreferenceStore.SecureKey.SETTING), Base64.NO_WRAP);
        assertEquals(64, key.length);

        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.insertOrUpdate(new Chat("halo", 1));
        realm.commitTransaction();
        File copy = new File(app.getFilesDir(), "new_default.realm");
        assertTrue(new File(app.getFilesDir(), "default.realm").exists());

        app.onCreate();
        assertArrayEquals(key, Base64.decode(store.getString(PreferenceStore.SecureKey.SETTING), Base64.NO_WRAP));
        assertTrue(copy.exists());
        RealmConfiguration copyConfig = new RealmConfiguration.Builder().name(copy.getName())
                .encryptionKey(key).schemaVersion(4).build();
        assertEquals("halo", Realm.getInstance(copyConfig).where(Chat.class).findFirst().getText());
        assertNotNull(Chat.findById(0, Realm.getDefaultInstance()));
    }
}
