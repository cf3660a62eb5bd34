/*
 * Exposes a native authentication handle through the PIN authentication, credential selection and
 * credential store interfaces, with one object serving all three roles. The constructor asks
 * AuthNativeBridge for a handle, and deleteCredential passes that handle back to the bridge,
 * turning a failing status into an IdpAuthException. NativeHandle wraps the raw pointer and checks
 * the native status once more when it is finalized. Static counters, shared by every instance, are
 * changed modulo 128 by most methods, and their parity picks a branch. authenticate and
 * selectCredential throw for any input, hasCredential reports true, and getRetryCount reports 1.
 */
package util.pinauth;

import com.welrotec.idp.mobile.authentication.AuthInput;
import com.welrotec.idp.mobile.authentication.IdpAuthException;
import com.welrotec.idp.mobile.authentication.mode.pin.PinAuthMode;
import com.welrotec.idp.mobile.core.IdpException;
import com.welrotec.idp.mobile.core.IdpRuntimeException;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;
import lombok.SneakyThrows;
import util.auth.modes.CredentialAuthMode;
import util.auth.modes.CredentialStore;
import util.a.y.status.StatusChecker;
import java.io.UnsupportedEncodingException;

public class NativePinAuthMode implements PinAuthMode, CredentialAuthMode, CredentialStore {

    /**
     * Stays null when native creation returns anything other than 0, because the constructor
     * assigns it only on success.
     */
    private NativeHandle handle;

    // region NativePinAuthMode
    public NativePinAuthMode() {
        // The bridge writes the new native pointer into this reference, and it is read only after
        // the call returns 0.
        PointerByReference handleRef = new PointerByReference();

        if (AuthNativeBridge.instance.createHandle(handleRef) == 0) {
            this.handle = new NativeHandle(handleRef.getValue());
        }
    }
    // endregion

    // region PinAuthMode
    @Override
    public CredentialStore getCredentialStore() {
        int step = stateIndex + 119;
        int current = stateB = step % 128;
        int next = current + 57;
        int nextState = next % 128;
        stateIndex = nextState;
        int flag = flagA;
        int masked = flag & 0x19;
        // This is the same as flag + 0x19 (25). With flagA at 0 the sum is 25, which is odd, so
        // branch becomes 1 and the object returns itself.
        int sum = masked + (flag ^ 0x19 | masked);
        flagB = sum % 128;
        int branch;
        if (sum % 2 == 0) {
            int adjusted = nextState + 33;
            stateB = adjusted % 128;
            branch = 0;
            nextState += 71;
            stateB = nextState % 128;
        } else {
            branch = 1;
        }
        // When sum is odd the returned store is this same object, so store and authentication
        // calls share one native handle.
        if (branch == 1) {
            return this;
        }
        throw null;
    }

    @Override
    public void authenticate(String credentialId, AuthInput input) throws IdpAuthException {
        int step = stateB + 97;
        int current = stateIndex = step % 128;
        int next = current + 23;
        stateB = next % 128;
        // Every call throws with a message built from the first 51 entries of charTable. The
        // counter updates before it have no effect on the result.
        throw new IdpRuntimeException(decode(0, '\0', 51).intern());
    }
    // endregion

    // region CredentialAuthMode
    @Override
    public void selectCredential(String credentialId) throws IdpAuthException {
        int current = stateIndex;
        int first = current + 63;
        stateB = first % 128;
        int second = current + 65;
        stateB = second % 128;
        // Reads the 46 entries that start right after the 51 used by authenticate, so the two
        // messages sit next to each other in charTable.
        throw new IdpRuntimeException(decode(51, '\ue31c', 46).intern());
    }

    @Override
    public boolean hasCredential(String credentialId) throws IdpAuthException {
        int step = stateB + 111;
        int current = step % 128;
        stateIndex = current;
        int flag = flagA;
        int masked = flag & 0x7d;
        int combined = -(-(flag ^ 0x7d | masked));
        // The bit steps reduce to flag + 0x7d, so with flagA at 0 the sum is 125, which is odd,
        // and the stateB update inside the if is skipped.
        int sum = ((masked | combined) << 1) - (masked ^ combined);
        flagB = sum % 128;
        if (sum % 2 == 0) {
            int adjusted = current + 79;
            stateB = adjusted % 128;
        }
        // The same add-by-bits pattern gives flag + 0x11.
        int total = (flag & 0x11) + (flag | 0x11);
        flagB = total % 128;
        current += 87;
        stateB = current % 128;

        // The counter changes above never reach this value, so any credentialId gives true.
        boolean result = true;

        return result;
    }
    // endregion

    // region CredentialStore
    @Override
    public int getRetryCount() {
        int flag = flagA;
        int toggled = flag & ~0x27 | ~flag & 0x27;
        int carry = (flag & 0x27) << 1;
        // XOR plus shifted carry is plain addition, so sum is flag + 0x27; a flagA of 0 gives 39,
        // which is odd.
        int sum = (toggled ^ carry) + ((carry & toggled) << 1);
        int sumState = sum % 128;
        flagB = sumState;
        if (sum % 2 == 0) {
            int adjusted = stateB + 11;
            stateIndex = adjusted % 128;
        }
        int next = stateIndex + 39;
        stateB = next % 128;
        int masked = sumState & 0xf;
        int total = ((sumState ^ 0xf | masked) << 1) - ~-((sumState | 0xf) & ~masked) - 1;
        flagA = total % 128;

        // Fixed at 1 whatever the counters hold.
        int result = 1;

        return result;
    }

