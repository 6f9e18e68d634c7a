package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps booleans and ints under PrefKey names in the private SharedPreferences file
 * "salahsambung.pref", through one lazily created instance. Reads default to false or 0. Each put
 * opens an editor, writes one key and commits synchronously, using the same beginEdit/commitEdits
 * pairing as PreferenceStore.
 */
public class Preferences {
	private static Preferences instance;

	protected SharedPreferences.Editor editor;
	protected boolean deferCommit = false;
	protected SharedPreferences prefs;

	protected Preferences(Context context) {
		prefs = context.getSharedPreferences("salahsambung.pref", Context.MODE_PRIVATE);
	}

	public static Preferences getInstance(Context context) {
		if(instance == null) {
			// The shared instance refers to the application context rather than the context the
			// caller passed.
			instance = new Preferences(context.getApplicationContext());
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

	public boolean getBoolean(PrefKey key) {
		return prefs.getBoolean(key.name(), false);
	}

	public boolean getBooleanOrDefault(PrefKey key, boolean defaultValue) {
		return prefs.getBoolean(key.name(), defaultValue);
	}

	public int getInt(PrefKey key) {
		return prefs.getInt(key.name(), 0);
	}

	public int getIntOrDefault(PrefKey key, int defaultValue) {
		return prefs.getInt(key.name(), defaultValue);
	}

	public void putInt(PrefKey key, int value) {
		beginEdit();
		editor.putInt(key.name(), value);
		commitEdits();
	}

	public void putBoolean(PrefKey key, boolean value) {
		beginEdit();
		editor.putBoolean(key.name(), value);
		commitEdits();
	}

	/**
	 * Constant names are the stored keys, so renaming one loses its saved value.
	 */
	public enum PrefKey {
		LANDING_PAGE,
		INTRO_PAGE,
		CHAT_VERSION,
		IS_PLAYING,
		IS_ADDED,
		IS_READ,
		CHAT_CYCLE,
		LOAD_CHECKPOINT,
		SETTING,
		AD_COUNT,
		ZOOM_COUNT,
		CHAT_COUNT,
		FAST_FORWARD,
	}
}
