/*
 * Runs a native token operation for a PIN session, with a pairwise string decoder for the error
 * text. The constructor takes the two native handles. execute checks its inputs, then asks
 * NativeVerifier.checkCertificate about the provider handle. It throws if that check is true;
 * otherwise it passes the provider handle, the store handle and the PIN session pointer to
 * NativeVerifier.computeResult and hands the code to StatusChecker.checkCode. The static counters
 * and the character table are shared by every instance and are set once when the class loads.
 */
package util.signing;

import com.welrotec.idp.mobile.core.IdpException;

import util.ffi.bridge.CodeReader;
import util.ffi.bridge.FingerprintInfo;
import util.ffi.model.NativeDataReader;
import util.ffi.model.NativeKeyHandle;
import util.pinauth.PinInput;
import util.a.y.status.CodecHelper;
import util.a.y.status.StatusChecker;
import util.charmix.IndexMath;

public class TokenOperation {

    /**
     * At execute time this must be a NativeDataReader, or the cast throws ClassCastException; its
     * handle is the first pointer for both native calls. The field is public and not final, so a
     * later assignment skips the constructor's null check.
     */
    public FingerprintInfo provider;
    /**
     * Must be a NativeKeyHandle when execute runs; its handle is the second pointer passed to
     * computeResult.
     */
    public CodeReader store;

    public TokenOperation(FingerprintInfo provider, CodeReader store) {
        CodecHelper.checkAllNotNull(new Object[]{provider});
        CodecHelper.checkAllNotNull(new Object[]{store});

        this.provider = provider;
        this.store = store;
    }

    public void execute(PinInput pin) throws IdpException {
        CodecHelper.checkAllNotNull(new Object[]{pin});
        // The session pointer is checked as well because it becomes the third pointer of the
        // native computation.
        CodecHelper.checkAllNotNull(new Object[]{pin.sessionPointer()});

        // checkCertificate returns false when NativeMemoryHandler throws IOException, so a failed
        // check lets the computation go ahead; a failing computation returns -100, and that value
        // goes to StatusChecker.checkCode.
        if (NativeVerifier.INSTANCE.checkCertificate(((NativeDataReader) provider).getHandle())) {
            throw new IllegalStateException(decodeString("", 32, (byte) 78).intern());
        }
        // run the native operation and check its status code
        StatusChecker.checkCode(
                NativeVerifier.INSTANCE.computeResult(
                        ((NativeDataReader) provider).getHandle(),
                        ((NativeKeyHandle) store).getHandle(),
                        pin.sessionPointer()
                )
        );
    }

    /**
     * Counters shared by all calls; each update stores a sum modulo 128, so they stay in 0..127.
     */
    private static int seedA;
    private static int seedB;
    private static int seedC = 1;
    private static int seedD = 1;
    private static char[] charTable;
    /**
     * Set by initTables and used as k1, the grid width handed to every IndexMath call in
     * decodeString.
     */
    private static char separator;

    static {
        // The table and separator must be set before decodeString can run, so they are set first
        // during class initialisation.
        initTables();
        seedB = 0;
        seedC = 1;
        {
            int t = seedA + 89;
            seedD = t % 128;
            if (t % 2 != 0) {
            } else {
            }
        }
    }

    // decodes a text pairwise via the character table
    private static String decodeString(String src, int arg0, byte shiftN) {
        {
            int t = seedD + 55;
            seedA = t % 128;
            if (t % 2 != 0) {
            } else {
            }
        }
        char[] srcChars = src != null ? src.toCharArray() : null;
        final int j2 = 0;
        final int j3 = 1;
        final char k1 = separator;
        final char[] result = new char[arg0];
        // For an odd length such as 5, index 4 is only lowered by shiftN, and the pair loop below
        // then covers indices 0 to 3.
        if (arg0 % 2 != 0) {
            arg0--;
            result[arg0] = (char) (srcChars[arg0] - shiftN);
        }
        // Lengths 0 and 1 never enter the pair loop.
        if (arg0 > j3) {
            for (int loopIdx = j2; loopIdx < arg0; loopIdx += 2) {
                // Two equal characters in a pair are both lowered by shiftN instead of being
                // looked up in the table.
                if (srcChars[loopIdx] == srcChars[loopIdx + j3]) {
                    result[loopIdx] = (char) (srcChars[loopIdx] - shiftN);
                    result[loopIdx + j3] = (char) (srcChars[loopIdx + j3] - shiftN);
                } else {
                    // Each character is split into two grid coordinates over width k1, and these
                    // pick the output characters from charTable.
                    int aX = IndexMath.quotient(srcChars[loopIdx], k1);
                    int aY = IndexMath.remainder(srcChars[loopIdx], k1);
                    int bX = IndexMath.quotient(srcChars[loopIdx + j3], k1);
                    int bY = IndexMath.remainder(srcChars[loopIdx + j3], k1);
                    // Pair shares its second coordinate: each first coordinate moves to
                    // IndexMath.previousIndex and keeps its own second coordinate.
                    if (aY == bY) {
                        final int resAX = IndexMath.previousIndex(aX, k1);
                        final int resBX = IndexMath.previousIndex(bX, k1);
                        result[loopIdx] = charTable[IndexMath.linearIndex(resAX, aY, k1)];
                        result[loopIdx + j3] = charTable[IndexMath.linearIndex(resBX, bY, k1)];
                        {
                            int t = seedD + 51;
                            seedA = t % 128;
                            if (t % 2 != 0) {
                            } else {
                            }
                        }
                    } else if (aX == bX) {
                        {
                            int t = seedA + 71;
                            seedD = t % 128;
                            if (t % 2 != 0) {
                            }
                        }
                        // Pair shares its first coordinate: each second coordinate moves to
                        // IndexMath.previousIndex instead.
                        final int resAY = IndexMath.previousIndex(aY, k1);
                        final int resBY = IndexMath.previousIndex(bY, k1);
                        result[loopIdx] = charTable[IndexMath.linearIndex(aX, resAY, k1)];
                        result[loopIdx + j3] = charTable[IndexMath.linearIndex(bX, resBY, k1)];
                    } else {
                        // Otherwise the pair swaps second coordinates; for (1,2) and (3,4) the
                        // outputs come from cells (1,4) and (3,2).
                        result[loopIdx] = charTable[IndexMath.linearIndex(aX, bY, k1)];
                        result[loopIdx + j3] = charTable[IndexMath.linearIndex(bX, aY, k1)];
                    }
                }
            }
        }
        return new String(result);
    }

    /**
     * Calling this again replaces the table and separator that every later decodeString call
     * reads.
     */
    public static void initTables() {
        separator = 5;
        charTable = new char[] {};
    }
}
