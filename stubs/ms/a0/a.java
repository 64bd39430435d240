/* Stand-in for the closed analytics SDK (not served, servers unreachable): local part, logged. */
package ms.a0;

import android.app.Application;
import android.util.Log;

public class a {
    public static Application app;

    public static void c(Application application) {
        app = application;
        Log.i("ms.a0", "started for " + application.getPackageName());
    }
}
