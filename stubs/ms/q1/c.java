/* Stand-in for the closed analytics SDK (not served, servers unreachable): local part, logged. */
package ms.q1;

/** Listener of activation. */
public interface c {
    void onActivateSuccess(boolean firstActivate);
}
