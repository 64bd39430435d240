/*
 * Receiver for numbered push events together with their parameter bundle.
 */
package ms.push;

import android.os.Bundle;

public interface LogWatcher {
    void log(int eventId, Bundle bundle);
}
