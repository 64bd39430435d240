/* Stand-in for the closed analytics SDK (not served, servers unreachable): local part, logged. */
package ms.g3;

/** Config base of the device/user service. */
public abstract class b {
    public abstract String getDeviceStableUrl();

    public abstract String getDeviceDynamicUrl();

    public abstract String getUserUrl();
}