    @Override
    public void deleteCredential(String credentialId) throws IdpAuthException {
        int step = stateIndex + 77;
        stateB = step % 128;
        int flag = flagA;
        int fail = 1;
        // Reduces to flag + 0x16 - 1, so a flagA of 0 stores 21 in flagB.
        int sum = (flag ^ 0x16) + ((flag & 0x16) << 1) - 1;
        flagB = sum % 128;
        updated: {
            try {
                // The id and its char length go to the native updateRecord, and StatusChecker
                // turns a status it rejects into an IdpException.
                StatusChecker.checkCode(AuthNativeBridge.instance.updateRecord(this.handle, credentialId, credentialId.length()));
            } catch (IdpException e) {
                // Rewraps the failure as the checked exception this interface declares, keeping
                // its code, cause and message.
                throw new IdpAuthException(e.getCode(), e, e.getMessage());
            }
            int shifted = flagB + 48;
            // OR with -1 makes the left part -2, so total is shifted - 1, that is flagB + 47; with
            // flagB at 21 this gives 68, which is even.
            int total = ((shifted | 0xffffffff) << 1) - ~shifted;
            flagA = total % 128;
            if (total % 2 == 0) {
                int adjusted = stateIndex + 87;
                stateB = adjusted % 128;
            }
        }
        int next = stateB + 59;
        stateIndex = next % 128;
        if (next % 2 == 0) {
            int value = flagA + 74 - 0 - 1;
            flagB = value % 128;
            if (value % 2 != 0) {
                fail = 0;
            }
        } else {
            int value = (flagA >>> -1) - 0 >>> 0;
            flagB = value >> 29688;
            if (value % 5 != 0) {
                fail = 0;
            }
        }
        // fail starts at 1 and is cleared only by the parity and remainder tests in the branch
        // chosen above.
        if (fail != 0) {
            // Deliberately raises an ArithmeticException
            int divided = 89 / 0;
            return;
        }
    }
    // endregion

    // region XOR decoding
    // Counters driving the scrambled control flow
    private static int stateIndex;
    /**
     * XOR key mixed with each index in decode.
     */
    private static long key;
    /**
     * Source characters for decode, filled only by initStatics.
     */
    private static char[] charTable;
    private static int flagA;
    private static int flagB;
    private static int stateB;

    static {
        // Runs before initStatics and the flag setup. stateIndex is still at its default 0, so the
        // last step leaves stateB at 121.
        stateB = 1;
        initStatics();
        flagA = 0;
        flagB = 1;
        int step = stateIndex + 121;
        stateB = step % 128;
    }

    public static void initStatics() {
        key = -4840216377150544122L;
        charTable = new char[]{};
    }

    /**
     * Builds length chars from charTable starting at offset, XORing each with an index-derived key
     * term and mask.
     */
    private static String decode(int offset, char mask, int length) {
        char[] decoded = new char[length];
        int index = 0;

        while (index < length) {
            int state = stateB;
            int next = state + 31;
            stateIndex = next % 128;
            // stateB is not written inside this loop, so every pass takes the same branch as the
            // first.
            if (next % 2 != 0) {
                decoded[index] = (char) (charTable[offset >> index] * (index | key) ^ mask);
                index += 69;
            } else {
                // On the even path each output char combines charTable[offset + index] with index
                // * key and mask, then moves to the next index.
                decoded[index] = (char) (charTable[offset + index] ^ index * key ^ mask);
                index++;
            }
            state += 77;
            stateIndex = state % 128;
        }

        return new String(decoded);
    }
    // endregion

    // region NativeHandle
    public class NativeHandle extends Pointer {
        // region obfuscation fields
        private static int stateIndex = 1;
        /**
         * A separate table for decodeChars, hiding the outer class's charTable inside
         * NativeHandle.
         */
        private static char[] charTable;
        private static int flagA;
        private static int flagB;
        private static int stateB;

        static {
            initStatics();
            flagA = 0;
            flagB = 1;
            // stateIndex starts at 1 here, so step is 72; that is even, and the if body is
            // skipped.
            int step = stateIndex + 71;
            stateB = step % 128;
            if (step % 2 != 0) {
                // Deliberately raises an ArithmeticException
                int divided = 55 / 0;
            }
        }
        // endregion

        public NativeHandle(Pointer pointer) {
            // Copies the raw native address, so this object points to the same native memory the
            // bridge returned.
            super(Pointer.nativeValue(pointer));
        }

