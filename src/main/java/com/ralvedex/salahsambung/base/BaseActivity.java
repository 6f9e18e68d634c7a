/*
 * Shared base for the app's activities. onCreate sets up the preference wrapper, a Realm instance
 * and Firebase Analytics for subclasses, and onDestroy closes that Realm. Three counters kept in
 * Preferences (chat, ad, zoom) are raised and reset by subclasses. The shouldShow methods turn
 * those counters into ad decisions, together with two values read from the encrypted
 * PreferenceStore. The counter helpers dereference prefs, so they work only after this class's
 * onCreate has run, which is why subclasses call super.onCreate first. Views inflated through this
 * activity's context pass through ViewPump, because attachBaseContext wraps that context.
 */
package com.ralvedex.salahsambung.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.storage.PreferenceStore;
import app.storage.Preferences;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import io.realm.Realm;

public class BaseActivity extends AppCompatActivity {

    protected Preferences prefs;
    protected Realm realm;
    protected FirebaseAnalytics firebaseAnalytics;

    /**
     * Each increment helper reads the stored value with 0 as the default and writes back one more,
     * so the first call on a fresh install stores 1. The three helpers differ only in the key they
     * use.
     */
    protected void incrementChatCount() {
        int chatCount = prefs.getIntOrDefault(Preferences.PrefKey.CHAT_COUNT, 0) + 1;
        prefs.putInt(Preferences.PrefKey.CHAT_COUNT, chatCount);
    }

    protected void incrementAdCount() {
        int adCount = prefs.getIntOrDefault(Preferences.PrefKey.AD_COUNT, 0) + 1;
        prefs.putInt(Preferences.PrefKey.AD_COUNT, adCount);
    }

    protected void incrementZoomCount() {
        int zoomCount = prefs.getIntOrDefault(Preferences.PrefKey.ZOOM_COUNT, 0) + 1;
        prefs.putInt(Preferences.PrefKey.ZOOM_COUNT, zoomCount);
    }

    /**
     * The reset helpers store 0 rather than removing the key; the readers treat both cases alike
     * because their default is also 0.
     */
    protected void resetAdCount() {
        prefs.putInt(Preferences.PrefKey.AD_COUNT, 0);
    }

    protected void resetZoomCount() {
        prefs.putInt(Preferences.PrefKey.ZOOM_COUNT, 0);
    }

    protected void resetChatCount() {
        prefs.putInt(Preferences.PrefKey.CHAT_COUNT, 0);
    }

    /**
     * Both secure values are read again on every call, so a newly stored value counts from the
     * next check on. Returns true only when SHOW_AD has a value, IAP_SECURED is absent or differs
     * from the pro string, and AD_COUNT is above 2. For example, AD_COUNT 3 gives true and
     * AD_COUNT 2 gives false.
     */
    protected boolean shouldShowInterstitialAd() {
        PreferenceStore store = PreferenceStore.getInstance(this);
        String securedString = store.getString(PreferenceStore.SecureKey.IAP_SECURED);
        String showAd = store.getString(PreferenceStore.SecureKey.SHOW_AD);
        // ads enabled and no pro unlock stored
        if (showAd != null) {
            if (securedString == null || !securedString.equals("salahsambung.pro")) {
                int adCount = prefs.getIntOrDefault(Preferences.PrefKey.AD_COUNT, 0);
                return adCount> 2;
            }
        }
        return false;
    }

    /**
     * Uses the same gate as shouldShowInterstitialAd but over CHAT_COUNT with a threshold of 9, so
     * the count must reach 10.
     */
    protected boolean shouldShowChatAd() {
        PreferenceStore store = PreferenceStore.getInstance(this);
        String securedString = store.getString(PreferenceStore.SecureKey.IAP_SECURED);
        String showAd = store.getString(PreferenceStore.SecureKey.SHOW_AD);
        // ads enabled and no pro unlock stored
        if (showAd != null) {
            if (securedString == null || !securedString.equals("salahsambung.pro")) {
                int chatCount = prefs.getIntOrDefault(Preferences.PrefKey.CHAT_COUNT, 0);
                return chatCount > 9;
            }
        }
        return false;
    }

    /**
     * Uses the same gate over ZOOM_COUNT, also true from 10 upward. GalleryDetailActivity raises
     * this count on each image tap, and GalleryFullscreenActivity raises it on each page swiped
     * to.
     */
    protected boolean shouldShowZoomAd() {
        PreferenceStore store = PreferenceStore.getInstance(this);
        String securedString = store.getString(PreferenceStore.SecureKey.IAP_SECURED);
        String showAd = store.getString(PreferenceStore.SecureKey.SHOW_AD);
        // ads enabled and no pro unlock stored
        if (showAd != null) {
            if (securedString == null || !securedString.equals("salahsambung.pro")) {
                int zoomCount = prefs.getIntOrDefault(Preferences.PrefKey.ZOOM_COUNT, 0);
                return zoomCount > 9;
            }
        }
        return false;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context here makes ViewPump's interceptors apply to every inflation
        // done through this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SHOW_AD is written on every creation of any subclass, before the other fields are set.
        // The shouldShow methods test it only for presence, not for this value.
        PreferenceStore store = PreferenceStore.getInstance(this);
        store.putEncryptedString(PreferenceStore.SecureKey.SHOW_AD, "true");

        prefs = Preferences.getInstance(this);
        // Realm instances are reference-counted per thread; the matching close is in onDestroy, so
        // subclasses should leave this field open.
        realm = Realm.getDefaultInstance();
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }
}
