/*
 * Builds the error result for out-of-band operations. It turns either a server entry's numeric
 * code or an exception into an error code in the 5000 range, plus a message and a parameter map,
 * and passes all three to the OperationResult constructor with the fixed value 2000. Every text
 * constant is cut from one shared character table, which the static block fills before any
 * constructor or static method can run. For exceptions, a method named in the table is called
 * reflectively on OobException, and its result is compared in turn with candidate strings until
 * one matches.
 */
package util.oob;

import com.welrotec.idp.mobile.oob.OobException;
import com.welrotec.idp.mobile.oob.OobResponse;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import util.sdk.res.model.ApiModels;
import util.auth.runtime.OperationResult;
import util.a.y.status.CodecHelper;

public class OobErrorResponse extends OperationResult implements OobResponse {

    /**
     * Written only by initStringTable; decode reads slices of it by offset and length.
     */
    private static char[] stringTable;
    /**
     * Combined with each character's index in decode, so equal table characters give different
     * output at different positions.
     */
    private static long stringKey;

    static {
        initStringTable();
    }

    /**
     * With a null entry, mapErrorCode goes straight to the string checks. The parameter map here
     * is empty.
     */
    public OobErrorResponse(OobException e) {
        super(mapErrorCode(null, e), 2000, decode(0, '\u0471', 53).intern(), e, new HashMap<>());
    }

    /**
     * With no exception, the code comes from the switch on entry.code, and the message depends
     * only on whether that code is zero.
     */
    public OobErrorResponse(ApiModels.BaseEntry entry) {
        this(entry, null, null);
    }

    /**
     * Code, message and parameters are each derived separately from the same inputs; a null entry
     * gives an empty parameter map.
     */
    public OobErrorResponse(ApiModels.BaseEntry entry, OobException e, String details) {
        super(mapErrorCode(entry, e), 2000, getDefaultMessage(entry, e, details), e, toParameterMap(entry));
    }

    /**
     * A non-null exception makes the entry irrelevant. For example, with e null, code 301 returns
     * 5012, code 999 returns the fallback, and a null entry also returns the fallback.
     */
    public static final int mapErrorCode(ApiModels.BaseEntry entry, OobException e) {
        int result = 0;
        // Name of the no-argument accessor whose result every candidate below is compared with.
        String accessorName = decode(154, '\0', 10).intern();
        // Fallback code depends on whether a network connection is available
        int fallback = CodecHelper.isNetworkConnected() ? 5000 : 5004;
        if (e == null) {
            if (entry != null) {
                switch (entry.code) {
                    case 0:
                        // Result stays 0 and then replaces the fallback, so code 0 returns 0
                        // rather than 5000 or 5004.
                        break;
                    case 301:
                        result = 5012;
                        break;
                    case 401:
                        result = 5017;
                        break;
                    case 1000:
                        result = 5000;
                        break;
                    case 200:
                        result = 5005;
                        break;
                    case 201:
                        result = 5006;
                        break;
                    case 303:
                        result = 5013;
                        break;
                    case 304:
                        result = 5001;
                        break;
                    case 305:
                        result = 5011;
                        break;
                    case 306:
                        result = 5014;
                        break;
                    case 501:
                        result = 5007;
                        break;
                    case 502:
                        result = 5016;
                        break;
                    case 503:
                        result = 5015;
                        break;
                    case 504:
                        result = 5002;
                        break;
                    case 505:
                        result = 5003;
                        break;
                    default:
                        result = fallback;
                        break;
                }
                // Lets the single return below serve both the entry case and the no-entry case.
                fallback = result;
            }
            return fallback;
        }
        // The candidate is the receiver of equals, so a null accessor result fails the check
        // without throwing. Each check calls the accessor again, and anything it throws leaves
        // mapErrorCode unchecked.
        if (decode(127, '\u604e', 27).intern().equals(readFromException(accessorName, e))) {
            return 5010;
        }
        if (decode(164, '\0', 35).intern().equals(readFromException(accessorName, e))) {
            return 5011;
        }
        if (decode(199, '\0', 31).intern().equals(readFromException(accessorName, e))) {
            return 5018;
        }
        // Different candidates can share a code: this one and the next both give 5020.
        if (decode(230, '\0', 47).intern().equals(readFromException(accessorName, e))) {
            return 5020;
        }
        if (decode(277, '\0', 32).intern().equals(readFromException(accessorName, e))) {
            return 5020;
        }
        if (decode(309, '\u811c', 18).intern().equals(readFromException(accessorName, e))) {
            return 5008;
        }
        if (decode(327, '\0', 24).intern().equals(readFromException(accessorName, e))) {
            return 5008;
        }
        if (decode(351, '\u12d1', 35).intern().equals(readFromException(accessorName, e))) {
            return 5021;
        }
        // Candidates from here through the check at offset 795 all map to 5022.
        if (decode(386, '\u37fb', 20).intern().equals(readFromException(accessorName, e))) {
            return 5022;
        }
        if (decode(406, '\0', 44).intern().equals(readFromException(accessorName, e))) {
            return 5022;
        }
        if (decode(450, '\0', 30).intern().equals(readFromException(accessorName, e))) {
            return 5022;
        }
        if (decode(480, '\u455a', 48).intern().equals(readFromException(accessorName, e))) {
            return 5022;
        }
        if (decode(528, '\0', 48).intern().equals(readFromException(accessorName, e))) {
            return 5022;
        }
        if (decode(576, '\u5ea4', 39).intern().equals(readFromException(accessorName, e))) {
            return 5022;
        }
        if (decode(615, '\u1477', 43).intern().equals(readFromException(accessorName, e))) {
            return 5022;
        }
        if (decode(658, '\u0349', 48).intern().equals(readFromException(accessorName, e))) {
            return 5022;
        }
        if (decode(706, '\0', 89).intern().equals(readFromException(accessorName, e))) {
            return 5022;
        }
        if (decode(795, '\0', 28).intern().equals(readFromException(accessorName, e))) {
            return 5022;
        }
        // This candidate and the six after it all map to 5009.
        if (decode(823, '\ufd2b', 21).intern().equals(readFromException(accessorName, e))) {
            return 5009;
        }
        if (decode(844, '\0', 17).intern().equals(readFromException(accessorName, e))) {
            return 5009;
        }
        if (decode(861, '\ube58', 29).intern().equals(readFromException(accessorName, e))) {
            return 5009;
        }
        if (decode(890, '\uedac', 49).intern().equals(readFromException(accessorName, e))) {
            return 5009;
        }
        if (decode(939, '\u57f1', 33).intern().equals(readFromException(accessorName, e))) {
            return 5009;
        }
        if (decode(972, '\u157d', 61).intern().equals(readFromException(accessorName, e))) {
            return 5009;
        }
        if (decode(1033, '\0', 42).intern().equals(readFromException(accessorName, e))) {
            return 5009;
        }
        if (decode(1075, '\u3cf7', 16).intern().equals(readFromException(accessorName, e))) {
            return 5023;
        }
        // This and the next two candidates all map to 5024.
        if (decode(1091, '\uea01', 21).intern().equals(readFromException(accessorName, e))) {
            return 5024;
        }
        if (decode(1112, '\0', 64).intern().equals(readFromException(accessorName, e))) {
            return 5024;
        }
        if (decode(1176, '\ucde2', 15).intern().equals(readFromException(accessorName, e))) {
            return 5024;
        }
        // If no candidate matches, the exception gets the network-dependent fallback.
        return fallback;
    }

