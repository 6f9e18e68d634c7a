/*
 * When the stored CHAT_VERSION is below App.schemaVersion, loads passages from six encrypted asset
 * files on a background task, writes them to Realm and records the new version. Otherwise it
 * simply waits 1.5 seconds. Both paths then open LandingActivity or HomeActivity in a fresh task,
 * depending on the LANDING_PAGE preference. onCreate also moves three raw preference values into
 * their secured keys.
 */
package com.ralvedex.salahsambung;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import com.ralvedex.salahsambung.base.BaseActivity;
import com.ralvedex.salahsambung.landing.LandingActivity;

import app.chat.Chat;
import app.storage.PreferenceStore;
import app.storage.Preferences;
import app.storage.TripleDesCipher;

import io.realm.Realm;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

public class SplashActivity extends BaseActivity
{

    private class LoadPassagesTask extends AsyncTask<Void, Void, List<Chat>>
    {
        /**
         * Set when background work starts, so the load time counts toward the minimum splash time.
         */
        private long startTime;

        @Override
        protected List<Chat> doInBackground(Void... voids)
        {
            startTime = System.currentTimeMillis();
            List<Chat> chats = new ArrayList<>();
            // Six sources, tagged 0 to 5. A source that fails adds nothing and does not stop
            // the others.
            chats.addAll(loadPassages(0));
            chats.addAll(loadPassages(1));
            chats.addAll(loadPassages(2));
            chats.addAll(loadPassages(3));
            chats.addAll(loadPassages(4));
            chats.addAll(loadPassages(5));
            return chats;
        }

        @Override
        protected void onPostExecute(final List<Chat> chats)
        {
            super.onPostExecute(chats);

            // onPostExecute runs on the main thread, so this write happens there. The instance
            // must be closed after the transaction.
            Realm realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction()
            {
                @Override
                public void execute(Realm realm)
                {
                    realm.insertOrUpdate(chats);
                }
            });
            realm.close();
            // Stored only after the transaction returns. If the write throws, the version stays
            // old and the next launch loads again.
            prefs.putInt(Preferences.PrefKey.CHAT_VERSION, App.schemaVersion);

            // Keep the splash visible for at least 1.5 seconds in total
            long delay = 1500 - (System.currentTimeMillis() - startTime);
            // For example, a 400 ms load gives a delay of 1100 and schedules navigation; an 1800
            // ms load gives -300 and navigates at once.
            if (delay <= 0)
            {
                navigateNext();
            }
            else
            {
                scheduleNavigation(delay);
            }
        }

    }

    private void scheduleNavigation(long delay)
    {
        // A Handler made this way posts to the current thread's Looper, which here is the main
        // thread.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                navigateNext();
            }
        }, delay);
    }

    private void navigateNext()
    {
        // Defaults to true, so the landing page opens until the LANDING_PAGE preference is set to
        // false.
        boolean isLanding = prefs.getBooleanOrDefault(Preferences.PrefKey.LANDING_PAGE, true);
        if (isLanding)
        {
            openLanding();
        }
        else
        {
            openHome();
        }
    }

    private void openLanding()
    {
        Intent i = new Intent(SplashActivity.this, LandingActivity.class);
        // Using CLEAR_TASK together with NEW_TASK drops the splash from the back stack.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    private void openHome()
    {
        Intent i = new Intent(SplashActivity.this, HomeActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    private String readStream(InputStream is) throws IOException
    {
        // readLine strips line terminators, so the lines are joined with no separators before
        // decryption. The platform default charset is used.
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = br.readLine()) != null)
        {
            sb.append(line);
        }
        return sb.toString();
    }

    private List<Chat> loadPassages(int whoFrom)
    {
        List<Chat> chats = new ArrayList<>();
        // One catch covers reading, decrypting and parsing. A failure part way through the loop
        // returns the passages parsed before it.
        try
        {
            // Any whoFrom other than 1 to 5 reads the versioned file; for example, schemaVersion 3
            // gives "data/c_3". The friends 1 to 3 read "data/d_1" to "data/d_3".
            String path = "data/c_" + App.schemaVersion;
            switch (whoFrom)
            {
                default:
                    break;

                case 1:
                case 2:
                case 3:
                    path = "data/d_" + whoFrom;
                    break;

                case 4:
                    path = "data/e_i";
                    break;

                case 5:
                    path = "data/e_i_2";
                    break;
            }
            AssetManager assetManager = SplashActivity.this.getAssets();
            InputStream is = assetManager.open(path);
            String json = readStream(is);
            is.close();

            // The decrypted text must be a JSON object holding a "passages" array; otherwise
            // getJSONArray throws and nothing more is added.
            json = TripleDesCipher.decrypt(json);

            JSONObject obj = new JSONObject(json);
            JSONArray array = obj.getJSONArray("passages");
            for (int i = 0; i < array.length(); i++)
            {
                JSONObject p = array.getJSONObject(i);
                // whoFrom is passed to each Chat, so every passage keeps the index of the source
                // it came from.
                Chat c = new Chat(p, whoFrom);
                chats.add(c);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return chats;
    }

    /**
     * Copies each non-empty raw value into its *_SECURED key, then empties the raw entry, so the
     * copy happens once and later progress is not overwritten.
     */
    private void migratePreferences()
    {
        PreferenceStore pref = PreferenceStore.getInstance(this);
        String sAchiev = pref.getRawString(PreferenceStore.SecureKey.ACHIEVEMENTS);
        Timber.d("SPREF %s", sAchiev);
        // A value already emptied by an earlier copy fails this check, so the secured key is not
        // overwritten.
        if (sAchiev != null && !sAchiev.equals(""))
        {
            pref.putEncryptedString(PreferenceStore.SecureKey.ACHIEVEMENTS_SECURED, sAchiev);
            pref.putRawString(PreferenceStore.SecureKey.ACHIEVEMENTS, "");
            Timber.d("SPREF %s", pref.getString(PreferenceStore.SecureKey.ACHIEVEMENTS_SECURED));
        }

        String sGallery = pref.getRawString(PreferenceStore.SecureKey.GALLERY);
        Timber.d("SPREF %s", sGallery);
        if (sGallery != null && !sGallery.equals(""))
        {
            pref.putEncryptedString(PreferenceStore.SecureKey.GALLERY_SECURED, sGallery);
            pref.putRawString(PreferenceStore.SecureKey.GALLERY, "");
            Timber.d("SPREF %s", pref.getString(PreferenceStore.SecureKey.GALLERY_SECURED));
        }

        String sIap = pref.getRawString(PreferenceStore.SecureKey.IAP);
        if (sIap != null && !sIap.equals(""))
        {
            pref.putEncryptedString(PreferenceStore.SecureKey.IAP_SECURED, sIap);
            pref.putRawString(PreferenceStore.SecureKey.IAP, "");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Defaults to 0, so a fresh install always runs the load.
        int chatVersion = prefs.getIntOrDefault(Preferences.PrefKey.CHAT_VERSION, 0);
        if (chatVersion < App.schemaVersion)
        {
            new LoadPassagesTask().execute();
        }
        else
        {
            scheduleNavigation(1500);
        }
        // Runs on both branches, on the main thread, while the load task may still be working.
        migratePreferences();
    }
}
