package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.ralvedex.salahsambung.AppTestCase;

import org.junit.Test;

public class PreferenceStoreTest extends AppTestCase {

    @Test
    public void encryptedValuesAreStoredCipheredAndRawValuesAsGiven() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceStore store = PreferenceStore.getInstance(context);

        store.putEncryptedString(PreferenceStore.SecureKey.GALLERY_SECURED, "[1,2]");
        assertEquals("[1,2]", store.getString(PreferenceStore.SecureKey.GALLERY_SECURED));
        String stored = store.getRawString(PreferenceStore.SecureKey.GALLERY_SECURED);
        assertNotEquals("[1,2]", stored);
        assertEquals("[1,2]", TripleDesCipher.decrypt(stored));

        store.putRawString(PreferenceStore.SecureKey.LOAD_CHAT, "save-3");
        assertEquals("save-3", store.getRawString(PreferenceStore.SecureKey.LOAD_CHAT));
        // a raw value doesn't decrypt: the secured read falls back to its default
        assertNull(store.getString(PreferenceStore.SecureKey.LOAD_CHAT));
        assertEquals("none", store.getStringOrDefault(PreferenceStore.SecureKey.IAP_SECURED, "none"));
    }
}
