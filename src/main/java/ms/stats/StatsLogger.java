/*
 * Keeps one named logger per name in a synchronized cache and turns an event id and bundle into a
 * single logcat info line under the tag StatsLogger.
 */
package ms.stats;

import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class StatsLogger {
    private static final Map<String, StatsLogger> loggers = new HashMap<>();
    private final String name;

    private StatsLogger(String name) {
        this.name = name;
    }

    public static synchronized StatsLogger getLogger(String name) {
        StatsLogger logger = loggers.get(name);
        if (logger == null) {
            logger = new StatsLogger(name);
            loggers.put(name, logger);
        }
        return logger;
    }

    public void logEvent(int eventId, Bundle bundle) {
        // For name push, id 42 and action_s=x the line reads "push 42 action_s=x".
        StringBuilder text = new StringBuilder(name).append(' ').append(eventId);
        // The bundle must not be null; an empty bundle logs only the name and the id.
        for (String key : bundle.keySet()) {
            text.append(' ').append(key).append('=').append(bundle.get(key));
        }
        Log.i("StatsLogger", text.toString());
    }
}
