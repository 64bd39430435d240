/*
 * Robolectric tests of two pieces of SDK state. The first checks that the main-page first-visit
 * flag is saved in the app's private preferences. The second checks that TLS session data stored
 * through one cache can be read back through new instances of both cache types.
 */
package org;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sylatec.library.GameHost;
import com.sylatec.library.util.SharedPrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

import javax.net.ssl.SSLSession;

@RunWith(RobolectricTestRunner.class)
public class SessionCacheTest {
    @Test
    public void firstVisitToTheMainPageIsKeptInTheSdkPreferences() {
        // Launch runs before any preference access, and on a fresh Robolectric app the flag starts
        // out true.
        GameHost.launch(GameHost.gameMetaData(), false);
        assertTrue(SharedPrefUtil.isFirstEnterMainPage());
        SharedPrefUtil.enterMainPage();
        assertFalse(SharedPrefUtil.isFirstEnterMainPage());
        Context app = RuntimeEnvironment.getApplication();
        // Reads the file directly so the test also fixes its name and key; with a default of true,
        // a missing key fails the assertion.
        assertFalse(app.getSharedPreferences(app.getPackageName() + "_xmachbird", Context.MODE_PRIVATE)
                .getBoolean("i_f_e_m_p", true));
    }

    @Test
    public void sessionDataComesBackFromEitherCacheByHostAndPort() {
        // The proxy answers getPeerHost with the host and every other call with 8443, which serves
        // as the peer port.
        SSLSession session = (SSLSession) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SSLSession.class},
                (proxy, method, args) -> method.getName().equals("getPeerHost") ? "game.example" : 8443);
        byte[] data = {1, 2, 3};
        new ConscryptSessionCache().putSessionData(session, data);
        // Every read uses a new instance, so a hit shows the data outlives the instance that
        // stored it; the two misses show that host and port together form the key.
        assertArrayEquals(data, new ConscryptSessionCache().getSessionData("game.example", 8443));
        assertArrayEquals(data, new HarmonySessionCache().getSessionData("game.example", 8443));
        assertNull(new HarmonySessionCache().getSessionData("game.example", 443));
        assertNull(new ConscryptSessionCache().getSessionData("other.example", 8443));
    }
}
