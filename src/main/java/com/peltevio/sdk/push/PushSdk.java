/*
 * Static entry point for the push library: an app calls newBuilder with a context, gives a
 * PushConfig to initConfiguration, then calls build, which runs initSdk to start the token manager
 * and the message dispatcher. All state here is static and shared, namely one Builder holding the
 * config, the application context, and a start time that FCMService measures messages against.
 * getConfig falls back to a placeholder config when none is set, and events logged through
 * getAlexLogWatcher go to EventReporter under "push".
 */
package com.peltevio.sdk.push;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Keep;

import ms.common.EventReporter;
import ms.listener.PushMessageListener;
import ms.push.LogWatcher;
import ms.push.PushConfig;
import ms.push.PushMessageDispatcher;
import ms.push.PushTokenManager;

public class PushSdk {

    /**
     * Created lazily by getBuilder or newBuilder; initSdk treats a null builder as not configured.
     */
    public static Builder builder = null;
    public static Context appContext;
    /**
     * Captured once at class initialisation and never updated.
     */
    public static long startTimeMillis = System.currentTimeMillis();

    /**
     * Returned by getConfig while no config is set, so callers get app id "0" and a null pid
     * instead of a null config.
     */
    public static PushConfig emptyConfig = new PushConfig() {
        @Override
        public String getAppId() {
            return String.valueOf(0);
        }

        @Override
        public String getPid() {
            return null;
        }

        @Override
        public String toString() {
            return "sEmptyConfig";
        }
    };

    public static LogWatcher logWatcher = new LogWatcher() {
        @Override
        public void log(int eventId, Bundle bundle) {
            EventReporter.report("push", eventId, bundle);
        }
    };

    public synchronized static Builder getBuilder() {
        if (builder == null) {
            builder = new Builder();
        }
        return builder;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void initSdk() throws Exception {
        if (builder != null && builder.config != null) {
            PushTokenManager.getInstance().initialize();
            PushMessageDispatcher.getInstance().initialize();
        } else {
            throw new Exception("config must not be null");
        }
    }

    /**
     * 你可以自己封装一个log系统，来记录日志
     * @return log watch
     */
    @Keep
    public static LogWatcher getAlexLogWatcher() {
        return logWatcher;
    }

    @Keep
    public static PushConfig getConfig() {
        // getBuilder creates the builder if needed, so only the config can be null here.
        final PushConfig config = getBuilder().config;
        return config == null ? emptyConfig : config;
    }

    @Keep
    public static Builder newBuilder(Context context) {
        // Double-checked creation of the shared builder; unlike getBuilder it also overwrites
        // appContext on every call.
        if (builder == null) {
            synchronized (PushSdk.class) {
                if (builder == null) {
                    builder = new Builder();
                }
            }
        }
        setAppContext(context);
        return builder;
    }

    public static void setAppContext(Context context) {
        // Keeps the application context rather than the given one; a null context throws here.
        appContext = context.getApplicationContext();
    }

    public static void registerMessageListener(String pushType, PushMessageListener listener) {
        PushMessageDispatcher.getInstance().registerListener(pushType, listener);
    }

    public static class Builder {

        public PushConfig config;

        @Keep
        public Builder initConfiguration(PushConfig config) {
            // Replaces any earlier config; nothing starts until build.
            this.config = config;
            return this;
        }

        @Keep
        public void build() throws Exception {
            initSdk();
        }
    }
}
