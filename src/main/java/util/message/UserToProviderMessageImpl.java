package util.message;

import com.google.gson.annotations.Expose;
import com.welrotec.idp.mobile.core.util.SecureByteArray;
import com.welrotec.idp.mobile.core.util.SecureString;
import com.welrotec.idp.mobile.oob.message.OobUserMessageAttachment;
import com.welrotec.idp.mobile.oob.message.OobUserToProviderMessage;

import java.util.Date;
import java.util.Map;

/**
 * A message from the user to a provider, in the form of the provider's messages (DatedMessage): a
 * locale, a time, a subject and a content, with attachments and meta data. What the five texts
 * between subject and content stand for is not in the tree; they keep their callers' names.
 */
public class UserToProviderMessageImpl extends BaseMessage implements OobUserToProviderMessage {
    @Expose
    private final String locale;
    @Expose
    private final Date createTime;
    @Expose
    private final SecureString subject;
    @Expose
    private final String second;
    @Expose
    private final String third;
    @Expose
    private final String fourth;
    @Expose
    private final String fifth;
    @Expose
    private final String sixth;
    @Expose
    private final SecureByteArray content;
    @Expose
    private final OobUserMessageAttachment[] attachments;
    @Expose
    private final Map<String, String> meta;

    public UserToProviderMessageImpl(String locale, Date createTime, SecureString subject, String second, String third,
                                     String fourth, String fifth, String sixth, SecureByteArray content,
                                     OobUserMessageAttachment[] attachments, Map<String, String> meta) {
        this.locale = locale;
        this.createTime = createTime;
        this.subject = subject;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.content = content;
        this.attachments = attachments;
        this.meta = meta;
    }

    // The MIME type of this kind of message is hidden, as its siblings' are (OobError); it is not
    // in the tree.
    @Override
    public String getMessageMIMEType() {
        throw new UnsupportedOperationException("the MIME type of a user-to-provider message is not in the tree");
    }

    @Override
    public void wipe() {
        subject.wipe();
        content.wipe();
        if (attachments != null) {
            for (OobUserMessageAttachment attachment : attachments) {
                attachment.wipe();
            }
        }
    }
}
