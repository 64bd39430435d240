/* Stand-in for the closed analytics SDK (not served, servers unreachable): local part, logged. */
package ms.m2;

/** Cloud-sync URL config. */
public interface a {
    String getFileSyncUrl();

    String getAttributeSyncUrl();
}
