/* Stand-in for the closed analytics SDK (not served, servers unreachable): local part, logged. */
package ms.x2;

import android.app.Application;
import android.util.Log;

public class a {
    public static Application app;

    public static void a(Application application) {
        app = application;
        Log.i("ms.x2", "started for " + application.getPackageName());
    }
}
