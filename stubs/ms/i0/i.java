/* Stand-in for the closed analytics SDK (not served, servers unreachable): local part, logged. */
package ms.i0;

/** Notification config. */
public interface i {
    int getNotificationIconRes();

    ms.m0.b a();

    String getOfficialUrl();
}
