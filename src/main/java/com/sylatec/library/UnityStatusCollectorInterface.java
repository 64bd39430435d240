/*
 * Callback through which the game adds its own key-value entries to a status map.
 */
package com.sylatec.library;

import java.util.HashMap;

public interface UnityStatusCollectorInterface {
    void onCollectStatus(HashMap<String, String> status);
}
