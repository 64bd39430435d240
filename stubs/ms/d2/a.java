/* Stand-in for the closed analytics SDK (not served, servers unreachable): local part, logged. */
package ms.d2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

/** Analytics: takes its URL config and a status collector; reports the status as each activity starts. */
public class a {
    public static Application app;
    public static ms.d2.b config;

    public static void a(Application application, Class<? extends ms.d2.b> configClass) {
        app = application;
        try {
            config = configClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        Log.i("ms.d2", "urls " + config.getServerUrl() + " " + config.getAdvertisementServerUrl());
    }

    public static void a(final b collector) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                Bundle status = new Bundle();
                collector.onCollectStatus(status);
                StringBuilder text = new StringBuilder("status to ").append(config.getServerUrl());
                for (String key : status.keySet()) {
                    text.append(' ').append(key).append('=').append(status.get(key));
                }
                Log.i("ms.d2", text.toString());
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** Collects the status that the analytics report carries. */
    public interface b {
        void onCollectStatus(Bundle status);
    }
}
