package util.messaging;

import util.app.annotations.FieldLabel;

public class NotificationPayload {
    @FieldLabel(label = "readNotificationRequested")
    public boolean readNotificationRequested;
    @FieldLabel(label = "utcMessageExpireDate")
    public long utcMessageExpireDate;
    @FieldLabel(label = "providerId")
    public String providerId;
    @FieldLabel(label = "messageId")
    public String messageId;
    @FieldLabel(label = "content")
    public String content;
    @FieldLabel(label = "contentType")
    public String contentType;
}
