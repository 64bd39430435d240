/* Stand-in for the closed analytics SDK (not served, servers unreachable): local part, logged. */
package ms.i0;

import android.app.Application;
import android.util.Log;

/** Notifications: keeps their config. */
public class g {
    public static i config;

    public static void a(Application application, i notificationConfig) {
        config = notificationConfig;
        Log.i("ms.i0", "icon " + notificationConfig.getNotificationIconRes());
    }
}
