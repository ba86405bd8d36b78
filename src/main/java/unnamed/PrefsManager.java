package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default SharedPreferences behind one instance. Keys: "token" (device token),
 * "mobile", "deviceToken", "driverId", "isAuth", "filterFreeGoods". G.onCreate calls init first.
 */
public class PrefsManager {
    private static PrefsManager instance;
    private final SharedPreferences preferences;

    private PrefsManager(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** Called by each Application start (G.onCreate), so it reads that Application's preferences. */
    public static void init(Context context) {
        instance = new PrefsManager(context.getApplicationContext());
    }

    public static PrefsManager getInstance() {
        return instance;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
