/*
 * Base for the app's Robolectric tests, so subclasses need no runner annotation of their own.
 * Before each test it routes Glide's URL loads to PhotoHostLoader. After each test it resets
 * static singletons and library flags by reflection and tears Glide down, so that one test's state
 * cannot reach the next. failAdLoad lets tests drive an activity's ad-failure handling directly.
 */
package com.ralvedex.salahsambung;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.target.ViewTarget;

import butterknife.internal.DebouncingOnClickListener;

import app.storage.PreferenceStore;
import app.storage.Preferences;

import java.io.InputStream;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import photohost.PhotoHostLoader;

/**
 * Robolectric starts a new App for each test in the same class loader: drops what the app keeps
 * in static fields, so that the next test's start sees a fresh install. As the app's host here, it
 * puts the photo hosts' stand-in where Glide fetches from the network.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * Replacing the GlideUrl-to-InputStream loader makes every image the app loads by URL come
     * from PhotoHostLoader instead of the network. It runs before any activity starts, and again
     * after each teardown re-creates Glide.
     */
    @Before
    public void standInForPhotoHosts() {
        Glide.get(RuntimeEnvironment.getApplication()).getRegistry()
                .replace(GlideUrl.class, InputStream.class, new PhotoHostLoader.Factory());
    }

    @After
    public void resetStatics() throws Exception {
        // Nulling the singleton instances makes the next getInstance build fresh stores over the
        // new test's preferences.
        clear(PreferenceStore.class, "instance", null);
        clear(Preferences.class, "instance", null);
        clear(ViewTarget.class, "isTagUsedAtLeastOnce", false);
        // a click posts its re-enabling to the looper, which the test may have left unrun
        clear(DebouncingOnClickListener.class, "enabled", true);
        // Each test starts with an empty testPurchases list on the billing client class.
        clear(com.android.billingclient.api.BillingClient.class, "testPurchases", new java.util.ArrayList<>());
        // Runs last, after the reflective resets. The next test's setup re-creates Glide and
        // installs the loader again.
        Glide.tearDown();
    }

    /** Has the activity's interstitial ad tell the activity that it failed to load. */
    public static void failAdLoad(Activity activity) throws Exception {
        // The activity must declare a field named interstitialAd that holds a MaxInterstitialAd.
        // Otherwise getDeclaredField throws and the test fails. The ad's own listener field is
        // read, so calling onAdLoadFailed runs exactly the handler the activity registered.
        Field ad = activity.getClass().getDeclaredField("interstitialAd");
        ad.setAccessible(true);
        Field listener = MaxInterstitialAd.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((MaxAdListener) listener.get(ad.get(activity))).onAdLoadFailed("", new MaxError(-1));
    }

    /**
     * Sets a static field to value, even a private one. The null receiver works only for static
     * fields; for an instance field, set throws.
     */
    private static void clear(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
