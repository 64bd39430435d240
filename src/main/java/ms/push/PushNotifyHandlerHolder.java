/*
 * Static slot for the single PushNotifyHandler; it is null until set, and the dispatcher's notify
 * needs it to be non-null.
 */
package ms.push;

public class PushNotifyHandlerHolder {
    private static PushNotifyHandler handler;

    public static PushNotifyHandler getHandler() {
        return handler;
    }

    public static void setHandler(PushNotifyHandler notifyHandler) {
        handler = notifyHandler;
    }
}
