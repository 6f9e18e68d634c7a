package com.ralvedex.salahsambung;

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

    @Before
    public void standInForPhotoHosts() {
        Glide.get(RuntimeEnvironment.getApplication()).getRegistry()
                .replace(GlideUrl.class, InputStream.class, new PhotoHostLoader.Factory());
    }

    @After
    public void resetStatics() throws Exception {
        clear(PreferenceStore.class, "instance", null);
        clear(Preferences.class, "instance", null);
        clear(ViewTarget.class, "isTagUsedAtLeastOnce", false);
        // a click posts its re-enabling to the looper, which the test may have left unrun
        clear(DebouncingOnClickListener.class, "enabled", true);
        clear(com.android.billingclient.api.BillingClient.class, "testPurchases", new java.util.ArrayList<>());
        Glide.tearDown();
    }

    private static void clear(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
