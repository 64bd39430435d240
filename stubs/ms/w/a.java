/* Stand-in for the closed analytics SDK (not served, servers unreachable): local part, logged. */
package ms.w;

import android.util.Log;

/** GDPR report: keeps its host. */
public class a {
    public static String host;

    public static void a(String reportHost) {
        host = reportHost;
        Log.i("ms.w", "gdpr " + reportHost);
    }
}
