/*
 * Turns integer status codes into either a true result or a typed exception that carries a
 * message. checkCode picks the exception class by code and, for most codes, gets the text from
 * messageFor. messageFor picks a table slice for each code, and decode turns that slice into a
 * string using the table and key that loadTable fills in. Every method also updates the shared
 * static counters, so each call changes state that later calls see. loadTable must run before any
 * decode.
 */
package util.a.y.status;

import com.welrotec.idp.mobile.core.IdpStorageException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;
import com.welrotec.idp.mobile.core.root.RootPolicyException;

import java.nio.ByteBuffer;

import util.auth.runtime.CryptoException;

public class StatusChecker {
    // Rolling counters updated on every call; an odd value at certain points aborts the call.
    private static int decodeSeed = 1;
    /**
     * Multiplied by the character position in decode. Set once by loadTable.
     */
    private static long xorKey;
    /**
     * Holds 1528 encoded characters, and each message is a contiguous slice given by offset and
     * length. The highest slice (offset 1502, length 26) ends exactly at 1528.
     */
    private static char[] encodedChars;
    private static int lookupStep;
    private static int lookupSeed;
    private static int decodeStep;

    static {
        // Must run first, because messageFor and decode read encodedChars and xorKey, which are
        // null and zero until this call.
        loadTable();
        lookupStep = 0;
        lookupSeed = 1;
        // With decodeSeed still 1, decodeStep starts at (1 + 101) % 128 = 102.
        decodeStep = (decodeSeed + 101) % 128;
    }

