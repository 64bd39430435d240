/*
 * Activity started by a notification click that reads the push id, link type, link and message id
 * from the intent extras, logs a click event, routes the link, then finishes whether or not extras
 * were present. xapplink: links go to the registered PushNotifyHandler. Store links open in the
 * store app. http and https links go to the handler's loadUrlByLiteBrowser, or to the system
 * browser if no handler is set. Any other link opens in the browser.
 */
package com.peltevio.sdk.push.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.peltevio.sdk.push.PushSdk;

import ms.push.PushNotifyHandler;
import ms.push.PushNotifyHandlerHolder;

public class PushTransferActivity extends Activity {
    @Override
    public void onCreate(@Nullable Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String pushId = extras.getString("extra_arg1");
            // getInt gives 0 when the extra is missing, so type_s is then logged as "0".
            int urlType = extras.getInt("extra_arg2");
            String url = extras.getString("extra_uri");
            String msgId = extras.getString("extra_id");
            Bundle aBundle = new Bundle();
            aBundle.putString("name_s", "_push");
            aBundle.putString("action_s", "push_notify_click");
            aBundle.putString("trigger_s", msgId);
            aBundle.putString("type_s", urlType + "");
            aBundle.putString("url_s", url);
            PushSdk.getAlexLogWatcher().log(67244405, aBundle);
            PushNotifyHandler clickHandler = PushNotifyHandlerHolder.getHandler();
            if (url == null) {
                // No link to open: the click is only logged.
            } else if (url.startsWith("xapplink:")) {
                // Without a handler an xapplink cannot be opened, so only a push_notify_click_bug
                // event is logged.
                if (clickHandler == null) {
                    Bundle bugBundle = new Bundle();
                    bugBundle.putString("name_s", "_push");
                    bugBundle.putString("action_s", "push_notify_click_bug");
                    PushSdk.getAlexLogWatcher().log(67244405, bugBundle);
                } else {
                    clickHandler.openXapplink(url);
                }
            } else if (url.startsWith("market://details?id=") || url.startsWith("https://play.google.com/store/apps/details?id=")) {
                openInStore(url);
            } else if (url.startsWith("http://") || url.startsWith("https://")) {
                if (clickHandler == null) {
                    openInBrowser(url);
                } else {
                    clickHandler.loadUrlByLiteBrowser(pushId, url);
                }
            } else {
                openInBrowser(url);
            }
        }
        finish();
    }

    public final void openInStore(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Pinning the store app package makes the start fail when that app is absent; the
            // exception is swallowed and the click then does nothing.
            intent.setPackage("com.android.vending");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }catch (Exception ex) {}
    }

    public final void openInBrowser(String url) {
        // Any app that handles ACTION_VIEW for the URI may open it; failures such as no matching
        // app are swallowed.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception ex) {}
    }
}
