package util.message.handlers;

import com.welrotec.idp.mobile.oob.OobException;
import com.welrotec.idp.mobile.oob.message.OobIncomingMessage;
import com.welrotec.idp.mobile.oob.message.OobOutgoingMessage;
import com.welrotec.idp.mobile.oob.messagehandler.OobIncomingMessageHandler;
import com.welrotec.idp.mobile.oob.messagehandler.OobOutgoingMessageHandler;

import java.io.UnsupportedEncodingException;

import util.charmix.TeaCharDecipher;
import util.oob.OobError;
import com.google.gson.JsonParseException;
import com.google.gson.Gson;
import util.message.DatedMessage;
import util.a.y.transaction.GsonHolder;
import util.sdk.core.helpers.OobUtils;

/**
 * EncodedMessageHandler enables Oob to serialize outgoing messages to JSON bytes and to
 * deserialize incoming remote messages into a {@link DatedMessage}.
 *
 */
@SuppressWarnings("JavaReflectionMemberAccess")
public class EncodedMessageHandler
        implements OobIncomingMessageHandler, OobOutgoingMessageHandler {
    /**
     * Serializes a Message Instance
     *
     * @param message {@link OobOutgoingMessage} to be serialized.
     * @return the serialized bytes of the object.
     * @throws OobException if there was a problem serializing the object.
     */
    @Override()
    public byte[] serialize(final OobOutgoingMessage message) throws OobException {
        try {
            String json = GsonHolder.getGson().toJson(message);
            try {
                return json.getBytes(decodeText("").intern());
            } catch (UnsupportedEncodingException e) {
                String reason;
                try {
                    reason = (String) UnsupportedEncodingException.class.getMethod(decodeByteText((byte) -1, (short) 0, (byte) 0)).invoke(e);
                } catch (Throwable t) {
                    // a failing reflective call rethrows the underlying cause when there is one
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                throw new OobException(e, reason);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Deserializes a {@link DatedMessage} object.
     *
     * @param contentType the incoming content type of the message payload
     * @param payload the raw bytes of the message payload
     * @return an {@link OobIncomingMessage} representing the payload
     * @throws OobException if there was a problem deserializing the object.
     */
    @Override()
    public OobIncomingMessage deserialize(final String contentType, final byte[] payload)
            throws OobException {
        try {
            final String node = decodeText("").intern();

            DatedMessage msg;

            try {
                final Gson serializer = GsonHolder.getGson();
                msg = serializer
                        .fromJson(new String(payload, decodeText("").intern()),
                                DatedMessage.class);
            } catch (final JsonParseException e) {
                String reason;
                try {
                    reason = (String) JsonParseException.class.getMethod(decodeByteText((byte) -1, (short) 0, (byte) 0)).invoke(e);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                throw new OobError(e, reason);
            } catch (final UnsupportedEncodingException e) {
                String reason;
                try {
                    reason = (String) UnsupportedEncodingException.class.getMethod(decodeByteText((byte) -1, (short) 0, (byte) 0)).invoke(e);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                throw new OobException(e, reason);
            }

            // Do some basic validation to ensure that the inbound message doesn't violate
            // expected format
            OobUtils.requireNotNull(msg, node);
            OobUtils.requireNotNull(msg.getLocale(), node, decodeText("").intern());
            OobUtils.requireNotNull(msg.getCreateTime(), node, decodeText("").intern());
            OobUtils.requireNotNull(msg.getSubject(), node, decodeText("").intern());
            OobUtils.requireNotNull(msg.getContentType(), node, decodeText("").intern());
            OobUtils.requireNotNull(msg.getContent(), node, decodeText("").intern());

            return msg;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static String decodeText(final String ciphertext) {
        char [] plainText = null;
        if (ciphertext != null) {
          plainText = ciphertext.toCharArray();
        }
        final char[] cipherText = plainText; // initialize ciphertext
        char[] ciphertextData = new char [cipherText.length];
        char[] block = new char[2];
        for (int i = 0; i < cipherText.length; i = i+2) {
          block[0] = cipherText[i];
          block[1] = cipherText[i+1];
          TeaCharDecipher.decryptBlock (block,tk0,tk1,tk2,tk3);
          ciphertextData[i]=block[0];
          ciphertextData[i+1]=block[1];
        }

        // the first decoded char holds the length of the text that follows
        final String plainTextStr = new String(ciphertextData, 1, ciphertextData[0]);

        return plainTextStr;
    }

    public static void initCharTable () {
        tk0 = '\uB7A2';
        tk1 = '\u266E';
        tk2 = '\uAA1D';
        tk3 = '\uFDB2';
    }

    private static  void initByteTable () {
        keyBytes= new byte[]{};
        byteMask = 140;
    }

    private static char tk0;
    private static char tk1;
    private static char tk2;
    private static char tk3;
    private static  byte[] keyBytes = null;
    private static int byteMask;

    private static  String decodeByteText (short seed, short valueFactor, short lengthFactor) {
        int key = valueFactor * 4 + 103;
        int index = seed + 4;
        byte[] table = keyBytes;

        byte text [] = new byte[10 - lengthFactor * 3];
        int lim = text.length - 1;
        int i = 0;

        if (table == null) {
            key = lim + index - 7;
        }

        while (true) {
            index++;
            text[i] = (byte) key;
            if (i == lim) {
                return new String(text, 0);
            }
            i++;
            key = key + table[index] - 7;
        }
    }

    /**
     * Rethrows any throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        initCharTable();
        initByteTable();
    }
}
