/*
 * Test host standing in for the game that ships the library. gameMetaData gives the manifest
 * entries, and prepare resets the statics a Robolectric sandbox keeps and installs that meta-data
 * with a launcher activity. launch adds provider creation, and logs flattens captured logcat into
 * searchable text. Tests that must stop before startup call prepare, and the others call launch.
 */
package com.sylatec.library;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.peltevio.sdk.push.PushSdk;
import com.sylatec.library.util.PushInitor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import ms.push.PushMessageDispatcher;
import ms.push.PushNotifyHandlerHolder;

/** Plays the game app that ships the library: its manifest's meta-data, a launcher activity, the launch. */
public class GameHost {
    /**
     * Empty activity that prepare registers as the launcher, so tests can start, pause and stop
     * it.
     */
    public static class GameActivity extends Activity {
    }

    /** The application meta-data a game's manifest gives. */
    public static Bundle gameMetaData() {
        // All three push ids are present; tests remove one to check that push setup is skipped.
        Bundle metaData = new Bundle();
        metaData.putString("PUSH_APP_ID", "1001");
        metaData.putString("PRODUCT_APP_ID", "2002");
        metaData.putString("PUSH_TO_TYPE", "game");
        metaData.putString("FLURRY_API_KEY", "FLURRY-KEY");
        metaData.putString(ms.c3.a.APP_KEY_META_DATA, "app-key-1");
        return metaData;
    }

    /** Clears the statics that one sandbox keeps across tests, gives the app its meta-data and a launcher activity. */
    public static Application prepare(Bundle metaData, boolean debuggable) {
        // Every static that startup or push code writes is reset here; one left out would carry
        // its state into the next test.
        SylaTecInitProvider.activityCount = 0;
        SylaTecInitProvider.currentActivity = null;
        SylaTecInitProvider.flurryEnabled = false;
        SylaTecSDK.unityStatusCollector = null;
        PushSdk.builder = null;
        // Restarts PushSdk's start clock for each test.
        PushSdk.startTimeMillis = System.currentTimeMillis();
        PushMessageDispatcher.getInstance().initialized = false;
        PushMessageDispatcher.getInstance().listeners.clear();
        PushNotifyHandlerHolder.setHandler(null);
        PushInitor.pushBodies.clear();
        ms.q1.b.listeners.clear();
        ms.q1.b.activated = false;
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        // Edits the package manager's application info so later lookups see this meta-data; null
        // is allowed and is used to test missing meta-data.
        ApplicationInfo info = packageManager.getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        info.metaData = metaData;
        // Sets the flag on both the package manager's copy and the app's own ApplicationInfo, so
        // either read sees a debug build.
        if (debuggable) {
            info.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
            app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        }
        // Adds a MAIN/LAUNCHER filter so that launch intents for the package resolve to
        // GameActivity; addActivityIfNotPresent keeps repeated prepares from adding it twice.
        ComponentName launcher = new ComponentName(app, GameActivity.class);
        packageManager.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(launcher, filter);
        return app;
    }

    /** Creates the provider as Android does at app launch. */
    public static SylaTecInitProvider launch(Bundle metaData, boolean debuggable) {
        prepare(metaData, debuggable);
        // Robolectric creates the provider and runs its onCreate.
        return Robolectric.setupContentProvider(SylaTecInitProvider.class);
    }

    /** Every log line so far, one a line, as "tag: message". */
    public static String logs() {
        StringBuilder text = new StringBuilder();
        // ShadowLog keeps every line since the test began, so repeated launches in one test add
        // up.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            text.append(item.tag).append(": ").append(item.msg).append('\n');
        }
        return text.toString();
    }
}
