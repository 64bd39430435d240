/*
 * Host-side hooks for notification resources per notification id and for opening tapped URLs.
 */
package ms.push;

import ms.notify.NotifyResources;

public interface PushNotifyHandler {
    NotifyResources getNotifyResources(int notificationId);

    void loadUrlByLiteBrowser(String pushId, String url);

    void openXapplink(String url);
}
