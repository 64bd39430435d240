/*
 * Connects the push library to the host app at startup. It reads three manifest meta-data values,
 * then builds PushSdk with the first two as app id and product id. It registers a message
 * interceptor for the push type named by the third and installs a PushNotifyHandler for
 * notification resources and clicks. Message bodies are kept in pushBodies by platform message id,
 * so a click carrying that id can forward the body to Unity or to a relaunched app.
 */
package com.sylatec.library.util;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.sylatec.library.SylaTecInitProvider;
import com.sylatec.library.SylatecPUSHBridge;
import com.sylatec.library.R;
import com.unity3d.player.UnityPlayer;
import com.peltevio.sdk.push.PushSdk;

import java.util.HashMap;

import ms.common.AppContextHolder;
import ms.message.PushMessage;
import ms.message.PushPlatformInfo;
import ms.notify.NotifyResources;
import ms.push.PushConfig;
import ms.push.PushMessageInterceptor;
import ms.push.PushNotifyHandler;
import ms.push.PushNotifyHandlerHolder;
import ms.stats.StatsLogger;

public class PushInitor {
    /**
     * Filled by the interceptor and read on click; a repeated message id overwrites the earlier
     * body.
     */
    public static HashMap<String, String> pushBodies = new HashMap<>();
    public static HashMap<String, String> getPushBodies()
    {
        return pushBodies;
    }
    public static void initPush(final Application application) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = application.getPackageManager().getApplicationInfo(
                    application.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Missing package info, a missing meta-data bundle or any absent key returns early, so
        // nothing is started or registered.
        if (appInfo == null)
        {
            return;
        }
        final Bundle bundle = appInfo.metaData;
        if (bundle == null)
        {
            return;
        }

        Object metaValue = bundle.get("PUSH_APP_ID");
        Log.i("SylatecSDK", "PAK" + metaValue);
        if (metaValue==null){
            return;
        }
        // toString lets numeric meta-data values, which Android stores as numbers, be used as
        // string ids.
        final String pushAppId = metaValue.toString();

        metaValue = bundle.get("PRODUCT_APP_ID");
        Log.i("SylatecSDK", "PAI" + metaValue);
        if (metaValue==null){
            return;
        }
        final String productAppId = metaValue.toString();

        metaValue = bundle.get("PUSH_TO_TYPE");
        Log.i("SylatecSDK", "PTT" + metaValue);
        if (metaValue==null){
            return;
        }
        final String pushToType = metaValue.toString();
        // Any exception from build is swallowed, so the listener and handler below are still
        // registered even if the SDK did not start.
        try
        {
            //初始化PUSH SDK
            PushSdk.newBuilder(application)
                    .initConfiguration(new PushConfig() {
                        @Override
                        public String getAppId() {
                            return pushAppId;
                        }

                        @Override
                        public String getPid() {
                            return productAppId;
                        }
                    })
                    .build();
        }
        catch (Exception e)
        {

        }
        //注册消息监听，消息会在里面拦截处理
        PushSdk.registerMessageListener(pushToType, new PushMessageInterceptor() {
            @Override
            public boolean interceptMessage(Context appCtx, PushMessage message, PushPlatformInfo platformInfo) {
                // The body is stored before the bridge decides, so it is kept whether or not the
                // message is intercepted; the bridge's answer becomes the interceptor's result.
                getPushBodies().put(platformInfo.getMessageId() ,message.body);
                return SylatecPUSHBridge.intercept(message.body);
            }
        });
        //监听点击消息，会在这里处理跳转
        PushNotifyHandlerHolder.setHandler(new PushNotifyHandler() {
            @Override
            public NotifyResources getNotifyResources(int notificationId) {
                NotifyResources notifyResources = new NotifyResources();
                Context context = AppContextHolder.getContext();
                ApplicationInfo appInfo = context.getApplicationInfo();
                int smallIcon = appInfo.icon;
                // From Lollipop the app's ic_alpha_logo drawable replaces the launcher icon,
                // falling back to push_small_icon when getIdentifier returns 0 because the
                // resource is absent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    smallIcon = context.getResources().getIdentifier("ic_alpha_logo", "drawable", context.getPackageName());
                    if (smallIcon == 0) {
                        smallIcon = R.drawable.push_small_icon;
                    }
                }
                // Covers older versions whose app icon id is 0.
                if (smallIcon == 0) {
                    smallIcon = R.drawable.push_small_icon;
                }
                notifyResources.smallIcon = smallIcon;
                // From Android O the resources carry a channel with id "_push", name "Game PUSH"
                // and default importance.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notifyResources.channelId = "_push";
                    NotificationChannel channel = new NotificationChannel(notifyResources.channelId, "Game PUSH", NotificationManager.IMPORTANCE_DEFAULT);
                    channel.setDescription("Game Tips");
                    notifyResources.channel = channel;
                }
                return notifyResources;
            }
            public final void loadUrl(String pushId){
                // An unknown id gives an empty body instead of null, so both the Unity message and
                // the launch extra receive a string.
                String pushBody = getPushBodies().get(pushId);
                if (pushBody == null)
                {
                    pushBody = "";
                }
                // With activityCount exactly 1 the body goes straight to the Unity object; any
                // other count, including 0, starts the app's launch intent with the body in the
                // PUSH_BODY extra.
                if (SylaTecInitProvider.activityCount == 1)
                {
                    UnityPlayer.UnitySendMessage("SylaTecSDKObj", "ReceivePushMessage", pushBody);
                }
                else
                {
                    Context context = AppContextHolder.getContext();
                    Intent app = context
                            .getPackageManager()
                            .getLaunchIntentForPackage(
                                    context.getPackageName());
                    app.putExtra("PUSH_BODY", pushBody);
                    context.startActivity(app);
                }
            }
            @Override
            public void loadUrlByLiteBrowser(String pushId, final String pushUrl) {
                // The URL is ignored; only the push id is used to find the stored body.
                this.loadUrl(pushId);
            }

            @Override
            public void openXapplink(final String url) {
                // The link itself is used as the lookup key, and a stats event then records it as
                // text_s.
                this.loadUrl(url);
                Bundle b = new Bundle();
                b.putString("from_source_s", "push-nofi");
                b.putString("text_s", url);
                StatsLogger.getLogger("push").logEvent(67262581, b);
            }
        });
    }
}
