/* Stand-in for the Unity engine's player: it only logs the message the library sends to the game. */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String object, String method, String message) {
        // Unity would call the named method on that GameObject; nothing is invoked here.
        Log.i("Unity", object + " " + method + " " + message);
    }
}
