/*
 * Turns an outgoing message into bytes. serialize converts the message to JSON with the shared
 * Gson instance and encodes the text using a charset whose name decodeString builds at call time
 * from an int array, a clone of keyTable and BlockCipher64. The static initializer fills keyTable
 * and dataTable, which decodeString and decodeLiteral read. If encoding fails, the error becomes
 * an OobException whose message comes from a no-argument method of the caught exception, looked up
 * by a name that decodeLiteral builds from dataTable. Each method also updates the shared static
 * counters counterA, flagB and flagC.
 */
package util.message.handlers;

import com.welrotec.idp.mobile.oob.OobException;
import com.welrotec.idp.mobile.oob.message.OobOutgoingMessage;
import com.welrotec.idp.mobile.oob.messagehandler.OobOutgoingMessageHandler;

import java.io.UnsupportedEncodingException;

import util.charmix.BlockCipher64;
import util.a.y.transaction.GsonHolder;

public class MessageSerializer implements OobOutgoingMessageHandler {
    private static int counterA;
    private static int mode;
    /**
     * Key ints for BlockCipher64.encryptBlock; decodeString passes a clone, so any change the
     * cipher makes stays in the copy.
     */
    private static int[] keyTable;
    /**
     * Step table for decodeLiteral: each entry read sets the next output byte.
     */
    private static byte[] dataTable;
    private static int flagA = 0;
    private static int flagB = 1;
    private static int flagC = 1;

    static {
        // Both tables must be filled here, before serialize decodes any name from them.
        initKeyTable();
        initDataTable();
        int i1 = counterA + 9;
        flagC = i1 % 128;
        if (i1 % 2 == 0) {
            throw null;
        }
    }

    @Override
    public byte[] serialize(OobOutgoingMessage message) throws OobException {
        int i = flagC + 107;
        counterA = i % 128;
        int i2 = i % 2;
        int i3 = flagA;
        int i4 = i3 & 0x73;
        int i5 = i4 - ~((i3 ^ 0x73) | i4) - 1;
        flagB = i5 % 128;
        int i6 = i5 % 2;
        String str1 = GsonHolder.getGson().toJson(message);
        byte[] ret;
        try {
            // Four ints form two 64-bit blocks that decode to eight chars, and the first five of
            // them name the charset.
            ret = str1.getBytes(decodeString(new int[]{136759062, 1320470499, 378711706, 1999431130}, 5).intern());
        } catch (UnsupportedEncodingException e) {
            String str2;
            try {
                // All seeds are zero, so decodeLiteral builds a 10-byte name and starts reading
                // dataTable at index 4.
                byte b = (byte) 0;
                // The method is found by name at runtime and invoked on the caught exception with
                // no arguments; its String result becomes the OobException message.
                str2 = (String) UnsupportedEncodingException.class
                        .getMethod(decodeLiteral(b, b, b), (Class<?>[]) null)
                        .invoke(e, (Object[]) null);
            } catch (Throwable e1) {
                // Reflection wraps a failure of the invoked method in an
                // InvocationTargetException, so the underlying cause is rethrown when present and
                // the reflection error itself otherwise.
                Throwable cause = e1.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(e1);
            }
            // The original encoding exception is kept as the cause.
            throw new OobException(e, str2);
        }
        // Only the shared counters change here; ret was fixed above.
        i = flagC + 3;
        counterA = i % 128;
        if (i % 2 == 0) {
            i = flagA + 32 - 1;
            flagB = i % 128;
            i2 = i % 2;
        } else {
            i = (flagA >>> -1) - 1;
            flagB = i % 15236;
            i2 = i % 3;
        }
        return ret;
    }

    /**
     * Rebuilds a string from packed ints. Each int holds two 16-bit chars, high half first. Each
     * pair of ints forms one four-char block that BlockCipher64.encryptBlock processes, with false
     * as its third argument. Output chars go to twice the int index, and length cuts the result.
     */
    private static String decodeString(int[] encoded, int length) {
        int i2 = counterA + 121;
        flagC = i2 % 128;
        char[] array;
        char[] array2;
        int[] array3;
        int i3;
        if (i2 % 2 != 0) {
            array = new char[4];
            array2 = new char[encoded.length << 1];
            array3 = keyTable.clone();
            i3 = 0;
        } else {
            array = new char[4];
            array2 = new char[encoded.length * 0];
            array3 = keyTable.clone();
            i3 = 1;
        }

        i2 = counterA + 117;
        flagC = i2 % 128;
        i2 = i2 % 2;
        // Two ints are consumed per step, so encoded needs an even length or encoded[i3 + 1] runs
        // out of bounds.
        while (i3 < encoded.length) {
            // The char cast keeps the low 16 bits, so 0x00410042 yields 0x41 from the shift and
            // 0x42 from the plain cast.
            array[0] = (char) (encoded[i3] >> 16);
            array[1] = (char) (encoded[i3]);
            array[2] = (char) (encoded[i3 + 1] >> 16);
            array[3] = (char) (encoded[i3 + 1]);
            BlockCipher64.encryptBlock(array, array3, false);
            array2[i3 << 1] = array[0];
            array2[(i3 << 1) + 1] = array[1];
            array2[(i3 << 1) + 2] = array[2];
            array2[(i3 << 1) + 3] = array[3];
            i3 = i3 + 2;
        }

        // new String(char[], offset, count) throws if length exceeds the filled buffer.
        return new String(array2, 0, length);
    }

    /**
     * The first byte is value. Each later byte is the previous one minus the next dataTable entry
     * minus 7. Each seed step lowers the start value by 4 and the length by 4, and moves the start
     * index up by 2. With all seeds zero, it writes 10 bytes and reads table[4] through table[12],
     * the last entry.
     */
    private static String decodeLiteral(short lengthSeed, byte valueSeed, int offsetSeed) {
        int i = flagC + 55;
        counterA = i % 128;
        int i2 = i % 2;
        int length = 10 - lengthSeed * 4;
        int value = 103 - valueSeed * 4;
        int index = offsetSeed * 2 + 4;
        byte[] table = dataTable;
        byte[] array = new byte[length];
        int last = length - 1;
        int pos;
        if (table == null) {
            index++;
            pos = 0;
            value = value + -last - 7;
        } else {
            pos = 0;
        }
        while (true) {
            array[pos] = (byte) value;
            if (pos == last) {
                // The hibyte constructor sets each char to the byte's unsigned value with high
                // byte 0, so no charset is involved.
                return new String(array, 0);
            }
            pos++;
            byte delta = table[index];
            i = flagC + 125;
            counterA = i % 128;
            i2 = i % 2;
            index++;
            // Only the low 8 bits survive the byte cast on the next store.
            value = value + -delta - 7;
        }
    }

    public static void initKeyTable() {
        // Eighteen key ints, replaced as a new array on each call.
        keyTable = new int[]{1801554523, 817345530, -1030146012, -1657848437, 1053316320, 676796594, 200744754, -384485417, 660653072, -340387758, 330935733, 1054543068, 1476128992, -1244076541, 1074505374, 1313966616, 1724194156, 1941950121};
    }

    private static void initDataTable() {
        int i1 = counterA;
        int i2 = i1 + 49;
        flagC = i2 % 128;
        // Thirteen entries; with zero seeds, decodeLiteral reads indices 4 through 12.
        dataTable = new byte[]{40, 32, 53, 78, -5, -22, 32, -31, -21, -7, 11, -13, -5};
        mode = (i2 % 2 == 0) ? 125 : 94;
        i1 += 77;
        flagC = i1 % 128;
        i2 = i1 % 2;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