    // Returns the message text for a status code.
    private static String messageFor(int code) {
        // With the initial lookupSeed of 1, next is 14, which is even, so the first call proceeds
        // and sets lookupStep to 14. The % 128 keeps every counter in 0 to 127.
        int next = lookupSeed + 13;
        lookupStep = next % 128;
        if (next % 2 != 0) {
            throw new NullPointerException();
        }
        String message;
        int step;
        // Each case passes its own offset, key and length to decode. Interning means repeated
        // calls for the same code return the same String instance.
        switch (code) {
            case -1300:
                message = decode(1424, '\u51ab', 29).intern();
                lookupSeed = (lookupStep + 47) % 128;
                return message;
            case -900:
                message = decode(1402, '\0', 22).intern();
                step = lookupSeed + 99;
                lookupStep = step % 128;
                if (step % 2 == 0) {
                    decodeStep = (decodeSeed + 73) % 128;
                }
                return message;
            case 0:
                message = decode(0, '\0', 7).intern();
                lookupSeed = (lookupStep + 99) % 128;
                return message;
            case -301:
                message = decode(933, '\0', 25).intern();
                lookupStep = (lookupSeed + 117) % 128;
                return message;
            case -300:
                return decode(851, '\0', 82).intern();
            case -604:
                message = decode(1247, '\uc7c9', 28).intern();
                lookupStep = (lookupSeed + 53) % 128;
                return message;
            case -603:
                return decode(1326, '\0', 22).intern();
            case -602:
                message = decode(1299, '\0', 27).intern();
                lookupSeed = (lookupStep + 117) % 128;
                return message;
            case -601:
                return decode(1275, '\0', 24).intern();
            case -600:
                message = decode(1216, '\0', 31).intern();
                lookupStep = (lookupSeed + 91) % 128;
                return message;
            case -133:
                message = decode(1192, '\0', 24).intern();
                lookupStep = (lookupSeed + 1) % 128;
                return message;
            case -132:
                return decode(1173, '\u6b59', 19).intern();
            case -131:
                return decode(1358, '\0', 44).intern();
            case -130:
                return decode(1348, '\0', 10).intern();
            case -129:
                message = decode(1106, '\u6d9e', 25).intern();
                decodeStep = (decodeSeed + 51) % 128;
                lookupSeed = (lookupStep + 47) % 128;
                return message;
            case -128:
                message = decode(1073, '\u6efd', 33).intern();
                lookupSeed = (lookupStep + 57) % 128;
                return message;
            case -127:
                message = decode(1131, '\u669e', 42).intern();
                step = lookupSeed + 67;
                lookupStep = step % 128;
                if (step % 2 != 0) {
                    decodeStep = (decodeSeed + 87) % 128;
                }
                return message;
            case -126:
                message = decode(1049, '\ua65a', 24).intern();
                decodeStep = (decodeSeed + 97) % 128;
                lookupSeed = (lookupStep + 55) % 128;
                return message;
            case -125:
                message = decode(989, '\0', 60).intern();
                lookupSeed = (lookupStep + 1) % 128;
                return message;
            case -124:
                message = decode(958, '\ucaf0', 31).intern();
                step = decodeStep + 83;
                decodeSeed = step % 128;
                if (step % 2 == 0) {
                    lookupStep = lookupSeed % 10 * 29441;
                } else {
                    lookupStep = (lookupSeed + 63) % 128;
                }
                return message;
            case -123:
                message = decode(837, '\0', 14).intern();
                decodeStep = (decodeSeed + 103) % 128;
                step = lookupSeed + 101;
                lookupStep = step % 128;
                if (step % 2 != 0) {
                    decodeStep = (decodeSeed + 51) % 128;
                }
                return message;
            case -122:
                message = decode(799, '\0', 38).intern();
                lookupStep = (lookupSeed + 15) % 128;
                return message;
            case -121:
                return decode(760, '\u8909', 39).intern();
            case -120:
                return decode(713, '\u14f6', 47).intern();
            case -119:
                return decode(666, '\u55ce', 47).intern();
            case -118:
                message = decode(619, '\0', 47).intern();
                step = decodeStep + 109;
                decodeSeed = step % 128;
                if (step % 2 != 0) {
                    lookupSeed = (lookupStep + 5) % 128;
                } else {
                    lookupSeed = (lookupStep + 44) % 1 - 2677;
                }
                return message;
            case -117:
                message = decode(602, '\ud3bb', 17).intern();
                lookupStep = (lookupSeed + 31) % 128;
                return message;
            case -116:
                return decode(576, '\0', 26).intern();
            case -115:
                return decode(547, '\0', 29).intern();
            case -114:
                return decode(521, '\uc12f', 26).intern();
            case -113:
                return decode(496, '\0', 25).intern();
            case -112:
                return decode(463, '\u64cd', 33).intern();
            case -111:
                return decode(438, '\0', 25).intern();
            case -110:
                return decode(404, '\0', 34).intern();
            case -109:
                return decode(381, '\u3110', 23).intern();
            case -108:
                return decode(325, '\u1e70', 56).intern();
            case -107:
                return decode(294, '\u1987', 13).intern();
            case -105:
                return decode(231, '\0', 63).intern();
            case -104:
                return decode(183, '\u7cd6', 48).intern();
            case -103:
                return decode(115, '\udc02', 68).intern();
            case -102:
                return decode(58, '\ua426', 57).intern();
            case -101:
                message = decode(7, '\0', 51).intern();
                step = lookupSeed + 77;
                lookupStep = step % 128;
                if (step % 2 != 0) {
                    decodeStep = (decodeSeed + 59) % 128;
                } else {
                    decodeSeed = (decodeStep + 71) % 128;
                }
                return message;
            case -100:
                return decode(307, '\u8453', 18).intern();
            // Codes without a case here, such as -605 and -106, share this one fallback message.
            default:
                return decode(1453, '\0', 22).intern();
        }
    }

