/*
 * Tests what launching SylaTecInitProvider sets up, mostly read back from log lines and statics.
 * It covers endpoint URLs, the app key config, the GDPR report host, push, the once-only sync, the
 * FLURRY_API_KEY-gated receiver, activity counting and activation, the debug-build app-key toast,
 * the status report and personalised-ad consent. Tests that change the default locale rely on the
 * @After to restore it.
 */
package com.sylatec.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.peltevio.sdk.push.PushSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    /**
     * Captured when the test instance is built, before any test changes it.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /**
     * Counts occurrences by splitting on the quoted text; limit -1 keeps trailing empty pieces, so
     * "a,b," split on "," gives three pieces and a count of 2.
     */
    private static int count(String text, String part) {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    public void appLaunchConfiguresTheSdkOnceThenSetsUpPush() throws Exception {
        // A debuggable launch, so the test channel is used.
        SylaTecInitProvider provider = GameHost.launch(GameHost.gameMetaData(), true);
        String logs = GameHost.logs();
        assertTrue(logs.contains(BuildConfig.CLOUD_FILE_URL + " " + BuildConfig.CLOUD_ATTRIBUTE_URL));
        assertTrue(logs.contains(BuildConfig.ALEX_URL + " " + BuildConfig.ALEX_ADVERTISEMENT_URL));
        assertEquals("app-key-1", ms.q1.b.config.getAppId());
        assertEquals("https://r.skylark.example", ms.q1.b.config.getActivateServerHost());
        assertTrue(logs.contains("ms.i0: icon " + RuntimeEnvironment.getApplication().getApplicationInfo().icon));
        assertEquals(BuildConfig.GDPR_REPORT_HOST, ms.w.a.host);
        assertEquals("1001", PushSdk.getConfig().getAppId());
        // The endpoint line appears asynchronously, so this polls up to 50 times at 100 ms, five
        // seconds at most.
        for (int i = 0; i < 50 && !GameHost.logs().contains(BuildConfig.ODIN_USER_URL); i++) {
            Thread.sleep(100);
        }
        assertTrue(GameHost.logs().contains(BuildConfig.ODIN_DEVICE_STABLE_URL + " "
                + BuildConfig.ODIN_DEVICE_DYNAMIC_URL + " " + BuildConfig.ODIN_USER_URL));

        // A second initSdk must not sync again: sync is logged once, while the test-channel line
        // appears again for two in total.
        provider.initSdk(RuntimeEnvironment.getApplication());
        logs = GameHost.logs();
        assertEquals(1, count(logs, "ms.m2: sync"));
        assertEquals(2, count(logs, "ms.c3: channel test"));
    }

    @Test
    public void flurryStartsOnlyWithItsKey() {
        GameHost.launch(GameHost.gameMetaData(), false);
        // With the key present, the flag is set and exactly one receiver is registered for
        // screen-on; the broadcast is sent to check it runs without error.
        assertTrue(SylaTecInitProvider.flurryEnabled);
        Intent screenOn = new Intent(Intent.ACTION_SCREEN_ON);
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(screenOn).size());
        RuntimeEnvironment.getApplication().sendBroadcast(screenOn);
        ShadowLooper.idleMainLooper();

        Bundle noFlurry = GameHost.gameMetaData();
        noFlurry.remove("FLURRY_API_KEY");
        GameHost.launch(noFlurry, false);
        assertFalse(SylaTecInitProvider.flurryEnabled);

        // Null meta-data must not break startup and leaves the flag off.
        GameHost.launch(null, false);
        assertFalse(SylaTecInitProvider.flurryEnabled);
    }

    @Test
    public void activityLifecycleCountsAndActivatesOnce() {
        GameHost.launch(GameHost.gameMetaData(), false);
        ActivityController<GameHost.GameActivity> game = Robolectric.buildActivity(GameHost.GameActivity.class).setup();
        // One set-up activity counts as one, becomes current and logs activation once with the app
        // key.
        assertEquals(1, SylaTecInitProvider.activityCount);
        assertSame(game.get(), SylaTecInitProvider.currentActivity);
        assertEquals(1, count(GameHost.logs(), "ms.q1: activate app-key-1"));
        game.pause();
        // pause clears the current activity but keeps the count.
        assertNull(SylaTecInitProvider.currentActivity);
        // Zeroing the count before stop checks that stop does not take it below zero.
        SylaTecInitProvider.activityCount = 0;
        game.stop();
        assertEquals(0, SylaTecInitProvider.activityCount);
        assertTrue(ms.q1.b.activated);
        assertFalse(GameHost.logs().contains("App Key is Empty"));

        Bundle noKey = GameHost.gameMetaData();
        noKey.remove(ms.c3.a.APP_KEY_META_DATA);
        // Without an app key, starting an activity logs App Key is Empty.
        GameHost.launch(noKey, false);
        Robolectric.buildActivity(GameHost.GameActivity.class).setup();
        assertTrue(GameHost.logs().contains("SkylarkSDK: App Key is Empty"));
    }

    @Test
    public void debugBuildAsksForTheAppKeyAndUsesTheTestChannel() {
        Bundle noKey = GameHost.gameMetaData();
        noKey.remove(ms.c3.a.APP_KEY_META_DATA);
        // In a debug build a missing key shows a toast once the main looper has run.
        GameHost.launch(noKey, true);
        assertTrue(GameHost.logs().contains("ms.c3: channel test"));
        Robolectric.buildActivity(GameHost.GameActivity.class).setup();
        ShadowLooper.idleMainLooper();
        assertEquals("Skylark need app key", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void statusReportCarriesVersionsAndTheGamesNonEmptyEntries() {
        GameHost.launch(GameHost.gameMetaData(), false);
        // Adds one valid entry, one with an empty value and one with an empty key; only the first
        // may reach the report.
        SylaTecSDK.unityStatusCollector = status -> {
            status.put("level", "7");
            status.put("empty", "");
            status.put("", "no key");
        };
        Robolectric.buildActivity(GameHost.GameActivity.class).setup();
        String logs = GameHost.logs();
        // The report goes to ALEX_URL and carries the core version.
        assertTrue(logs.contains("ms.d2: status to " + BuildConfig.ALEX_URL));
        assertTrue(logs.contains("=" + BuildConfig.FANTASY_CORE_VERSION));
        assertTrue(logs.contains(" level=7"));
        assertFalse(logs.contains("empty="));
        assertFalse(logs.contains("no key"));
    }

    @Test
    public void personalisedAdsAreAgreedOnlyOutsideEuropeAndChina() {
        // Each launch reruns startup under the new locale; Germany and China both leave consent
        // false, and only the US stores true.
        Locale.setDefault(Locale.GERMANY);
        GameHost.launch(GameHost.gameMetaData(), false);
        assertFalse(SylaTecSDK.isPersonalizedAdEnable());
        Locale.setDefault(Locale.CHINA);
        GameHost.launch(GameHost.gameMetaData(), false);
        assertFalse(SylaTecSDK.isPersonalizedAdEnable());
        Locale.setDefault(Locale.US);
        GameHost.launch(GameHost.gameMetaData(), false);
        assertTrue(SylaTecSDK.isPersonalizedAdEnable());
    }
}
