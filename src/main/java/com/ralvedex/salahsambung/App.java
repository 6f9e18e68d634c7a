package com.ralvedex.salahsambung;

import android.app.Application;
import android.util.Base64;

import com.bumptech.glide.q.j.i;

import app.storage.PreferenceStore;
import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.realm.internal.IOException;
import io.realm.m;
import io.realm.p;

import java.io.File;
import java.security.SecureRandom;

/**
 * Sets up Realm with an encrypted copy of the old database, image-view tagging and the default
 * font.
 */
public class App extends Application {
    public static int schemaVersion = 15;

    // Writes an encrypted copy of the existing Realm file unless that copy already exists
    private static void migrateRealm(p oldConfig, p config) {
        File oldConfigRealmFile = new File(oldConfig.j());
        File configRealmFile = new File(config.j());
        // Runs only while the copy is missing and the source exists, so later launches never
        // overwrite the copy.
        if (!configRealmFile.exists() && oldConfigRealmFile.exists()) {
            m realm = null;
            try {
                realm = m.W(oldConfig);
                realm.I(configRealmFile, config.f());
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
        i.o(R.id.glide_tag);
        m.Y(this);
        PreferenceStore persistent = PreferenceStore.getInstance(this);
        String storedKey = persistent.getString(PreferenceStore.SecureKey.SETTING);
        // 64-byte Realm encryption key, generated once and then kept in the preferences
        byte[] secureKey;
        if (storedKey == null) {
            secureKey = new byte[64];
            new SecureRandom().nextBytes(secureKey);
        } else {
            // Flag 2 is Base64.NO_WRAP, matching the encoding used when the key is stored.
            secureKey = Base64.decode(storedKey, 2);
        }
        // Written on every launch. A loaded key is stored again unchanged.
        persistent.putEncryptedString(PreferenceStore.SecureKey.SETTING, Base64.encodeToString(secureKey, 2));
        p.a builder = new p.a();
        builder.f(4L);
        builder.d(new ChatRealmMigration());
        // Built before the name and key are set, so this configuration describes the unencrypted
        // file. The builder is then reused with a "new_" prefix and the key.
        p oldConfig = builder.a();
        builder.e("new_" + oldConfig.l());
        builder.b(secureKey);
        migrateRealm(oldConfig, builder.a());
        m.c0(oldConfig);
        f.a.a.a.f_2.a builder2 = f.a.a.a.f_2.c();
        builder2.a(new CalligraphyInterceptor(new CalligraphyConfig.Builder().setDefaultFontPath("fonts/LATO-REGULAR.TTF").setFontAttrId(R.attr.fontPath).build()));
        f.a.a.a.f_2.e(builder2.b());
    }
}
