/*
 * Reads and writes single booleans in a private SharedPreferences file chosen by name on each
 * call.
 */
package ms.prefs;

import android.content.Context;

/** A named SharedPreferences file of the app. */
public class PrefsHelper {
    public static void putBoolean(Context context, String prefsName, String key, boolean value) {
        // apply writes to disk in the background, but the in-memory value is visible to getBoolean
        // at once.
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String prefsName, String key, boolean defaultValue) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }
}
