/*
 * Holds a registration outcome as an OobMessage2. On success it is built from a DataEntry whose
 * payload bytes become the client id. On failure it is built from an exception. wrapException
 * reads a throwable and a message from that exception through two no-argument methods, found
 * reflectively by names that decodeLiteral derives from dataTable, and packs them into an
 * OobException for the parent. The static initializer fills dataTable before any instance is made.
 */
package util.oob.registration;

import com.welrotec.idp.mobile.oob.OobException;
import com.welrotec.idp.mobile.oob.registration.OobRegistrationResponse;

import java.lang.reflect.InvocationTargetException;

import util.oob.OobMessage2;
import util.sdk.res.model.ApiModels.DataEntry;

public class RegistrationResult extends OobMessage2 implements OobRegistrationResponse {
    private static byte[] dataTable;
    private static int flagA = 0;
    private static int flagB = 0;
    private static int flagC = 1;
    /**
     * Null when the payload is missing or the result was built from an exception.
     */
    private final String clientId;

    public RegistrationResult(DataEntry entry, String text) {
        super(entry, null, text);
        // new String(byte[]) decodes with the platform default charset.
        clientId = entry.payload == null ? null : new String(entry.payload);
    }

    public RegistrationResult(Exception e1) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        super(wrapException(e1));
        clientId = null;
    }

    private static OobException wrapException(Exception e1) {
        // Seeds (0,0,0) give an 8-byte name read from index 13; the second lookup's (0,1,1) give
        // 10 bytes from index 4.
        byte b = (byte) 0;
        Throwable cause;
        try {
            // The result becomes the OobException cause.
            cause = (Throwable) Exception.class
                    .getMethod(decodeLiteral(b, b, b), (Class<?>[]) null)
                    .invoke(e1, (Object[]) null);
        } catch (Throwable e3) {
            // Unwraps the InvocationTargetException so the invoked method's own exception
            // propagates unchecked.
            Throwable inner = e3.getCause();
            if (inner != null) {
                throw sneakyThrow(inner);
            }
            throw sneakyThrow(e3);
        }
        String message;
        try {
            byte b1 = (byte) (b + 1);
            message = (String) Exception.class
                    .getMethod(decodeLiteral(b, b1, b1), (Class<?>[]) null)
                    .invoke(e1, (Object[]) null);
        } catch (Throwable e3) {
            // Same unwrapping as the first lookup.
            Throwable inner = e3.getCause();
            if (inner != null) {
                throw sneakyThrow(inner);
            }
            throw sneakyThrow(e3);
        }
        // Only the two values read from e1 go into the OobException; e1 itself is not attached.
        return new OobException(cause, message);
    }

    public String getClientId() {
        int i = flagC;
        int i1 = i + 37 - 1;
        // ~x + 2x equals x - 1, so i2 is flagC + 35. With flagC at its initial 1 this is 36, which
        // is even, so clientId is returned.
        int i2 = ~i1 + ((i1 & ~0) << 1);
        flagB = i2 % 128;
        if (i2 % 2 == 0) {
            String s = clientId;
            int i3 = i & 0x77;
            int i4 = (((i ^ 0x77) | i3) << 1) - ~-((i | 0x77) & ~i3) - 1;
            flagB = i4 % 128;
            if (i4 % 2 != 0) {
                int i5 = 43 / 0;
            }
            return s;
        }
        throw null;
    }

    /**
     * Start value is 103 plus 3 per valueSeed, start index is 13 minus 9 per offsetSeed, and
     * length is 8 plus 2 per lengthSeed. Each next byte is the previous one plus the table entry
     * minus 9.
     */
    private static String decodeLiteral(byte valueSeed, int offsetSeed, int lengthSeed) {
        int value = valueSeed * 3 + 103;
        int index = 13 - offsetSeed * 9;
        int length = lengthSeed * 2 + 8;
        byte[] table = dataTable;
        byte[] array = new byte[length];
        int last = length - 1;
        int pos;
        if (table == null) {
            index++;
            value = value + last - 9;
            pos = 0;
        } else {
            pos = 0;
        }

        while (true) {
            array[pos] = (byte) value;
            if (pos == last) {
                // The hibyte constructor maps each byte to its unsigned char value.
                return new String(array, 0);
            }
            pos++;
            byte delta = table[index];
            index++;
            value = value + delta - 9;
        }
    }

    private static void initByteTable() {
        // Twenty entries; wrapException's lookups read indices 13 to 19 and 4 to 12.
        dataTable = new byte[]{103, 11, 82, 57, 7, 24, -30, 33, 23, 9, -9, 15, 7, 7, 24, -40, 39, 29, 7, -5};
        flagA = 132;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Class initialization runs this before any constructor, so wrapException finds dataTable
        // filled.
        RegistrationResult.initByteTable();
        flagB = 0;
        flagC = 1;
    }
}
