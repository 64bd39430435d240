/*
 * Turns a push's string data map into a PushMessage, or rejects it with null when the ids the
 * dispatcher keys on or a numeric url_type are missing.
 */
package ms.parser;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import ms.message.PushMessage;
import ms.message.PushPlatformInfo;

public class PushMessageParser {
    /** Null when msg_id or push_type is missing or url_type is not a number. */
    public static PushMessage parse(Context context, Map<String, String> data, long sentTime) {
        PushMessage message = new PushMessage();
        message.messageId = data.get("msg_id");
        message.pushType = data.get("push_type");
        if (TextUtils.isEmpty(message.messageId) || TextUtils.isEmpty(message.pushType)) {
            return null;
        }
        try {
            // Integer.parseInt also throws NumberFormatException on null, so a missing url_type
            // rejects the message just as "one" does.
            message.urlType = Integer.parseInt(data.get("url_type"));
        } catch (NumberFormatException e) {
            return null;
        }
        message.title = data.get("title");
        message.content = data.get("content");
        // An absent url key becomes an empty string, so the tap intent's extra_uri is set for it;
        // a key present with a null value stays null.
        message.url = data.containsKey("url") ? data.get("url") : "";
        message.body = data.get("body");
        message.platformInfo = new PushPlatformInfo(message.messageId, sentTime);
        return message;
    }
}
