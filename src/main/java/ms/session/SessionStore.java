/*
 * Static map of TLS session bytes keyed "host:port". Saving takes the key from the session's peer
 * host and port, and loading takes it from the given pair, so both sides must spell the host the
 * same way to match.
 */
package ms.session;

import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLSession;

/** TLS session data by peer host and port, shared by both session caches. */
public class SessionStore {
    private static final Map<String, byte[]> sessions = new HashMap<>();

    public static synchronized void saveSessionData(SSLSession session, byte[] sessionData) {
        sessions.put(session.getPeerHost() + ":" + session.getPeerPort(), sessionData);
    }

    public static synchronized byte[] loadSessionData(String host, int port) {
        return sessions.get(host + ":" + port);
    }
}
