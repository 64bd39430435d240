/*
 * Moves an FCM token from its pending slot in FcmTokenStore to the _fcm_token preference, which
 * happens only once PushSdk has a config other than its empty one.
 */
package ms.push;

import android.content.Context;
import android.text.TextUtils;

import com.peltevio.sdk.push.PushSdk;

import ms.storage.PushPreferences;
import ms.token.FcmTokenStore;

/** Reports the FCM token: records it as the push token of the configured app. */
public class PushTokenManager {
    private static final PushTokenManager instance = new PushTokenManager();

    public static PushTokenManager getInstance() {
        return instance;
    }

    /** Reports the token that FcmTokenStore holds while it is still pending. */
    public void initialize() {
        Context context = PushSdk.getAppContext();
        String saved = FcmTokenStore.getToken(context);
        // Acts only when a pending token exists and no _fcm_token has been recorded, so a token
        // that was already reported is not rewritten on every start.
        if (!TextUtils.isEmpty(saved) && TextUtils.isEmpty(PushPreferences.getString(context, "_fcm_token"))) {
            updateToken(saved);
        }
    }

    /** Without a config the token stays pending. */
    public void updateToken(String token) {
        // Compares by identity with the shared emptyConfig; the pending copy in FcmTokenStore
        // stays either way, so a later initialize can still report it.
        if (PushSdk.getConfig() != PushSdk.emptyConfig) {
            PushPreferences.putString(PushSdk.getAppContext(), "_fcm_token", token);
        }
    }
}
