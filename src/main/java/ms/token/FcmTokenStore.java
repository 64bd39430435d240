/*
 * Holds the pending FCM token under its own key in PushPreferences, apart from the _fcm_token key
 * that PushTokenManager writes once the token is reported.
 */
package ms.token;

import android.content.Context;

import ms.storage.PushPreferences;

/** The last token Firebase gave, kept until it is reported. */
public class FcmTokenStore {
    private static final String KEY = "_fcm_saved_token";

    public static void saveToken(Context context, String token) {
        PushPreferences.putString(context, KEY, token);
    }

    public static String getToken(Context context) {
        return PushPreferences.getString(context, KEY);
    }
}
