package util.sdk.res.model;

import util.messaging.NotificationPayload;
import util.messaging.SessionResponse;

/**
 * The answer to a fetch request: the message it delivered (ticket and content, none when no
 * message waited) and whether more messages wait (secure).
 */
public class LinkEntry extends ApiModels.BaseEntry {
    public final boolean secure;
    public final Ticket ticket;
    public final Response content;

    public LinkEntry(SessionResponse response) {
        super(response);
        secure = response.isMessagesPending();
        NotificationPayload message = response.getPrimaryEntry();
        ticket = message == null ? null : new Ticket(message.messageId, message.providerId);
        content = message == null ? null : response.buildPrimaryCredentials();
    }
}
