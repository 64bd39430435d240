/*
 * Firebase messaging service that handles token refreshes and data messages and logs each step
 * through PushSdk's log watcher. A new token is saved with FcmTokenStore and passed to
 * PushTokenManager. A data payload is parsed into a PushMessage, which then handles itself with
 * this service as context.
 */
package com.peltevio.sdk.push.fcm;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.peltevio.sdk.push.PushSdk;

import ms.message.PushMessage;
import ms.parser.PushMessageParser;
import ms.push.PushTokenManager;
import ms.storage.PushPreferences;
import ms.token.FcmTokenStore;

public class FCMService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        // Empty tokens are dropped silently, and tokens containing "BLACKLISTED" are only logged,
        // never saved or reported.
        if (TextUtils.isEmpty(token)) {
            return;
        } else if(token.contains("BLACKLISTED")){
            Bundle aBundle = new Bundle();
            aBundle.putString("name_s", "_push");
            aBundle.putString("action_s", "token_blacklisted");
            PushSdk.getAlexLogWatcher().log(67244405, aBundle);
            return;
        }
        Bundle aBundle = new Bundle();
        aBundle.putString("name_s", "_push");
        aBundle.putString("action_s", "token");
        PushSdk.getAlexLogWatcher().log(67244405, aBundle);
        FcmTokenStore.saveToken(this, token);
        PushPreferences.putString(this, "_fcm_token", "");
        reportToken(token);
    }

    public final void reportToken(String token) {
        PushTokenManager.getInstance().updateToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Time since PushSdk was initialised; a message arriving within 15000 ms, e.g. after 4200
        // ms, logs an app_active event with to_destination_s "4200".
        long elapsedMillis = System.currentTimeMillis() - PushSdk.startTimeMillis;
        if (elapsedMillis <= 15000) {
            Bundle aBundle = new Bundle();
            aBundle.putString("name_s", "_push");
            aBundle.putString("action_s", "app_active");
            aBundle.putString("to_destination_s", String.valueOf(elapsedMillis));
            PushSdk.getAlexLogWatcher().log(67244405, aBundle);
        }
        // Messages with an empty data map skip logging, parsing and handling.
        if (remoteMessage.getData().size() > 0) {
            Bundle aBundle = new Bundle();
            aBundle.putString("name_s", "_push");
            aBundle.putString("action_s", "sdk_receive_msg");
            aBundle.putString("trigger_s", remoteMessage.getMessageId());
            PushSdk.getAlexLogWatcher().log(67244405, aBundle);
            long sentTime = remoteMessage.getSentTime();
            // The sender's timestamp is saved as a string before parsing and is also handed to the
            // parser.
            PushPreferences.putString(this, "_server_time", String.valueOf(sentTime));
            PushMessage pushMessage = PushMessageParser.parse(this, remoteMessage.getData(), sentTime);
            // A null result means the payload produced no message, so nothing is handled.
            if (pushMessage != null) {
                pushMessage.handle(this);
            }
        }
        remoteMessage.getNotification();
    }
}
