/*
 * Robolectric tests for the incoming push path. FCMService receives a RemoteMessage built from a
 * Bundle, then the game either takes the body or a notification is posted, and
 * PushTransferActivity routes the tap. Most tests launch the host first, because dispatch drops
 * messages until the SDK is built. The helpers build messages, deliver them, count notifications
 * through the shadow NotificationManager and replay taps as started-activity intents.
 */
package com.peltevio.sdk.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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
import com.sylatec.library.GameHost;
import com.sylatec.library.R;
import com.sylatec.library.util.PushInitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import ms.push.PushNotifyHandlerHolder;
import ms.storage.PushPreferences;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Carries every field the parser needs plus the Firebase id and sent time; urlType is a string
     * so that tests can pass a non-number.
     */
    private static RemoteMessage message(String msgId, String urlType) {
        Bundle data = new Bundle();
        data.putString("google.message_id", "fcm-" + msgId);
        data.putLong("google.sent_time", 1234L);
        data.putString("msg_id", msgId);
        data.putString("push_type", "game");
        data.putString("title", "Title " + msgId);
        data.putString("content", "Text " + msgId);
        data.putString("url", "https://game.example/" + msgId);
        data.putString("url_type", urlType);
        data.putString("body", "body-" + msgId);
        return new RemoteMessage(data);
    }

    /**
     * A fresh service for each delivery, created so that onCreate runs before onMessageReceived.
     */
    private FCMService receive(RemoteMessage message) {
        FCMService service = Robolectric.buildService(FCMService.class).create().get();
        service.onMessageReceived(message);
        return service;
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * Creating the activity runs its routing; the result is the intent it started, or null when it
     * started none.
     */
    private Intent tap(Intent intent) {
        Robolectric.buildActivity(PushTransferActivity.class, intent).create();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * A tap intent without extra_arg2, so routing depends on the url alone.
     */
    private static Intent click(String url) {
        return new Intent().putExtra("extra_id", "m1").putExtra("extra_arg1", "m1").putExtra("extra_uri", url);
    }

    @Test
    public void receivedMessagesAreLoggedParsedAndRejectedWhenMalformed() {
        GameHost.launch(GameHost.gameMetaData(), false);
        receive(message("m1", "1"));
        String logs = GameHost.logs();
        // Launch logs app_active, the received message logs sdk_receive_msg with the Firebase
        // message id as trigger, and the sent time 1234 is stored as _server_time.
        assertTrue(logs.contains("action_s=app_active"));
        assertTrue(logs.contains("action_s=sdk_receive_msg name_s=_push trigger_s=fcm-m1"));
        assertEquals("1234", PushPreferences.getString(app, "_server_time"));
        assertEquals(1, notifications().size());

        // An empty bundle, a non-numeric url_type and a missing push_type are each rejected, so
        // the count stays at one.
        receive(new RemoteMessage(new Bundle()));
        receive(message("m2", "one"));
        Bundle noType = new Bundle();
        noType.putString("msg_id", "m3");
        noType.putString("url_type", "1");
        receive(new RemoteMessage(noType));
        assertEquals(1, notifications().size());
    }

    @Test
    public void messagesAreDroppedUntilTheSdkIsBuilt() {
        // prepare without launch leaves the dispatcher uninitialised, so the message is dropped
        // without a notification.
        GameHost.prepare(GameHost.gameMetaData(), false);
        receive(message("m1", "1"));
        assertEquals(0, notifications().size());
    }

    @Test
    public void inTheForegroundTheBodyGoesToTheGame() {
        GameHost.launch(GameHost.gameMetaData(), false);
        // A set-up activity makes activityCount positive, so the bridge takes the body.
        Robolectric.buildActivity(GameHost.GameActivity.class).setup();
        receive(message("m1", "1"));
        assertTrue(GameHost.logs().contains("Unity: SylaTecSDKObj ReceivePushMessage body-m1"));
        assertEquals(0, notifications().size());
        // The body is also kept under its msg_id in PushInitor.pushBodies.
        assertEquals("body-m1", PushInitor.pushBodies.get("m1"));
    }

    @Test
    public void inTheBackgroundTheMessageIsPostedAndItsTapOpensTheTransfer() {
        GameHost.launch(GameHost.gameMetaData(), false);
        // url_type "2" has to arrive in extra_arg2 as the int 2.
        receive(message("m1", "2"));
        // Looked up under the msg_id hash that notify posts with.
        Notification posted = notifications().getNotification("m1".hashCode());
        assertEquals(R.drawable.push_small_icon, posted.getSmallIcon().getResId());
        assertEquals("_push", posted.getChannelId());
        assertNotNull(((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel("_push"));
        assertEquals("Title m1", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue((posted.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        Intent intent = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(PushTransferActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("m1", intent.getStringExtra("extra_id"));
        assertEquals("m1", intent.getStringExtra("extra_arg1"));
        assertEquals(2, intent.getIntExtra("extra_arg2", 0));
        assertEquals("https://game.example/m1", intent.getStringExtra("extra_uri"));

        // The tap logs push_notify_click and starts the launcher with ACTION_MAIN and the stored
        // body as PUSH_BODY.
        Intent launch = tap(intent);
        assertTrue(GameHost.logs().contains("action_s=push_notify_click"));
        assertEquals("body-m1", launch.getStringExtra("PUSH_BODY"));
        assertEquals(Intent.ACTION_MAIN, launch.getAction());
    }

    @Test
    public void tapsAreRoutedByUrl() {
        GameHost.launch(GameHost.gameMetaData(), false);
        // market: links and store web links both open in the com.android.vending package.
        assertEquals("com.android.vending", tap(click("market://details?id=game")).getPackage());
        assertEquals("com.android.vending", tap(click("https://play.google.com/store/apps/details?id=game")).getPackage());
        // An xapplink tap starts the game with an empty PUSH_BODY and logs a push event with
        // source push-nofi and the link as text.
        assertEquals("", tap(click("xapplink://reward")).getStringExtra("PUSH_BODY"));
        // Takes the rest of the log line that follows that event prefix.
        String event = GameHost.logs().split("StatsLogger: push 67262581")[1].split("\n")[0];
        assertTrue(event.contains(" from_source_s=push-nofi") && event.contains(" text_s=xapplink://reward"));
        // Any other scheme is started with the url as its data.
        assertEquals("game://open", tap(click("game://open")).getDataString());

        // Without a handler, web urls still open by data, but xapplink starts nothing and logs
        // push_notify_click_bug.
        PushNotifyHandlerHolder.setHandler(null);
        assertEquals("https://game.example/x", tap(click("https://game.example/x")).getDataString());
        assertNull(tap(click("xapplink://reward")));
        assertTrue(GameHost.logs().contains("action_s=push_notify_click_bug"));
        // A tap intent without extras, or with an id but no uri, finishes the activity at once.
        assertTrue(Robolectric.buildActivity(PushTransferActivity.class, new Intent()).create().get().isFinishing());
        Intent noUri = new Intent().putExtra("extra_id", "m2");
        assertTrue(Robolectric.buildActivity(PushTransferActivity.class, noUri).create().get().isFinishing());
    }

    @Test
    public void aTappedWebPushSendsItsOwnBodyToTheRunningGame() {
        GameHost.launch(GameHost.gameMetaData(), false);
        Robolectric.buildActivity(GameHost.GameActivity.class).setup();
        // Seeds the body as if m1 had been received earlier.
        PushInitor.pushBodies.put("m1", "body-m1");
        // With the game in the foreground, a web tap whose id has a stored body starts nothing and
        // sends that body to Unity instead.
        assertNull(tap(click("https://game.example/m1")));
        assertTrue(GameHost.logs().contains("Unity: SylaTecSDKObj ReceivePushMessage body-m1"));
    }
}
