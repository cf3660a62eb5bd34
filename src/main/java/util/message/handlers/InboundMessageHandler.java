package util.message.handlers;

import com.welrotec.idp.mobile.oob.OobException;
import com.welrotec.idp.mobile.oob.message.OobIncomingMessage;
import com.welrotec.idp.mobile.oob.messagehandler.OobIncomingMessageHandler;

import java.io.UnsupportedEncodingException;

import util.oob.OobError;
import com.google.gson.JsonParseException;
import com.google.gson.Gson;
import util.message.MimeMessage;
import util.a.y.transaction.GsonHolder;
import util.sdk.core.helpers.OobUtils;

/**
 * InboundMessageHandler enables Oob to deserialize incoming messages into a custom message format.
 *
 */
public class InboundMessageHandler implements OobIncomingMessageHandler {

    /**
     * Deserializes a byte array into a {@link MimeMessage} object.
     *
     * @param contentType the incoming content type of the message payload
     * @param payload the raw bytes of the message payload
     * @return an {@link OobIncomingMessage} representing the payload
     * @throws OobException if there was a problem deserializing the object.
     */
    @Override
    public OobIncomingMessage deserialize(final String contentType, final byte[] payload)
            throws OobException {
        try {
            final String node = decryptString(0, '\u0000', 31).intern();

            MimeMessage msg;

            try {
                final Gson serializer = GsonHolder.getGson();
                msg = serializer.fromJson(
                        new String(payload, decryptString(31, '\u97ED', 5).intern()),
                        MimeMessage.class);
            } catch (final JsonParseException e) {
                String reason;
                try {
                    reason = (String) JsonParseException.class.getMethod(decryptByteString((byte) 0, (short) 0, (byte) 0)).invoke(e);
                } catch (Throwable t) {
                    // a failing reflective call rethrows the underlying cause when there is one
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
                    reason = (String) UnsupportedEncodingException.class.getMethod(decryptByteString((byte) 0, (short) 0, (byte) 0)).invoke(e);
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
            OobUtils.requireNotNull(msg.getLocale(), node,
                    decryptString(36, '\u0000', 6).intern());
            OobUtils.requireNotNull(msg.getSubject(), node,
                    decryptString(42, '\u0000', 7).intern());
            OobUtils.requireNotNull(msg.getContentType(), node,
                    decryptString(49, '\u0000', 11).intern());
            OobUtils.requireNotNull(msg.getContent(), node,
                    decryptString(60, '\u0000', 7).intern());

            return msg;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void initCharTable() {
        xorKey = 2018517648827136640L;
        keyChars = new char[]{};
    }

    private static void initByteTable() {
        keyBytes = new byte[]{};
        byteMask = 170;
    }

    private static long xorKey;
    private static int byteMask;
    private static char[] keyChars = null;
    private static byte[] keyBytes = null;

    private static String decryptString(int offset, char mask, int length) {
        char[] result = new char[length];

        for (int i = 0; i < length; i++) {
            result[i] = (char) (keyChars[offset + i] ^ i * xorKey ^ mask);
        }

        return new String(result);
    }

    private static String decryptByteString(byte seed, short lengthFactor, short valueFactor) {
        int index = 3 - seed * 3;
        int length = lengthFactor * 3 + 10;
        byte[] table = keyBytes;
        int value = 103 - valueFactor * 4;
        byte[] result = new byte[length];
        int last = length - 1;
        int i = -1;

        if (table == null) {
            value = last + index - 7;
        }

        while (true) {
            i++;
            result[i] = (byte) value;
            index++;
            if (i == last) {
                return new String(result, 0);
            }
            value = value + table[index] - 7;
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
