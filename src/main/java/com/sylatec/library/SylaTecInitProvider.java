/*
 * Bootstraps the SDK when Android creates this content provider, which serves no data of its own.
 * onCreate calls initSdk, which runs setup once per instance and reads whether the app is
 * debuggable. It then hands cloud-sync, analytics and activation configuration to their modules
 * before passing service setup to a small thread pool. Notifications, Flurry, statistics, an
 * activity-lifecycle tracker, the GDPR host and push setup follow on the calling thread. The
 * static fields are shared state that later steps and callbacks read, so appDebuggable must be set
 * before the steps that branch on it.
 */
package com.sylatec.library;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;
import com.sylatec.library.util.PushInitor;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import ms.f3.g0;
import ms.i0.g;
import ms.i0.i;
import ms.m2.a;
import ms.m2.d;
import ms.q1.b;
import ms.q1.c;

public class SylaTecInitProvider extends ContentProvider {
    /**
     * Set by the first initSdk call on this instance, so compareAndSet turns any repeat call into
     * a no-op apart from markTestMode; it is per instance, not static.
     */
    public AtomicBoolean sdkStarted = new AtomicBoolean(false);
    /**
     * Last resumed activity, held statically; null before the first resume and after that same
     * activity pauses.
     */
    public static Activity currentActivity;
    /**
     * Count of started but not yet stopped activities, changed only from lifecycle callbacks,
     * which Android delivers on the main thread.
     */
    public static int activityCount;
    /**
     * Set in initSdk from the manifest debuggable flag and read by initActivation, initFlurry,
     * markTestMode and the resume callback.
     */
    public static boolean appDebuggable;
    /**
     * Becomes true only when initFlurry finds a non-empty FLURRY_API_KEY; it guards the Flurry
     * event sent on the first activity start.
     */
    public static boolean flurryEnabled;

    @Override
    public boolean onCreate() {
        ms.c3.a.a(getContext());
        initSdk(getContext());
        // Returning true tells Android the provider loaded; exceptions from the setup steps are
        // not caught here.
        return true;
    }

