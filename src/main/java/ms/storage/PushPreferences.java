/*
 * Reads and writes strings in the private ms_push preferences file; getString returns an empty
 * string rather than null for an absent key, and callers treat that as not set.
 */
package ms.storage;

import android.content.Context;

/** The push SDK's own SharedPreferences. */
public class PushPreferences {
    private static final String NAME = "ms_push";

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
