package com.ralvedex.salahsambung;

import android.app.Application;
import android.util.Base64;

import com.bumptech.glide.request.target.ViewTarget;

import app.storage.PreferenceStore;
import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.realm.internal.IOException;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;
import java.security.SecureRandom;

/**
 * Sets up Realm with an encrypted copy of the old database, image-view tagging and the default
 * font.
 */
public class App extends Application {
    public static int schemaVersion = 15;

    // Writes an encrypted copy of the existing Realm file unless that copy already exists
    private static void migrateRealm(RealmConfiguration oldConfig, RealmConfiguration config) {
        File oldConfigRealmFile = new File(oldConfig.getPath());
        File configRealmFile = new File(config.getPath());
        // Runs only while the copy is missing and the source exists, so later launches never
        // overwrite the copy.
        if (!configRealmFile.exists() && oldConfigRealmFile.exists()) {
            Realm realm = null;
            try {
                realm = Realm.getInstance(oldConfig);
                realm.writeEncryptedCopyTo(configRealmFile, config.getEncryptionKey());
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closed even when writing the copy throws.
                if (realm != null) {
                    realm.close();
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ViewTarget.setTagId(R.id.glide_tag);
        Realm.init(this);
        PreferenceStore persistent = PreferenceStore.getInstance(this);
        String storedKey = persistent.getString(PreferenceStore.SecureKey.SETTING);
        // 64-byte Realm encryption key, generated once and then kept in the preferences
        byte[] secureKey;
        if (storedKey == null) {
            secureKey = new byte[64];
            new SecureRandom().nextBytes(secureKey);
        } else {
            // NO_WRAP, matching the encoding used when the key is stored.
            secureKey = Base64.decode(storedKey, Base64.NO_WRAP);
        }
        // Written on every launch. A loaded key is stored again unchanged.
        persistent.putEncryptedString(PreferenceStore.SecureKey.SETTING, Base64.encodeToString(secureKey, Base64.NO_WRAP));
        RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
        builder.schemaVersion(4L);
        builder.migration(new ChatRealmMigration());
        // Built before the name and key are set, so this configuration describes the unencrypted
        // file. The builder is then reused with a "new_" prefix and the key, and the app uses that
        // encrypted file.
        RealmConfiguration oldConfig = builder.build();
        builder.name("new_" + oldConfig.getRealmFileName());
        builder.encryptionKey(secureKey);
        RealmConfiguration config = builder.build();
        migrateRealm(oldConfig, config);
        Realm.setDefaultConfiguration(config);
        ViewPump.Builder viewPumpBuilder = ViewPump.builder();
        viewPumpBuilder.addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder().setDefaultFontPath("fonts/LATO-REGULAR.TTF").setFontAttrId(R.attr.fontPath).build()));
        ViewPump.init(viewPumpBuilder.build());
    }
}
