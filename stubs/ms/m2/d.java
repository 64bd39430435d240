/* Stand-in for the closed analytics SDK (not served, servers unreachable): local part, logged. */
package ms.m2;

import android.util.Log;

/** Cloud sync: keeps its URL config. */
public class d {
    public static a config;

    public static void a(a urls) {
        config = urls;
        Log.i("ms.m2", "sync " + urls.getFileSyncUrl() + " " + urls.getAttributeSyncUrl());
    }

    /** Listener of cloud file updates. */
    public interface b {
    }
}
