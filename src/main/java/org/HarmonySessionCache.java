package org;

import javax.net.ssl.SSLSession;

import ms.session.SessionStore;

import org.apache.harmony.xnet.provider.jsse.SSLClientSessionCache;

/* SSL client session cache for the Apache Harmony provider, backed by SessionStore */

public class HarmonySessionCache implements SSLClientSessionCache {

    @Override
    public byte[] getSessionData(String host, int port) {
        // Calls the same static SessionStore as ConscryptSessionCache, so both providers read from
        // one store.
        return SessionStore.loadSessionData(host, port);
    }

    @Override
    public void putSessionData(SSLSession session, byte[] sessionData) {
        // Saving is keyed by the session itself, while loading is keyed by host and port.
        SessionStore.saveSessionData(session, sessionData);
    }

}
