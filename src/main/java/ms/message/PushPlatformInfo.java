/*
 * Immutable pair of message id and sent time, built by PushMessageParser from msg_id and the time
 * it was given.
 */
package ms.message;

public class PushPlatformInfo {
    private final String messageId;
    public final long sentTime;

    public PushPlatformInfo(String messageId, long sentTime) {
        this.messageId = messageId;
        this.sentTime = sentTime;
    }

    public String getMessageId() {
        return messageId;
    }
}
