/* Stand-in for the closed analytics SDK (not served, servers unreachable): local part, logged. */
package ms.m0;

/** The type of the notification config's a(). */
public interface b {
}
