/*
 * Singleton with a one-way gate: until initialize sets initialized, dispatch drops every message,
 * and listeners and the notify handler do nothing. Listeners are keyed by push type under the
 * instance lock. notify depends on the handler in PushNotifyHandlerHolder for icon and channel,
 * and builds the tap intent PushTransferActivity reads.
 */
package ms.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.peltevio.sdk.push.PushSdk;
import com.peltevio.sdk.push.ui.PushTransferActivity;

import java.util.HashMap;
import java.util.Map;

import ms.listener.PushMessageListener;
import ms.message.PushMessage;
import ms.notify.NotifyResources;

/** Gives each message to the listener of its push type, and posts it as a notification unless that listener takes it. */
public class PushMessageDispatcher {
    private static final PushMessageDispatcher instance = new PushMessageDispatcher();
    /**
     * One listener per push type; registering again for a type replaces the earlier one.
     */
    public final Map<String, PushMessageListener> listeners = new HashMap<>();
    /**
     * Set true by initialize, which nothing in this class undoes.
     */
    public boolean initialized;

    public static PushMessageDispatcher getInstance() {
        return instance;
    }

    public void initialize() {
        initialized = true;
    }

    public synchronized void registerListener(String pushType, PushMessageListener listener) {
        listeners.put(pushType, listener);
    }

    /** Drops the message until the SDK is built. */
    public synchronized void dispatch(Context context, PushMessage message) {
        if (!initialized) {
            return;
        }
        PushMessageListener listener = listeners.get(message.pushType);
        // No listener, or one that returns false, falls through to a notification; the listener
        // gets the push SDK's app context, not the context passed in.
        if (listener != null && listener.interceptMessage(PushSdk.getAppContext(), message, message.platformInfo)) {
            return;
        }
        notify(context, message);
    }

    private void notify(Context context, PushMessage message) {
        // The hash of msg_id is both notification id and PendingIntent request code, so a repeated
        // msg_id replaces its earlier notification and, with FLAG_UPDATE_CURRENT, its tap extras.
        int id = message.messageId.hashCode();
        // Precondition: a handler must be set in PushNotifyHandlerHolder, because the result of
        // getHandler is used without a null check.
        NotifyResources resources = PushNotifyHandlerHolder.getHandler().getNotifyResources(id);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel that already exists does not fail, so every post may pass it again.
        if (resources.channel != null) {
            manager.createNotificationChannel(resources.channel);
        }
        // extra_id and extra_arg1 both carry the message id, extra_arg2 the url type and extra_uri
        // the url; NEW_TASK is needed to start an activity from a non-activity context.
        Intent intent = new Intent(context, PushTransferActivity.class)
                .putExtra("extra_id", message.messageId)
                .putExtra("extra_arg1", message.messageId)
                .putExtra("extra_arg2", message.urlType)
                .putExtra("extra_uri", message.url)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_IMMUTABLE is required for PendingIntents on newer Android versions;
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing intent with the same request
        // code.
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Auto-cancel removes the notification once it is tapped.
        Notification notification = new Notification.Builder(context, resources.channelId)
                .setSmallIcon(resources.smallIcon)
                .setContentTitle(message.title)
                .setContentText(message.content)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .build();
        manager.notify(id, notification);
    }
}
