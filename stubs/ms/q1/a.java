/* Stand-in for the closed analytics SDK (not served, servers unreachable): local part, logged. */
package ms.q1;

/** Activation config. */
public interface a {
    String getAppId();

    String getActivateServerHost();

    String getActivateServerPath();

    String getUserTagServerHost();

    String getUserTagServerPath();
}
