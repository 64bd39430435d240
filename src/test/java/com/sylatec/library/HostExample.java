/*
 * Runnable walk-through with logcat streamed to standard output. The provider starts the SDK, the
 * game's activity goes to the background, and FCMService gets a token and a data message. Each
 * posted notification is then tapped to show the PUSH_BODY the game is launched with. The steps
 * must run in this order: the SDK is built before the message arrives, and the activity is stopped
 * so the message becomes a notification rather than going to the game.
 */
package com.sylatec.library;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.peltevio.sdk.push.fcm.FCMService;
import com.peltevio.sdk.push.ui.PushTransferActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The start: a game app launches with the library, gets a token and a push, and the player taps it. */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    @Test
    public void run() throws Exception {
        // Streams every log line to standard output, so the run reads as a transcript.
        ShadowLog.stream = System.out;
        Application app = GameHost.prepare(GameHost.gameMetaData(), false);
        System.out.println("== app launch: Android creates SylaTecInitProvider");
        // Provider creation builds the SDK; without it, dispatch would drop the message.
        Robolectric.setupContentProvider(SylaTecInitProvider.class);

        System.out.println("== the game's activity starts, then goes to the background");
        ActivityController<GameHost.GameActivity> game = Robolectric.buildActivity(GameHost.GameActivity.class).setup();
        // pause and stop take the activity out of the foreground, so the message is posted rather
        // than handed to the game.
        game.pause().stop();

        System.out.println("== Firebase hands FCMService a new token and a data message");
        FCMService service = Robolectric.buildService(FCMService.class).create().get();
        service.onNewToken("fcm-token-1");
        Bundle message = new Bundle();
        message.putString("google.message_id", "fcm-1");
        message.putLong("google.sent_time", System.currentTimeMillis());
        message.putString("msg_id", "m-1");
        message.putString("push_type", "game");
        message.putString("title", "Daily reward");
        message.putString("content", "Your chest is ready");
        message.putString("url", "https://game.example/reward");
        // Must be numeric, or the parser rejects the message.
        message.putString("url_type", "1");
        message.putString("body", "{\"reward\":\"chest\"}");
        service.onMessageReceived(new RemoteMessage(message));
        // Runs queued main-looper work before the notifications are read.
        ShadowLooper.idleMainLooper();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification posted : shadowOf(manager).getAllNotifications()) {
            System.out.println("== posted notification: channel " + posted.getChannelId() + ", title "
                    + posted.extras.getCharSequence(Notification.EXTRA_TITLE) + ", text "
                    + posted.extras.getCharSequence(Notification.EXTRA_TEXT));
            System.out.println("== the player taps it");
            // The intent notify built for PushTransferActivity.
            Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
            Robolectric.buildActivity(PushTransferActivity.class, tap).create();
            // The launcher intent PushTransferActivity started, carrying the body as PUSH_BODY.
            Intent started = shadowOf(app).getNextStartedActivity();
            System.out.println("== the game was started with PUSH_BODY " + started.getStringExtra("PUSH_BODY"));
        }
    }
}
