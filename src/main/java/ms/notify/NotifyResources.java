/*
 * Mutable holder of the icon, channel id and optional channel that the dispatcher posts a
 * notification with.
 */
package ms.notify;

import android.app.NotificationChannel;

public class NotifyResources {
    public int smallIcon;
    public String channelId;
    public NotificationChannel channel;
}
