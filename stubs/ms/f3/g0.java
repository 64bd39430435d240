/* Stand-in for the closed analytics SDK (not served, servers unreachable): local part, logged. */
package ms.f3;

/** The SDK's hidden-string decoder; this stand-in decodes nothing. */
public class g0 {
    public static String a(byte[] data) {
        return "";
    }
}
