/*
 * Holds one parsed push message's fields; handle passes it to the singleton PushMessageDispatcher,
 * which chooses between a listener and a notification.
 */
package ms.message;

import android.content.Context;

import ms.push.PushMessageDispatcher;

public class PushMessage {
    public String messageId;
    public String pushType;
    public String title;
    public String content;
    public String url;
    public int urlType;
    /** The game's payload. */
    public String body;
    public PushPlatformInfo platformInfo;

    public void handle(Context context) {
        PushMessageDispatcher.getInstance().dispatch(context, this);
    }
}
