package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import secure.prefs.SecuredSharedPreferences;

/**
 * Stores strings under SecureKey names in a SecuredSharedPreferences file, either as given or
 * encrypted through TripleDesCipher. One lazily created instance is shared. Each put opens an
 * editor with beginEdit, writes one key, and commits synchronously with commitEdits, which then
 * clears the editor. While deferCommit is true, both helpers do nothing.
 */
public class PreferenceStore {
    private static PreferenceStore instance;

    protected SharedPreferences.Editor editor;
    protected boolean deferCommit = false;
    protected SharedPreferences prefs;

    protected PreferenceStore(Context context) {
        prefs = new SecuredSharedPreferences(context, "secured_prefs", "secured_prefs.xml");
    }

    public static PreferenceStore getInstance(Context context) {
        if(instance == null) {
            instance = new PreferenceStore(context);
        }

        return instance;
    }

    protected void commitEdits() {
        if(!deferCommit && editor != null) {
            editor.commit();
            editor = null;
        }
    }

    protected void beginEdit() {
        if(!deferCommit && editor == null) {
            editor = prefs.edit();
        }
    }

    public String getRawString(SecureKey key) {
        return prefs.getString(key.name(), null);
    }

    public String getString(SecureKey key) {
        return getStringOrDefault(key, null);
    }

    public String getStringOrDefault(SecureKey key, String defaultValue) {
        try {
            // When the key is absent, the default also goes through decryption. With the null
            // default from getString, decrypt fails on null and the catch returns null, as it does
            // for any value that fails to decode or decrypt.
            return TripleDesCipher.decrypt(prefs.getString(key.name(), defaultValue));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return defaultValue;
    }

    public void putString(SecureKey key, String value) {
        beginEdit();
        editor.putString(key.name(), value);
        commitEdits();
    }

    /**
     * Stores the value unencrypted, exactly as putString does. Read it back with getRawString,
     * since getString expects encrypted text.
     */
    public void putRawString(SecureKey key, String value) {
        putString(key, value);
    }

    public void putEncryptedString(SecureKey key, String value) {
        beginEdit();

        try {
            // If encryption throws, nothing is written for the key, but commitEdits still runs and
            // releases the editor.
            editor.putString(key.name(), TripleDesCipher.encrypt(value));
        } catch (Exception e) {
            e.printStackTrace();
        }

        commitEdits();
    }

    /**
     * Constant names are the stored keys, so renaming one leaves earlier values unreachable.
     */
    public enum SecureKey {
        ACHIEVEMENTS,
        GALLERY,
        IAP,
        ACHIEVEMENTS_SECURED,
        GALLERY_SECURED,
        IAP_SECURED,
        LOAD_CHAT,
        SETTING,
        SHOW_AD,
    }
}
