/*
 * Serialises an outgoing message. Gson turns it into JSON, and the JSON is encoded with a charset
 * whose name decodeText recovers by passing an embedded string through BitPermutation and an XOR
 * pass keyed by the long key. An unsupported charset becomes an OobException whose detail comes
 * from a reflective no-argument call on a method named by decodeName. The static block runs
 * initKey and initTable first, and counter and state are static fields rewritten as modulo-128
 * values during each call.
 */
package util.message.handlers;

import com.welrotec.idp.mobile.oob.OobException;
import com.welrotec.idp.mobile.oob.message.OobOutgoingMessage;
import com.welrotec.idp.mobile.oob.messagehandler.OobOutgoingMessageHandler;

import java.io.UnsupportedEncodingException;

import util.a.y.transaction.GsonHolder;
import util.charmix.BitPermutation;

public class OutgoingMessageEncoder implements OobOutgoingMessageHandler {
    private static long key;
    private static int mask;
    private static byte[] table;
    private static int counter;
    private static int state;
    private static int length;
    private static int shift;

    static {
        state = 1;
        table = null;
        initKey();
        initTable();
        shift = 0;
        mask = 1;
        // counter has no initializer and is still 0, so state becomes 33 after initTable had set
        // it to 35 and length to 254.
        int f110 = counter + 33;
        state = f110 % 128;
        int f111 = f110 % 2;
    }

    // decifra uma string embutida
    private static String decodeText(String in) {
        int f2 = state + 29;
        counter = f2 % 128;
        int k19 = f2 % 2;

        if (k19 != 0) {
            throw null;
        }

        char[] chars = in != null ? in.toCharArray() : null;

        char[] data = BitPermutation.permuteChars(key, chars);
        int k = counter + 85;
        state = k % 128;
        int k0 = k % 2;
        for (int i = 4; i < data.length; i++) {

            int k1 = counter;
            int i6 = k1 + 83;
            state = i6 % 128;
            int k13 = i6 % 2;
            // The first four permuted chars act as a repeating key: each later char is XORed with
            // data[i % 4] and (i - 4) * key, keeping the low 16 bits.
            data[i] = (char) (data[i] ^ data[i % 4] ^ ((i - 4) * key));
            int i8 = k1 + 111;
            state = i8 % 128;
            int i9 = i8 % 2;


        }
        // The four key chars are dropped, so the result is four chars shorter than the permuted
        // array.
        return new String(data, 4, data.length - 4);
    }

    // decodifica um nome a partir da tabela de bytes
    private static String decodeName(int s, byte t1, int t2) {

        int k = 103 - t2 * 3;

        int count = 10 - t1 * 4;
        byte[] b = table;
        int k2 = 3 - s * 2;
        byte[] bytes = new byte[count];
        int i = -1;
        int j = count - 1;

        if (b == null) {

            int f2 = state + 101;
            counter = f2 % 128;
            int k0 = f2 % 2;
            i = -1;
            k = k + -k2 - 7;
        }
        while (true) {
            k2++;
            i = i + 1;
            bytes[i] = (byte) k;
            if (i == j) {
                return new String(bytes, 0);
            }

            int k1 = b[k2];
            int f2 = counter + 31;
            state = f2 % 128;
            int k0 = f2 % 2;
            // Each next byte is the previous value minus the table entry minus 7, with the table
            // read from index 4 onwards when s is 0.
            k = k + -k1 - 7;
        }
    }

    public static void initKey() {
        key = 8198503937267323384L;
    }


    private static void initTable() {
        int k12 = counter + 35;
        state = k12 % 128;
        int i22 = k12 % 2;
        if (i22 != 0) {
            table = new byte[]{};
            length = 254;
        } else {
            table = new byte[]{};
            length = 13623;
        }

        int k13 = counter + 73;
        state = k13 % 128;
        int i23 = k13 % 2;
    }

    @Override
    public byte[] serialize(OobOutgoingMessage message) throws OobException {

        int y1 = counter + 75;
        int y2 = state = y1 % 128;
        int y3 = y1 % 2;
        int y4 = y2 + 109;
        int y5 = counter = y4 % 128;
        int y6 = y4 % 2;
        int y7 = y5 + 53;
        state = y7 % 128;
        int y8 = y7 % 2;
        int y9 = mask;
        // (a ^ b) + ((a & b) << 1) equals a + b, so shift is (mask + 99) % 128; mask is only ever
        // set to 1, giving 100, which is even, so the branch further down is skipped.
        int y10 = (y9 ^ 99) + ((y9 & 99) << 1);
        shift = y10 % 128;

        byte[] msg;
        String payload = GsonHolder.getGson().toJson(message);

        try {

            // String.getBytes(String) throws UnsupportedEncodingException when the charset name is
            // not supported.
            msg = payload.getBytes(decodeText("").intern());
        } catch (UnsupportedEncodingException e) {
            String detail;
            try {
                detail = (String) UnsupportedEncodingException.class.getMethod(decodeName(0, (byte) 0, 0), (Class<?>[]) null).invoke(e, (Object[]) null);
            } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(t);
            }
            throw new OobException(e, detail);
        }

        if (y10 % 2 != 0) {
            int y11 = 24 / 0;
        }

        int y23 = state + 99;

        counter = y23 % 128;

        int y24 = y23 % 2;

        return msg;
    }

    // lança a exceção sem precisar declará-la
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