    // The details argument does not influence the resulting message
    private static String getDefaultMessage(ApiModels.BaseEntry baseEntry, OobException e, String str) {
        // Any exception gives the same message as the exception-only constructor.
        if (e != null) {
            return decode(0, '\u0471', 53).intern();
        }
        if (baseEntry != null) {
            // Code zero gets its own message and every nonzero code shares another; with neither
            // an entry nor an exception, a third is used.
            if (baseEntry.code == 0) {
                return decode(1191, '\u5665', 2).intern();
            }
            return decode(1193, '\0', 45).intern();
        }
        return decode(1238, '\0', 54).intern();
    }

    /**
     * Returns a new mutable map on each call, keyed by table strings; the int code is stored
     * boxed.
     */
    public static final Map<String, Object> toParameterMap(ApiModels.BaseEntry baseEntry) {
        Map<String, Object> map = new HashMap<>();
        if (baseEntry != null) {
            map.put(decode(53, '\uc600', 19).intern(), baseEntry.revision);
            map.put(decode(72, '\0', 22).intern(), baseEntry.url);
            map.put(decode(94, '\ua037', 15).intern(), baseEntry.code);
            map.put(decode(109, '\u807a', 18).intern(), baseEntry.label);
        }
        return map;
    }

    // Invokes the named no-argument method on the exception, unwrapping reflective failures
    private static Object readFromException(String methodName, OobException e) {
        try {
            // getMethod finds only public methods, inherited ones included, and invoke uses e as
            // the receiver.
            return OobException.class.getMethod(methodName).invoke(e);
        } catch (Throwable t) {
            // invoke wraps the accessor's own exception as the cause, so unwrapping it rethrows
            // the original; failures without a cause are rethrown as they are.
            Throwable cause = t.getCause();
            if (cause != null) {
                throw sneakyThrow(cause);
            }
            throw sneakyThrow(t);
        }
    }

    // Decodes a string from the shared character table
    private static String decode(int offset, char mask, int length) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // Index 0 makes the key term zero, so the first character is just the table character
            // XOR mask. offset + length must not exceed 1292; the largest call, 1238 + 54, reaches
            // exactly 1292.
            chars[i] = (char) (int) (stringTable[offset + i] ^ i * stringKey ^ mask);
        }
        return new String(chars);
    }

    public static void initStringTable() {
        try {
            stringKey = -8051947357317940031L;
            char[] chars = new char[1292];
            // asCharBuffer reads two bytes per character in ByteBuffer's default big-endian order,
            // so 1292 characters take 2584 bytes. ISO-8859-1 gives one byte per source character.
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 1292);
            stringTable = chars;
        } catch (Throwable thrown) {
            // Because this runs from the static block, a failure here makes class initialization
            // fail.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The unchecked cast lets checked throwables escape without a throws clause. The
     * RuntimeException return type lets callers write throw sneakyThrow(...), so the compiler sees
     * that path end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