        @Override
        @SneakyThrows
        public void finalize() {
            // With stateIndex at 1, stateB becomes 72 and stateIndex becomes 93. That is odd, so
            // the first branch sets flagB to flagA + 0x65.
            int step = stateIndex + 71;
            int current = stateB = step % 128;
            int next = current + 21;
            stateIndex = next % 128;

            if (next % 2 != 0) {
                int flag = flagA;
                int sum = (flag ^ 0x65) + ((flag & 0x65) << 1);
                flagB = sum % 128;
            } else {
                int flag = flagA;
                int shifted = (flag | 0x46) << (flag & 0x46) + 1;
                flagB = shifted % 18514;
            }

            try {
                try {
                    // Asks the bridge for the native status of this handle, and StatusChecker
                    // raises an IdpException for a status it rejects.
                    StatusChecker.checkCode(AuthNativeBridge.instance.getStatus(this));
                } catch (IdpException e) {
                    String message;
                    try {
                        // Calls a no-argument IdpException method by reflection, with its name
                        // from decodeChars, and uses the returned string as the message.
                        message = (String) IdpException.class
                                .getMethod(decodeChars(new int[]{}, null, true).intern(), null).invoke(e, null);
                    } catch (Throwable t) {
                        // A failure inside the invoked method arrives wrapped, so its cause is
                        // rethrown in place of the wrapper.
                        Throwable cause = t.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw t;
                    }
                    throw new IllegalStateException(message);
                }
            } catch (Throwable t) {
                // Runs the parent finalizer even when the status check fails, then rethrows the
                // original failure; @SneakyThrows lets a checked Throwable pass.
                try {
                    super.finalize();
                } catch (Throwable ignored) {
                }
                throw t;
            }

            finalized: {
                try {
                    super.finalize();
                } catch (Throwable t) {
                    // A failing parent finalizer only skips the counter updates in this block and
                    // is not rethrown.
                    break finalized;
                }
                int after = stateIndex + 105;
                int afterState = after % 128;
                stateB = afterState;
                int flag = flagB;
                int masked = flag & 0x27;
                int rest = (flag | 0x27) & ~masked;
                int carry = masked << 1;
                // Adds the XOR part and the doubled shared bits, which is flagB + 0x27.
                int sum = (rest & carry) + (rest | carry);
                flagA = sum % 128;
                if (sum % 2 != 0) {
                    afterState += 95;
                    stateIndex = afterState % 128;
                }
            }

            int last = flagB + 25 - 1;
            // ~last + 2 * last equals last - 1, so flagA gets flagB + 23 modulo 128.
            int total = ~last + ((last & ~0) << 1);
            flagA = total % 128;
        }

        // region String decoding
        public static void initStatics() {
            charTable = new char[]{};
        }

        /**
         * params holds offset, length, shift and rotation in that order. The steps run as copy,
         * chained XOR, rotation, reversal, then shift.
         */
        private static String decodeChars(int[] params, String xor, boolean reverse) throws UnsupportedEncodingException {
            byte[] xorR = null;

            if (xor != null) {
                int step = stateIndex + 41;
                stateB = step % 128;

                xorR = xor.getBytes("ISO-8859-1");
            }
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];

            char[] outchars = new char[length];
            System.arraycopy(charTable, offset, outchars, 0, length);

            if (xorR != null) {
                char[] out = new char[length];
                int counter = 0;
                char previous = '\0';
                while (counter < length) {
                    if (xorR[counter] == 1) {
                        int step = stateIndex + 57;
                        stateB = step % 128;

                        // Each char is twice its input plus the bit, minus the previous output.
                        // Input 3 with bit 1 gives 7, then input 5 with bit 0 gives 10 - 7 = 3.
                        out[counter] = (char) ((outchars[counter] << 1) + 1 - previous);
                    } else {
                        out[counter] = (char) ((outchars[counter] << 1) - previous);
                    }

                    previous = out[counter];
                    counter++;
                    int step = stateIndex + 35;
                    stateB = step % 128;
                }

                outchars = out;
            }

            if (rotation > 0) {
                char[] out = new char[length];
                System.arraycopy(outchars, 0, out, 0, length);
                // Moves the first rotation chars to the end. A length of 5 with rotation 2 turns
                // abcde into cdeab.
                int split = length - rotation;
                System.arraycopy(out, 0, outchars, split, rotation);
                System.arraycopy(out, rotation, outchars, 0, split);
            }

            if (reverse) {
                int step = stateB + 31;
                stateIndex = step % 128;

                char[] out = new char[length];

                // reverse the array
                for (int i = 0; i < length; i++) {
                    out[i] = outchars[length - i - 1];
                }

                outchars = out;
            }

            if (shift > 0) {
                int step = stateIndex + 109;
                stateB = step % 128;
                int start;
                // The parity of step decides whether the first char is also shifted or kept as it
                // is.
                if (step % 2 != 0) {
                    start = 1;
                } else {
                    start = 0;
                }
                for (int i = start; i < length; i++) {
                    // Subtracts the shift amount from each char in range, reading it from
                    // params[2] again.
                    outchars[i] -= params[2];
                }
            }

            String result = new String(outchars);
            int step = stateIndex + 27;
            stateB = step % 128;
            if (step % 2 == 0) {
                return result;
            }
            throw null;
        }
        // endregion
    }
    // endregion
}
