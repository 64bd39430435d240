/*
 * Passes a category, event id and bundle to that category's shared StatsLogger, which writes them
 * as one logcat line.
 */
package ms.common;

import android.os.Bundle;

import ms.stats.StatsLogger;

public class EventReporter {
    public static void report(String category, int eventId, Bundle bundle) {
        StatsLogger.getLogger(category).logEvent(eventId, bundle);
    }
}
