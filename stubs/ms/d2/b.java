/* Stand-in for the closed analytics SDK (not served, servers unreachable): local part, logged. */
package ms.d2;

/** Config base of the analytics module. */
public abstract class b {
    public abstract String getServerUrl();

    public abstract String getAdvertisementServerUrl();
}
