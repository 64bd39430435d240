/* Stand-in for the closed analytics SDK (not served, servers unreachable): local part, logged. */
package ms.g3;

import android.app.Application;
import android.util.Log;

/** Device/user service: starts, then takes its URL config. */
public class c {
    public static Application app;

    public static void a(Application application) {
        app = application;
        Log.i("ms.g3", "started for " + application.getPackageName());
    }

    public static void a(Application application, Class<? extends b> configClass) {
        try {
            b config = configClass.getDeclaredConstructor().newInstance();
            Log.i("ms.g3", "urls " + config.getDeviceStableUrl() + " " + config.getDeviceDynamicUrl()
                    + " " + config.getUserUrl());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
