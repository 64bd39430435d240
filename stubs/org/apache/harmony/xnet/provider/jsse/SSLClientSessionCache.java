/* Stand-in for the old Android platform interface of client TLS session caches (not in android-all). */
package org.apache.harmony.xnet.provider.jsse;

import javax.net.ssl.SSLSession;

public interface SSLClientSessionCache {
    byte[] getSessionData(String host, int port);

    void putSessionData(SSLSession session, byte[] sessionData);
}
