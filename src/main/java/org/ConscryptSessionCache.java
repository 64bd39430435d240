package org;

import com.android.org.conscrypt.SSLClientSessionCache;

import javax.net.ssl.SSLSession;

import ms.session.SessionStore;

/* SSL client session cache for the Conscrypt provider, backed by SessionStore */

public class ConscryptSessionCache implements SSLClientSessionCache {

    @Override
    public byte[] getSessionData(final String host, final int port) {
        // Keyed by host and port; a miss returns whatever SessionStore gives back.
        return SessionStore.loadSessionData(host, port);
    }

    @Override
    public void putSessionData(final SSLSession session, final byte[] sessionData) {
        // Writes go to the same static store the Harmony cache uses.
        SessionStore.saveSessionData(session, sessionData);
    }

}