    // Decodes a slice of the character table into a string.
    private static String decode(int offset, char key, int length) {
        // The output length equals the requested length, and offset + length must not pass 1528 or
        // the table read goes out of bounds.
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            decodeSeed = (decodeStep + 123) % 128;
            // The cast to char keeps the low 16 bits of the long XOR. At index 0 the position term
            // is zero, so with key '\0' the first output char equals encodedChars[offset]
            // unchanged.
            chars[index] = (char) (encodedChars[offset + index] ^ index * xorKey ^ key);
        }
        String result = new String(chars);
        decodeSeed = (decodeStep + 49) % 128;
        return result;
    }

    /**
     * Returns true only for code 0, and every other code ends in an exception. RootPolicyException
     * and CryptoException are not in the throws clause, so they must be unchecked.
     */
    public static boolean checkCode(int code) throws DeviceFingerprintException, PasswordManagerException, IdpStorageException {
        int seed = lookupSeed;
        lookupStep = (seed + 81) % 128;
        // -1300 is tested before anything else, so it throws with no message even though
        // messageFor has text for it.
        if (code == -1300) {
            throw new RootPolicyException();
        }
        if (code != -900) {
            if (code == 0) {
                decodeStep = (decodeSeed + 123) % 128;
                // From the initial lookupSeed of 1, next is 124, which is even, so code 0 returns
                // true. An odd value throws instead.
                int next = seed + 123;
                lookupStep = next % 128;
                if (next % 2 != 0) {
                    decodeSeed = (decodeStep + 93) % 128;
                    throw new NullPointerException();
                }
                return true;
            }
            // -900, -301 and -300 skip this switch and reach the final throw, which uses their
            // messageFor text.
            if (code != -301 && code != -300) {
                switch (code) {
                    case -605:
                        // -605 has no messageFor case, so its text is decoded directly from the
                        // slice just after the default message (1475 = 1453 + 22).
                        throw new PasswordManagerException(3228, decode(1475, '\0', 27).intern());
                    case -604:
                    case -603:
                    case -602:
                    case -601:
                    case -600:
                        // All five share error code 3223 and differ only in message.
                        throw new PasswordManagerException(3223, messageFor(code));
                    case -133:
                    case -122:
                        // Only these two codes map to DeviceFingerprintException, and both have
                        // their own messageFor text.
                        throw new DeviceFingerprintException(messageFor(code));
                    case -132:
                    case -131:
                    case -130:
                    case -129:
                    case -128:
                    case -127:
                    case -126:
                    case -125:
                    case -124:
                    case -123:
                    case -121:
                    case -120:
                    case -119:
                    case -118:
                    case -117:
                    case -116:
                    case -115:
                    case -114:
                    case -113:
                    case -112:
                    case -111:
                    case -110:
                    case -109:
                    case -108:
                    case -105:
                    case -104:
                    case -103:
                    case -102:
                    case -100:
                        throw new CryptoException(messageFor(code));
                    // -107 and -101 have text in messageFor, but here they throw standard
                    // exceptions with no message.
                    case -107:
                        throw new IllegalStateException();
                    case -101:
                        throw new IllegalArgumentException();
                    default:
                        // Any code not matched so far gets one fixed message from the table's
                        // final slice (1502 to 1528).
                        throw new IdpStorageException(decode(1502, '\0', 26).intern());
                }
            }
        }
        // Reached for -900, -301 and -300, each with its own messageFor text.
        throw new IdpStorageException(messageFor(code));
    }

    /**
     * Sets the key and rebuilds the table. A later call to this public method replaces
     * encodedChars, which decode then reads.
     */
    public static void loadTable() {
        try {
            xorKey = -3681522442302926648L;
            char[] table = new char[1528];
            // getBytes with a named charset declares the checked UnsupportedEncodingException.
            // asCharBuffer reads each pair of bytes as one big-endian char, so 1528 chars need
            // twice as many bytes.
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 1528);
            encodedChars = table;
        } catch (Throwable thrown) {
            // Any failure here, checked or not, leaves the static initializer as an unchecked
            // throw.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable is thrown as is. At the call site T is
        // inferred as RuntimeException, so callers need no throws clause. The declared return
        // value is never produced and only lets callers write throw.
        throw (T) thrown;
    }
}
