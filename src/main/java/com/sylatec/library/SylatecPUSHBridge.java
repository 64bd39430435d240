/*
 * Sends a push body to the Unity object SylaTecSDKObj's ReceivePushMessage while
 * SylaTecInitProvider counts at least one activity.
 */
package com.sylatec.library;

import com.unity3d.player.UnityPlayer;

public class SylatecPUSHBridge {
    /** Hands the body to the game while it is in the foreground; false lets a notification show. */
    public static boolean intercept(String body) {
        if (SylaTecInitProvider.activityCount > 0) {
            UnityPlayer.UnitySendMessage("SylaTecSDKObj", "ReceivePushMessage", body);
            return true;
        }
        return false;
    }
}
