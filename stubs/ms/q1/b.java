/* Stand-in for the closed analytics SDK (not served, servers unreachable): local part, logged. */
package ms.q1;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** Activation: keeps its config and listeners, and activates. */
public class b {
    public static final List<c> listeners = new ArrayList<>();
    public static a config;
    public static boolean activated;

    public static void a(c listener) {
        listeners.add(listener);
    }

    public static void a(a activationConfig) {
        config = activationConfig;
    }

    public static void a() {
        Log.i("ms.q1", "activate " + config.getAppId() + " at " + config.getActivateServerHost());
        boolean first = !activated;
        activated = true;
        for (c listener : listeners) {
            listener.onActivateSuccess(first);
        }
    }
}
