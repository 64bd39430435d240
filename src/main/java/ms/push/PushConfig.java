/*
 * Supplies the push app id and pid that the push SDK is configured with.
 */
package ms.push;

public interface PushConfig {
    String getAppId();

    String getPid();
}
