/*
 * Plain data holder that Gson maps to and from JSON under the annotated keys: provider and message
 * ids, content and its type, a UTC expiry value and a read-notification flag.
 */
package util.messaging;

import com.google.gson.annotations.SerializedName;

public class NotificationPayload {
    @SerializedName("readNotificationRequested")
    public boolean readNotificationRequested;
    @SerializedName("utcMessageExpireDate")
    public long utcMessageExpireDate;
    @SerializedName("providerId")
    public String providerId;
    @SerializedName("messageId")
    public String messageId;
    @SerializedName("content")
    public String content;
    @SerializedName("contentType")
    public String contentType;
}
