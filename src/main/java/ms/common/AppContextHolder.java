/*
 * Static access to an application Context for code that has none of its own.
 */
package ms.common;

import android.content.Context;

public class AppContextHolder {
    /** The context that start-up hands to the core SDK. */
    public static Context getContext() {
        return ms.c3.a.e();
    }
}