    /**
     * Update and delete report zero rows, and insert, query and getType return null, so the
     * provider exposes no data through any of these calls.
     */
    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    public final void initSdk(Context context) {
        Log.i("SkylarkSDK", "");
        // Only the first call proceeds; a repeat call still runs markTestMode, which acts only if
        // the first call already set appDebuggable.
        if (!sdkStarted.compareAndSet(false, true)) {
            markTestMode();
            return;
        }
        final Application app = (Application) context.getApplicationContext();
        ms.c3.a.a(context);
        int processors = Runtime.getRuntime().availableProcessors();
        // Pool size is processors minus one, clamped to 2..4: 1 or 3 processors give 2, 4 give 3,
        // 8 give 4.
        final ExecutorService appExecutor = Executors.newFixedThreadPool(
                Math.max(2, Math.min(processors - 1, 4)));
        ms.x2.a.a(app);
        // Must come before initActivation, initFlurry and markTestMode, which branch on this flag.
        appDebuggable = (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

        configureCloudSync();
        initAnalytics(app);
        initActivation();

        // Only initServices runs on the pool, so its setup may still be in progress while the rest
        // of initSdk continues; nothing here waits for it.
        appExecutor.submit(new Runnable() {
            @Override
            public void run() {
                delegateInit(SylaTecInitProvider.this,app);
            }
        });
        // shutdown lets the submitted task finish and then releases the threads; the pool accepts
        // no further tasks.
        appExecutor.shutdown();
        initNotifications(app);
        initFlurry(app);
        initStatistics(app);
        // Logs the two flags as digits, for example "10" for a debuggable app without Flurry.
        Log.i("SkylarkSDK", (appDebuggable ? "1" : "0") + (flurryEnabled ? "1" : "0"));
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // The move from zero to one started activity marks the app entering the
                // foreground; b.a() and the Flurry event fire only then, not on switches between
                // activities.
                activityCount++;
                if (activityCount == 1) {
                    Log.i("SkylarkSDK", "");
                    b.a();
                    if (flurryEnabled) {
                        FlurryAgent.logEvent("MainActivityStart");
                    }
                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // Records the resumed activity and logs an error on every resume while ms.c3.a.b()
                // returns an empty key; a non-empty key is logged only in debuggable builds.
                SylaTecInitProvider.currentActivity = activity;
                String key = ms.c3.a.b();
                boolean hasAppKey = !TextUtils.isEmpty(key);
                if (!hasAppKey) { // appKey is empty
                    Log.e("SkylarkSDK", "App Key is Empty");
                } else {
                    if (appDebuggable) {
                        Log.i("SkylarkSDK", key);
                    }
                }
                boolean isChinaPackage = ms.a3.b.t();
                Log.i("SkylarkSDK", (isChinaPackage ? "" : "") + (hasAppKey ? "" : ""));
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                // Clears only when the paused activity is still the recorded one, so a pause
                // arriving after another activity resumed leaves the newer one in place.
                if (activity == SylaTecInitProvider.currentActivity) {
                    SylaTecInitProvider.currentActivity = null;
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                activityCount--;
                // Clamped so a stop without a matching start cannot leave the count negative and
                // block the next zero-to-one transition.
                if (activityCount < 0) {
                    activityCount = 0;
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
        ms.w.a.a(BuildConfig.GDPR_REPORT_HOST);
        // Personalized ads are switched on by default only outside Europe, when consent is not
        // already enabled and ms.a3.b.t() is false; otherwise the existing setting is left
        // unchanged.
        if (!SylaTecSDK.isEurope() && !SylaTecSDK.isPersonalizedAdEnable() && !ms.a3.b.t()) {
            SylaTecSDK.setPersonalizedAdAgree(true);
        }
        PushInitor.initPush(app);
        // Runs last, after push setup.
        markTestMode();
    }

    /**
     * Passes "test" to ms.c3.a.a only in debuggable builds; on the early-return path it depends on
     * the flag the first call set.
     */
    public final void markTestMode() {
        if (appDebuggable) {
            ms.c3.a.a("test");
        }
    }

    /**
     * Static bridge the pool task uses to call initServices on the given provider.
     */
    public static void delegateInit(SylaTecInitProvider provider,Application app) {
        provider.initServices(app);
    }

    /**
     * Runs on a pool thread: passes the application to ms.g3.c, then passes it again together with
     * OCB.class.
     */
    public final void initServices(Application app) {
        ms.g3.c.a(app);
        ms.g3.c.a(app, OCB.class);
    }

    /**
     * Gives d a callback whose two getters return the file and attribute sync endpoints from
     * BuildConfig; it uses no instance state.
     */
    public static void configureCloudSync() {
        d.a(new a() {
            @Override
            public String getFileSyncUrl() {
                return BuildConfig.CLOUD_FILE_URL;
            }

            @Override
            public String getAttributeSyncUrl() {
                return BuildConfig.CLOUD_ATTRIBUTE_URL;
            }
        });
    }

    /**
     * Gives ms.d2.a the ACB class, which supplies the report URLs, then a status collector that
     * fills a Bundle with the SDK and component version constants each time it runs.
     */
    public static void initAnalytics(Application application) {
        ms.d2.a.a(application, ACB.class);
        ms.d2.a.a(new ms.d2.a.b() {
            @Override
            public void onCollectStatus(Bundle status) {
                status.putString("", BuildConfig.SDK_VERSION);
                status.putString(g0.a(new byte[]{}), BuildConfig.ALEX_VERSION);
                status.putString(g0.a(new byte[]{}), BuildConfig.ODIN_VERSION);
                status.putString(g0.a(new byte[]{}), BuildConfig.REGISTER_VERSION);
                status.putString(g0.a(new byte[]{}), BuildConfig.USER_TAG_VERSION);
                status.putString(g0.a(new byte[]{}), BuildConfig.CORE_SERVICE_PROVIDER_VERSION);
                status.putString(g0.a(new byte[]{}), BuildConfig.EVERNOTE_JOB_VERSION);
                status.putString(g0.a(new byte[]{}), BuildConfig.ZEUS_VERSION);
                status.putString(g0.a(new byte[]{}), BuildConfig.PUUID_MANAGER_VERSION);
                status.putString(g0.a(new byte[]{}), BuildConfig.SHUMENG_VERSION);
                status.putString(g0.a(new byte[]{}), BuildConfig.CRASH_GUARD_VERSION);
                status.putString(g0.a(new byte[]{}), BuildConfig.CRASH_NATIVE_GUARD_VERSION);
                status.putString(g0.a(new byte[]{}), BuildConfig.FANTASY_REPORTER_VERSION);
                status.putString(g0.a(new byte[]{}), BuildConfig.FANTASY_CORE_VERSION);
                // Read on every collection, so a collector set after initAnalytics still
                // contributes.
                UnityStatusCollectorInterface collector = SylaTecSDK.unityStatusCollector;
                if (collector != null) {
                    HashMap<String, String> fantasyStatus = new HashMap<>();
                    collector.onCollectStatus(fantasyStatus);
                    for (String key : fantasyStatus.keySet()) {
                        String value = fantasyStatus.get(key);
                        // Entries with a null or empty key or value are skipped; putString
                        // replaces an existing mapping, so a collector key equal to a version key
                        // overwrites that version.
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            status.putString(key.endsWith("") ? key : key + "", value);
                        }
                    }
                }
            }
        });
    }

    /**
     * Reads FLURRY_API_KEY from manifest meta-data; missing package info, missing meta-data or an
     * empty key returns early and leaves flurryEnabled false.
     */
    public final void initFlurry(Application app) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = app.getPackageManager().getApplicationInfo(
                    app.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (appInfo == null || appInfo.metaData == null) return;

        String flurryKey = appInfo.metaData.getString("FLURRY_API_KEY",null);
        Log.i("SkylarkSDK", flurryKey + "");
        if (!TextUtils.isEmpty(flurryKey)) {
            flurryEnabled = true;
            FlurryAgent.Builder builder = new FlurryAgent.Builder();
            if (appDebuggable) {
                builder.withLogEnabled(true)
                        .withLogLevel(Log.VERBOSE);
            } else {
                builder.withLogEnabled(false);
            }
            // Flurry keeps the same session when the app returns within 10,000 ms of leaving the
            // foreground.
            builder.withContinueSessionMillis(10_000) // 10 seconds
                    .withListener(new FlurryAgentListener() {
                        @Override
                        public void onSessionStarted() {
                            FlurryAgent.logEvent("onSessionStarted");
                        }
                    }).build(app, flurryKey);

            // The filter admits only ACTION_SCREEN_ON, so each screen-on broadcast is logged as a
            // Flurry event named by its action; null intents and empty actions are ignored.
            IntentFilter screenStateFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            app.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent == null) {
                        return;
                    }
                    String action = intent.getAction();
                    if (TextUtils.isEmpty(action)) return;
                    FlurryAgent.logEvent(action);
                }
            }, screenStateFilter);
            FlurryAgent.logEvent("init");
        }
    }

    /**
     * Passes g a callback whose icon is the application icon resource, or 0 when ApplicationInfo
     * is null; the other two getters return null.
     */
    public final void initNotifications(Application app) {
        final int iconRes;
        ApplicationInfo applicationInfo = app.getApplicationInfo();
        if (applicationInfo != null) {
            iconRes = applicationInfo.icon;
        } else {
            iconRes = 0;
        }
        g.a(app, new i() {
            @Override
            public int getNotificationIconRes() {
                return iconRes;
            }

            @Override
            public ms.m0.b a() {
                return null;
            }

            @Override
            public String getOfficialUrl() {
                return null;
            }
        });
    }

    public final void initStatistics(final Application app) {
        // Passes the application to ms.a0.a.c on the calling thread.
        ms.a0.a.c(app);
    }

    /**
     * In debuggable builds, first registers a callback that posts to the main looper after
     * activation succeeds, because Toast needs a looper thread, and shows a toast if ms.c3.a.b()
     * is still empty.
     */
    public final void initActivation() {
        if (appDebuggable) {
            b.a(new c() {
                @Override
                public void onActivateSuccess(boolean firstActivate) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (TextUtils.isEmpty(ms.c3.a.b())) {
                                Toast.makeText(ms.c3.a.e(),"Skylark need app key", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                }
            });
        }
        // Always registered; getAppId reads ms.c3.a.b() on each call, so the key is looked up when
        // requested rather than captured here.
        b.a(new ms.q1.a() {
            @Override
            public String getAppId() {
                return ms.c3.a.b();
            }

            @Override
            public String getActivateServerHost() {
                return "https://r.skylark.example";
            }

            @Override
            public String getActivateServerPath() {
                return "";
            }

            @Override
            public String getUserTagServerHost() {
                return "https://analytics-update.skylark.example";
            }

            @Override
            public String getUserTagServerPath() {
                return "";
            }
        });
    }

}
