/*
 * Tests how push is configured at launch and how events and tokens move. Manifest meta-data
 * decides whether a config, a listener and a notify handler exist. The builder refuses to build
 * without a config. Push events reach the stats log, and FCM tokens wait in FcmTokenStore until
 * the SDK is built.
 */
package com.peltevio.sdk.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.peltevio.sdk.push.fcm.FCMService;
import com.sylatec.library.GameHost;
import com.sylatec.library.SylaTecInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ms.listener.PushMessageListener;
import ms.push.PushConfig;
import ms.push.PushMessageDispatcher;
import ms.push.PushNotifyHandlerHolder;
import ms.storage.PushPreferences;
import ms.token.FcmTokenStore;

@RunWith(RobolectricTestRunner.class)
public class PushSetupTest {
    @Test
    public void pushIsSetUpFromTheGamesManifestOnlyWithAllThreeIds() {
        // With all three ids, the config takes PUSH_APP_ID and PRODUCT_APP_ID, a listener is
        // registered under PUSH_TO_TYPE's value and a notify handler is set.
        GameHost.launch(GameHost.gameMetaData(), false);
        assertEquals("1001", PushSdk.getConfig().getAppId());
        assertEquals("2002", PushSdk.getConfig().getPid());
        assertNotNull(PushMessageDispatcher.getInstance().listeners.get("game"));
        assertNotNull(PushNotifyHandlerHolder.getHandler());

        // Removing any one id leaves the shared empty config with nothing registered; each launch
        // starts from the statics that prepare clears.
        for (String id : new String[] {"PUSH_APP_ID", "PRODUCT_APP_ID", "PUSH_TO_TYPE"}) {
            Bundle metaData = GameHost.gameMetaData();
            metaData.remove(id);
            GameHost.launch(metaData, false);
            assertSame(PushSdk.emptyConfig, PushSdk.getConfig());
            assertTrue(PushMessageDispatcher.getInstance().listeners.isEmpty());
            assertNull(PushNotifyHandlerHolder.getHandler());
        }
    }

    @Test
    public void facadeBuildsOnlyWithAConfig() throws Exception {
        // prepare only, so the provider has not run and the builder starts from the default
        // config.
        Application app = GameHost.prepare(GameHost.gameMetaData(), false);
        GameHost.GameActivity activity = Robolectric.buildActivity(GameHost.GameActivity.class).get();
        PushSdk.Builder builder = PushSdk.newBuilder(activity);
        assertSame(app, PushSdk.getAppContext());
        assertSame(builder, PushSdk.getBuilder());
        // The default config reports app id "0" and a null pid.
        assertEquals("0", PushSdk.getConfig().getAppId());
        assertNull(PushSdk.getConfig().getPid());
        // build throws with that message when no config was given, and the dispatcher stays
        // uninitialised.
        try {
            builder.build();
            throw new AssertionError("built without a config");
        } catch (Exception e) {
            assertEquals("config must not be null", e.getMessage());
        }
        assertFalse(PushMessageDispatcher.getInstance().initialized);

        // Any config other than the empty one lets build go on and initialise the dispatcher.
        builder.initConfiguration(new PushConfig() {
            @Override
            public String getAppId() {
                return "7";
            }

            @Override
            public String getPid() {
                return "8";
            }
        }).build();
        assertTrue(PushMessageDispatcher.getInstance().initialized);
        // A listener that always intercepts, stored in the dispatcher map under its push type.
        PushMessageListener listener = (context, message, info) -> true;
        PushSdk.registerMessageListener("news", listener);
        assertSame(listener, PushMessageDispatcher.getInstance().listeners.get("news"));
    }

    @Test
    public void pushEventsEndInTheStatsLog() {
        Bundle bundle = new Bundle();
        bundle.putString("action_s", "x");
        // Event 42 with action_s=x comes out as one StatsLogger line with category push.
        PushSdk.getAlexLogWatcher().log(42, bundle);
        assertTrue(GameHost.logs().contains("StatsLogger: push 42 action_s=x"));
    }

    @Test
    public void newTokensAreSavedAndReportedOnceTheSdkIsBuilt() {
        // prepare only, so the SDK is not built when the tokens arrive.
        Application app = GameHost.prepare(GameHost.gameMetaData(), false);
        FCMService service = Robolectric.buildService(FCMService.class).create().get();
        // An empty token is ignored without any stats line.
        service.onNewToken("");
        assertFalse(GameHost.logs().contains("StatsLogger"));
        // The token x-BLACKLISTED is logged as token_blacklisted and is not saved.
        service.onNewToken("x-BLACKLISTED");
        assertTrue(GameHost.logs().contains("action_s=token_blacklisted"));
        assertEquals("", FcmTokenStore.getToken(app));

        // A valid token is logged and kept pending; _fcm_token stays empty.
        service.onNewToken("token-1");
        assertTrue(GameHost.logs().contains("action_s=token "));
        assertEquals("token-1", FcmTokenStore.getToken(app));
        assertEquals("", PushPreferences.getString(app, "_fcm_token"));
        // Once the provider has run, the pending token is recorded as _fcm_token.
        Robolectric.setupContentProvider(SylaTecInitProvider.class);
        assertEquals("token-1", PushPreferences.getString(app, "_fcm_token"));

        // After the SDK is built, a new token is recorded straight away.
        service.onNewToken("token-2");
        assertEquals("token-2", PushPreferences.getString(app, "_fcm_token"));
    }
}
