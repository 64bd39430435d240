/*
 * Per-push-type hook that PushMessageDispatcher consults before posting; it gets the push SDK's
 * app context, the message and its platform info.
 */
package ms.listener;

import android.content.Context;

import ms.message.PushMessage;
import ms.message.PushPlatformInfo;

public interface PushMessageListener {
    /** True when the listener took the message, so no notification is posted. */
    boolean interceptMessage(Context appCtx, PushMessage message, PushPlatformInfo platformInfo);
}
