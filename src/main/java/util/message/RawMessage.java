package util.message;

import com.welrotec.idp.mobile.oob.message.OobGenericIncomingMessage;

import java.util.Arrays;

/**
 * An incoming message whose payload is kept undecoded.
 */
public class RawMessage extends BaseIncomingMessage implements OobGenericIncomingMessage {
    private final byte[] content;

    public RawMessage(String contentType, byte[] content) {
        this.mimeType = contentType;
        this.content = content;
    }

    public byte[] getContent() {
        return content;
    }

    @Override
    public void wipe() {
        if (content != null) {
            Arrays.fill(content, (byte) 0);
        }
    }
}
