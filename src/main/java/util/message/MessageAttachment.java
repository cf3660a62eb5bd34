/*
 * Holds one message attachment: a subject, a content type, a binary payload and a metadata map,
 * each serialized by Gson under its annotated name. The subject and payload getters hand out
 * clones. wipe clears the held copies in place and leaves clones already handed out to their
 * holders.
 */
package util.message;

import com.welrotec.idp.mobile.core.util.SecureByteArray;
import com.welrotec.idp.mobile.core.util.SecureString;
import com.welrotec.idp.mobile.oob.message.OobUserMessageAttachment;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;
import util.a.y.status.SecureStringImpl;

import java.util.HashMap;
import java.util.Map;

public class MessageAttachment implements OobUserMessageAttachment {

    public MessageAttachment(SecureString subject, String contentType, SecureByteArray content, Map<String, String> meta) {
        this.subject = subject;
        this.contentType = contentType;
        // Only the payload is copied. The subject object is kept as passed in, so wiping it
        // through either reference clears it for both.
        this.content = content != null ? content.clone() : null;
        if (meta != null) {
            this.meta = meta;
        } else {
            this.meta = new HashMap<String, String>();
        }
    }

    @Expose
    @SerializedName("subject")
    private SecureString subject;

    @Expose
    @SerializedName("contentType")
    private String contentType;

    @Expose
    @SerializedName("content")
    private SecureByteArray content;

    @Expose
    @SerializedName("meta")
    private Map<String, String> meta;

    public SecureString getSubject() {
        return null != subject ? subject.clone() : null;
    }

    public SecureByteArray getContent() {
        return null != content ? content.clone() : null;
    }

    public String getContentType() {
        return contentType;
    }

    /**
     * Replaces a null map, which the constructor never leaves but an instance built by Gson can.
     * The live map is returned, so changes to it change this attachment.
     */
    public Map<String, String> getMeta() {
        if (meta == null) {
            meta = new HashMap<String, String>();
        }
        return meta;
    }

    @Override
    public void wipe() {
        if (content != null) {
            content.wipe();
        }
        if (subject != null) {
            subject.wipe();
        }
    }

    public SecureString getContentStr() {
        if (content != null) {
            // Returns null when there is no payload; otherwise wraps the payload bytes in a new
            // secure string.
            return new SecureStringImpl(content.toByteArray(), true);
        }
        return null;
    }

    public SecureString getContentStr(String encoding) {
        if (content != null) {
            return new SecureStringImpl(content.toByteArray(), encoding, true);
        }
        return null;
    }
}
