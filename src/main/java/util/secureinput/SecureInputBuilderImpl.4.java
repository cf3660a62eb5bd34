package util.secureinput;

import androidx.annotation.IdRes;
import com.welrotec.idp.mobile.ui.secureinput.SecureInputBuilderV2;
import com.welrotec.idp.mobile.ui.secureinput.SecureInputException;
import com.welrotec.idp.mobile.ui.secureinput.SecurePinpadListenerV2;
import java.util.List;

import util.bytes.ByteCodec;
import util.dialog.SizedDialogFragment;
import util.error2.ProtectionException;
import util.pinauth.PinInput;
import util.auth.runtime.IdpCoreSession;
import util.text.style.TextStyle;
import util.sdk.core.ui.ButtonStyleTarget;

/**
 * Holds the digits typed into two input fields. keyCodes collects field 0 and allowedKeys collects
 * every other field. pinpadListener receives the finished PIN blocks and the submit and cancel
 * events.
 */
public class SecureInputBuilderImpl implements SecureInputBuilderV2, Cloneable, ButtonStyleTarget {

    // Rolling counters that drive the obfuscated control flow.
    private static int flowState = 1;
    private static int flowShadow;
    private static int markerShadow;
    private static int lastMarker;
    // Encoded string table and its key, read by decodeString.
    private static char[] charTable;
    private static long charKey;
    private static int keySeed;

    private List<Integer> keyCodes;
    private List<Integer> allowedKeys;
    private TextStyle keypadView;
    private SizedDialogFragment keyboardLayout;
    private SecurePinpadListenerV2 pinpadListener;

    /**
     * Empties and drops both digit lists. Each list is cleared only when it is non-null and
     * non-empty, and only then is the field set to null. Once a list has been dropped, adding or
     * removing a digit in it throws NullPointerException until a new list is assigned.
     */
    public void wipe() {
        int i = lastMarker;
        int i1 = ((i | 0x45) << 1) - (i ^ 0x45);
        markerShadow = i1 % 128;
        int i2 = i1 % 2;
        int i3 = 0;
        int i4;
        if (i2 == 0) {
            int i5 = flowShadow + 119;
            flowState = i5 % 128;
            int i6 = i5 % 2;
            i4 = 0;
        } else {
            int i5 = flowState + 5;
            flowShadow = i5 % 128;
            int i6 = i5 % 2;
            i4 = 1;
        }
        if (i4 == 1) {
            List<Integer> list = keyCodes;
            int i5;
            if (list != null) {
                int i6 = flowShadow + 91;
                flowState = i6 % 128;
                i5 = (i6 % 2 == 0 ? 80 : 85) != 80 ? 45 : 1;
            } else {
                i5 = 25;
            }
            if (i5 != 25) {
                i += 126;
                int i6 = i - 1;
                markerShadow = i6 % 128;
                int i7 = i6 % 2;
                if ((!list.isEmpty() ? 91 : 22) == 91) {
                    int i8 = markerShadow;
                    int i9 = i8 & 0x7b;
                    int i10 = i9 - ~(i8 ^ 0x7b | i9) - 1;
                    lastMarker = i10 % 128;
                    int i11 = i10 % 2;
                    // The list is cleared before the reference is dropped, so any other holder of
                    // the same list object also sees the digits gone rather than a stale copy.
                    keyCodes.clear();
                    keyCodes = null;
                    int i12 = lastMarker;
                    int i13 = (i12 & ~0x21 | ~i12 & 0x21) - ~-(-((i12 & 0x21) << 1)) - 1;
                    markerShadow = i13 % 128;
                    int i14 = i13 % 2;
                }
            }
            List<Integer> list1 = allowedKeys;
            int i6;
            if (list1 != null) {
                int i7 = flowState + 113;
                flowShadow = i7 % 128;
                int i8 = i7 % 2;
                i6 = 72;
            } else {
                int i7 = flowState + 97;
                flowShadow = i7 % 128;
                i6 = (i7 % 2 != 0 ? 1 : 0) != 1 ? 65 : 30;
            }
            l1: {
                if (i6 != 65) {
                    int i7 = markerShadow;
                    int i8 = (i7 ^ 5) + ((i7 & 5) << 1);
                    lastMarker = i8 % 128;
                    int i9 = i8 % 2;
                    int i10 = 41;
                    if (i9 != 0) {
                        int i11 = flowShadow + 17;
                        flowState = i11 % 128;
                        if ((i11 % 2 == 0 ? 98 : 41) != 41) {
                            i10 = 83;
                        }
                    } else {
                        i10 = 0;
                    }
                    if (i10 != 0) {
                        boolean empty = list1.isEmpty();
                        int i11;
                        try {
                            int i12 = 22 / 0;
                            i11 = !empty ? 19 : 16;
                        } catch (Throwable error) {
                            throw error;
                        }
                        if (i11 == 16) {
                            break l1;
                        }
                    } else if ((list1.isEmpty() ? 1 : i3) != 0) {
                        break l1;
                    }
                    int i11 = lastMarker + 87 - 1;
                    int i12 = ~i11 + ((i11 & ~0) << 1);
                    markerShadow = i12 % 128;
                    int i13 = i12 % 2;
                    // As with keyCodes, the list is cleared before the field is nulled, so anyone
                    // else holding the same list sees no digits left.
                    allowedKeys.clear();
                    allowedKeys = null;
                    int i14 = lastMarker;
                    int i15 = i14 & 0x6d;
                    int i16 = ((i14 | 0x6d) & ~i15) - ~(i15 << 1) - 1;
                    markerShadow = i16 % 128;
                    int i17;
                    if (i16 % 2 == 0) {
                        i17 = flowShadow + 105;
                    } else {
                        i17 = flowShadow + 45;
                    }
                    flowState = i17 % 128;
                    int i18 = i17 % 2;
                }
            }
            int i7 = lastMarker;
            int i8 = i7 ^ 0x1f;
            int i9 = (i7 & 0x1f) << 1;
            int i10 = (i8 ^ i9) + ((i9 & i8) << 1);
            markerShadow = i10 % 128;
            int i11 = i10 % 2;
            return;
        }
        try {
            throw null;
        } catch (Throwable error) {
            throw error;
        }
    }

    /**
     * Forwards the length limit to the listener. When no listener is set, the call does nothing.
     */
    @Override
    public void setMaxLength(int maxLength) {
        int i1 = lastMarker + 55;
        int i2 = i1 % 128;
        markerShadow = i2;
        if (i1 % 2 != 0) {
            int i3 = flowState + 99;
            flowShadow = i3 % 128;
            int i4 = i3 % 2;
        }
        SecurePinpadListenerV2 listener = pinpadListener;
        int i3;
        if (listener != null) {
            i3 = 71;
        } else {
            int i4 = flowShadow + 83;
            flowState = i4 % 128;
            i3 = (i4 % 2 == 0 ? 1 : 0) != 0 ? 56 : 33;
        }
        if (i3 == 71) {
            int i4 = i2 & ~5 | ~i2 & 5;
            int i5 = (i2 & 5) << 1;
            int i6 = (i4 ^ i5) + ((i5 & i4) << 1);
            lastMarker = i6 % 128;
            int i7 = i6 % 2 != 0 ? 94 : 65;
            listener.d(maxLength);
            if (i7 == 94) {
                try {
                    throw null;
                } catch (Throwable error) {
                    throw error;
                }
            }
            int i8 = flowShadow + 3;
            flowState = i8 % 128;
            int i9 = i8 % 2;
        }
        int i4 = lastMarker;
        int i5 = (i4 & 0xf) + (i4 | 0xf);
        markerShadow = i5 % 128;
        int i6 = i5 % 2;
    }

    // Key code -10 submits the entered PIN(s), -20 deletes the last digit,
    // any other code is appended to the digits of the given input field.
    @Override
    public void handleKeyInput(int keyCode, int inputField, int extra) {
        try {
            int i3 = markerShadow;
            int i4 = (i3 ^ 0x63 | i3 & 0x63) << 1;
            int i5 = -(~i3 & 0x63 | i3 & ~0x63);
            int i6 = (i4 & i5) + (i5 | i4);
            lastMarker = i6 % 128;
            int i7 = i6 % 2;
            // The debugger check runs before any key code is read or stored. Under a debugger, no
            // digit is ever added, removed or submitted, and ProtectionException is thrown
            // instead.
            boolean debugged = IdpCoreSession.getPlatformInfo().isDebugged();
            int i8 = 0;
            if (debugged) {
                String message = decodeString(889, '\ub079', 17).intern();
                Object[] args = new Object[0];
                throw new ProtectionException(message, args);
            }
            int i9 = 109;
            l1: {
                // Submit path, key code -10. Digits are converted to a PIN block first, and only
                // then are the lists wiped.
                if ((keyCode == -10 ? 91 : 50) == 91) {
                    int i10 = markerShadow;
                    int i11 = (i10 ^ 3) + ((i10 & 3) << 1);
                    lastMarker = i11 % 128;
                    Exception failure;
                    l2: {
                        if ((i11 % 2 != 0 ? 82 : 81) != 82) {
                            PinInput firstPin = buildPinBlock(ByteCodec.toByteArray(keyCodes));
                            l3: {
                                l4: {
                                    try {
                                        // isCentered() picks single or double entry. When it is
                                        // false, only field 0 is sent and the second PIN is null.
                                        // When it is true, field 1 is converted and both PINs go
                                        // to the listener.
                                        if ((keypadView.isCentered() ? 11 : 0) == 11) {
                                            break l4;
                                        }
                                        // wipe() nulls keyCodes, so the PIN block must be built
                                        // from it before this call. Reversing the two steps would
                                        // pass null to the byte conversion.
                                        wipe();
                                        pinpadListener.b(firstPin, null);
                                    } catch (Exception e) {
                                        failure = e;
                                        break l2;
                                    }
                                    int i12 = markerShadow;
                                    int i13 = i12 & 0x33;
                                    int i14 = i13 + (i12 ^ 0x33 | i13);
                                    lastMarker = i14 % 128;
                                    int i15 = i14 % 2;
                                    break l3;
                                }
                                int i12 = markerShadow;
                                int i13 = i12 & 0xf;
                                int i14 = -(-(i12 ^ 0xf | i13));
                                int i15 = (i13 ^ i14) + ((i14 & i13) << 1);
                                lastMarker = i15 % 128;
                                int i16 = i15 % 2;
                                try {
                                    // Both blocks are built before wipe(), since wipe() drops
                                    // allowedKeys as well as keyCodes.
                                    PinInput secondPin = buildPinBlock(ByteCodec.toByteArray(allowedKeys));
                                    wipe();
                                    pinpadListener.b(firstPin, secondPin);
                                } catch (Exception e) {
                                    failure = e;
                                    break l2;
                                }
                                int i17 = lastMarker;
                                int i18 = i17 & 0x5d;
                                int i19 = (i17 | 0x5d) & ~i18;
                                int i20 = -(-(i18 << 1));
                                int i21 = ((i19 | i20) << 1) - (i19 ^ i20);
                                markerShadow = i21 % 128;
                                if (i21 % 2 == 0) {
                                    int i22 = flowShadow + 17;
                                    flowState = i22 % 128;
                                    int i23 = i22 % 2;
                                }
                            }
                            int i12 = markerShadow + 15;
                            int i13 = i12 % 128;
                            lastMarker = i13;
                            int i14 = i12 % 2;
                            int i15 = (i13 & 0x6d) + (i13 | 0x6d);
                            markerShadow = i15 % 128;
                            int i16 = i15 % 2;
                            break l1;
                        }
                        buildPinBlock(ByteCodec.toByteArray(keyCodes));
                        try {
                            keypadView.isCentered();
                        } catch (Exception e) {
                            failure = e;
                            break l2;
                        }
                        try {
                            try {
                                throw null;
                            } catch (Exception e) {
                                failure = e;
                            }
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    // The digits are wiped on the failure path too, so a failed submit leaves no
                    // typed digits behind.
                    wipe();
                    Throwable cause;
                    try {
                        Class<Exception> exceptionClass = Exception.class;
                        byte b1 = (byte) 0;
                        byte b2 = (byte) (b1 + 1);
                        // The member to call is resolved by name at run time and invoked on the
                        // caught exception. Its result becomes the cause of the
                        // SecureInputException.
                        cause = (Throwable) exceptionClass.getMethod(decodeMemberName(b1, b2, (byte) (b2 - 1)), null).invoke(failure, null);
                    } catch (Throwable e) {
                        // Reflective invocation wraps any error the called method throws.
                        // Rethrowing getCause() lets the caller see that error rather than the
                        // wrapper.
                        Throwable inner = e.getCause();
                        if (inner != null) {
                            throw inner;
                        }
                        throw e;
                    }
                    String detail;
                    try {
                        Class exceptionClass = Exception.class;
                        byte b1 = (byte) (keySeed & 7);
                        byte b2 = (byte) (b1 - 1);
                        // The second reflective call supplies the message text for the
                        // SecureInputException.
                        detail = (String) exceptionClass.getMethod(decodeMemberName(b1, b2, b2), null).invoke(failure, null);
                    } catch (Throwable e) {
                        Throwable inner = e.getCause();
                        if (inner != null) {
                            throw inner;
                        }
                        throw e;
                    }
                    // Every failure during submit surfaces as SecureInputException, never as the
                    // raw exception.
                    throw new SecureInputException(cause, detail);
                }
                int i10;
                // Delete path, key code -20. It removes the last digit of the addressed field.
                if (keyCode == -20) {
                    int i11 = flowState + 87;
                    flowShadow = i11 % 128;
                    int i12 = i11 % 2;
                    i10 = 0;
                } else {
                    i10 = 1;
                }
                if (i10 != 1) {
                    int i11 = markerShadow;
                    int i12 = (i11 & 0x69) + (i11 | 0x69);
                    lastMarker = i12 % 128;
                    int i13 = i12 % 2;
                    if (inputField == 0) {
                        int i14 = flowShadow + 79;
                        flowState = i14 % 128;
                        if (i14 % 2 != 0) {
                            i9 = 4;
                        }
                    } else {
                        i9 = 63;
                    }
                    if (i9 != 4) {
                        // The size check keeps a delete on an empty field from calling remove,
                        // which would throw IndexOutOfBoundsException. Pressing delete with
                        // nothing typed therefore does nothing.
                        if ((allowedKeys.size() > 0 ? 49 : 0) != 0) {
                            int i14 = markerShadow;
                            int i15 = i14 & 0x4b;
                            int i16 = (i14 ^ 0x4b | i15) << 1;
                            int i17 = -((i14 | 0x4b) & ~i15);
                            int i18 = ((i16 | i17) << 1) - (i17 ^ i16);
                            lastMarker = i18 % 128;
                            int i19 = i18 % 2;
                            List<Integer> list = allowedKeys;
                            int size = list.size();
                            // The index works out to size - 1. For example, a size of 4 removes
                            // index 3, the last digit entered.
                            list.remove(~size - ~-(-((~0 & size) << 1)) - 1);
                            int i20 = markerShadow + 91;
                            lastMarker = i20 % 128;
                            int i21 = i20 % 2;
                        }
                    } else {
                        int i14 = (i11 & 0x1b) + (i11 | 0x1b);
                        lastMarker = i14 % 128;
                        if ((i14 % 2 != 0 ? 0 : 1) == 0) {
                            keyCodes.size();
                            try {
                                throw null;
                            } catch (Throwable e) {
                                throw e;
                            }
                        }
                        // As with the other field, a delete on an empty field 0 is skipped.
                        if ((keyCodes.size() > 0 ? 0 : 1) == 0) {
                            int i15 = markerShadow;
                            int i16 = (i15 & 7) + (i15 | 7);
                            lastMarker = i16 % 128;
                            int i17;
                            if (i16 % 2 != 0) {
                                i17 = 48;
                            } else {
                                int i18 = flowState + 117;
                                flowShadow = i18 % 128;
                                int i19 = i18 % 2;
                                i17 = 96;
                            }
                            if (i17 != 48) {
                                List<Integer> list = keyCodes;
                                int size = list.size();
                                // This index also evaluates to size - 1. With 2 digits, index 1 is
                                // removed.
                                list.remove(((~size | size & ~0) << 1) - ~-(~0 & ~size | size & 0) - 1);
                            } else {
                                List<Integer> list = keyCodes;
                                list.remove(list.size() / 1);
                            }
                            int i18 = markerShadow;
                            int i19 = i18 & 0x5f;
                            int i20 = ((i18 ^ 0x5f | i19) << 1) - ((i18 | 0x5f) & ~i19);
                            lastMarker = i20 % 128;
                            int i21 = i20 % 2;
                        }
                    }
                } else {
                    // Any key code other than -10 and -20 is stored as a digit. Field 0 appends to
                    // keyCodes and every other field value appends to allowedKeys. Codes are
                    // stored as given, with no range check.
                    int i11;
                    if (inputField == 0) {
                        int i12 = flowShadow + 97;
                        flowState = i12 % 128;
                        int i13 = i12 % 2;
                        i11 = 0;
                    } else {
                        i11 = 1;
                    }
                    if (i11 != 1) {
                        int i12 = markerShadow;
                        int i13 = i12 & 0x49;
                        int i14 = -(-(i12 | 0x49));
                        int i15 = ((i13 | i14) << 1) - (i14 ^ i13);
                        lastMarker = i15 % 128;
                        int i16;
                        if (i15 % 2 != 0) {
                            int i17 = flowState + 15;
                            flowShadow = i17 % 128;
                            i16 = i17 % 2 != 0 ? 102 : 18;
                        } else {
                            i16 = 97;
                        }
                        if (i16 != 97) {
                            keyCodes.add(Integer.valueOf(keyCode));
                            try {
                                throw null;
                            } catch (Throwable e) {
                                throw e;
                            }
                        }
                        // Digits are kept in entry order, which is the order later passed to
                        // ByteCodec.toByteArray when the PIN block is built.
                        keyCodes.add(Integer.valueOf(keyCode));
                        int i17 = lastMarker;
                        int i18 = i17 & 0x71;
                        int i19 = i18 + (i17 ^ 0x71 | i18);
                        markerShadow = i19 % 128;
                        int i20 = i19 % 2;
                    } else {
                        // Any inputField value other than 0 goes into allowedKeys, not only 1.
                        allowedKeys.add(Integer.valueOf(keyCode));
                        int i12 = markerShadow;
                        int i13 = i12 & 0xb;
                        int i14 = i13 - ~-(-(i12 ^ 0xb | i13)) - 1;
                        lastMarker = i14 % 128;
                        if (i14 % 2 != 0) {
                            int i15 = flowShadow + 37;
                            flowState = i15 % 128;
                            int i16 = i15 % 2;
                        }
                    }
                }
            }
            int i10 = lastMarker;
            int i11 = i10 & 0x2b;
            int i12 = i11 + (i10 ^ 0x2b | i11);
            markerShadow = i12 % 128;
            if (i12 % 2 == 0) {
                int i13 = flowState + 61;
                flowShadow = i13 % 128;
                int i14 = i13 % 2;
            } else {
                i8 = 1;
            }
            if (i8 == 1) {
                return;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        } catch (Throwable thrown) {
            // Rethrows whatever was caught, including checked throwables from the reflective
            // calls, through a method that declares none.
            throw sneakyRethrow(thrown);
        }
    }

    @Override
    public void submitPin() {
        int i = flowState + 9;
        int i1 = flowShadow = i % 128;
        int i2 = i % 2;
        int i3 = i1 + 125;
        int i4 = i3 % 128;
        flowState = i4;
        int i5 = i3 % 2;
        int i6 = lastMarker;
        int i7 = i6 + 84;
        int i8 = ~i7 + ((i7 & ~0) << 1);
        markerShadow = i8 % 128;
        if ((i8 % 2 == 0 ? 49 : 9) != 49) {
            SecurePinpadListenerV2 listener = pinpadListener;
            int i9;
            if (listener != null) {
                i4 += 33;
                flowShadow = i4 % 128;
                int i10 = i4 % 2;
                i9 = 0;
            } else {
                i9 = 1;
            }
            if (i9 == 0) {
                int i10 = (i6 & 0x3f) + (i6 | 0x3f);
                markerShadow = i10 % 128;
                int i11 = i10 % 2;
                listener.f();
                int i12 = markerShadow;
                int i13 = (i12 ^ 0x26) + ((i12 & 0x26) << 1);
                int i14 = ~i13 + ((i13 & ~0) << 1);
                lastMarker = i14 % 128;
                if (i14 % 2 == 0) {
                    int i15 = flowShadow + 25;
                    flowState = i15 % 128;
                    int i16 = i15 % 2;
                }
            }
            int i10 = flowShadow + 83;
            flowState = i10 % 128;
            if (i10 % 2 == 0) {
                lastMarker = markerShadow / 74 + 28713;
            } else {
                int i11 = markerShadow + 7;
                lastMarker = i11 % 128;
                int i12 = i11 % 2;
            }
            return;
        }
        try {
            throw null;
        } catch (Throwable error) {
            throw error;
        }
    }

    @Override
    public void cancelPin() {
        int i = flowShadow + 83;
        int i1 = i % 128;
        flowState = i1;
        int i2 = i % 2;
        int i3 = lastMarker;
        int i4 = (i3 ^ 0x3b | i3 & 0x3b) << 1;
        int i5 = -(0x3b & ~i3 | i3 & ~0x3b);
        int i6 = (i4 & i5) + (i5 | i4);
        markerShadow = i6 % 128;
        if (i6 % 2 == 0) {
            i1 += 101;
            flowShadow = i1 % 128;
            int i7 = i1 % 2;
        }
        SecurePinpadListenerV2 listener = pinpadListener;
        int i7;
        if (listener != null) {
            i7 = 86;
        } else {
            int i8 = flowShadow + 79;
            flowState = i8 % 128;
            int i9 = i8 % 2;
            i7 = 36;
        }
        int i8 = 0;
        if (i7 == 86) {
            i3 += 60;
            int i9 = i3 - 1;
            markerShadow = i9 % 128;
            int i10 = i9 % 2 == 0 ? 1 : 0;
            // The cancel event is forwarded without wiping, so any digits already typed stay in
            // both lists after a cancel.
            listener.c();
            if (i10 == 1) {
                try {
                    throw null;
                } catch (Throwable error) {
                    throw error;
                }
            }
            int i11 = flowState + 35;
            flowShadow = i11 % 128;
            int i12 = i11 % 2;
        }
        int i9 = lastMarker;
        int i10 = i9 & 0x33;
        int i11 = (i9 | 0x33) & ~i10;
        int i12 = -(-(i10 << 1));
        int i13 = (i11 ^ i12) + ((i11 & i12) << 1);
        markerShadow = i13 % 128;
        if ((i13 % 2 == 0 ? 1 : i8) != 1) {
            return;
        }
        try {
            throw null;
        } catch (Throwable error) {
            throw error;
        }
    }

    /**
     * The resource id is passed straight to keypadView.setPadding. keypadView must be non-null
     * before this is called.
     */
    public void setLogoImage(@IdRes int resourceId) {
        int i1 = flowState;
        int i2 = i1 + 21;
        flowShadow = i2 % 128;
        int i3 = i2 % 2;
        int i4 = markerShadow;
        int i5 = i4 ^ 1;
        int i6 = ((i4 & 1 | i5) << 1) - i5;
        lastMarker = i6 % 128;
        int i7;
        if (i6 % 2 != 0) {
            i7 = 0;
        } else {
            i1 += 29;
            flowShadow = i1 % 128;
            int i8 = i1 % 2;
            i7 = 1;
        }
        if (i7 != 0) {
            keypadView.setPadding(resourceId);
            int i8 = flowShadow + 13;
            flowState = i8 % 128;
            int i9 = i8 % 2;
        } else {
            keypadView.setPadding(resourceId);
            try {
                int i8 = 15 / 0;
            } catch (Throwable error) {
                throw error;
            }
        }
        int i8 = markerShadow;
        int i9 = (i8 ^ 0x2d) + ((i8 & 0x2d) << 1);
        lastMarker = i9 % 128;
        int i10 = i9 % 2;
    }

    // Decodes length chars starting at offset in the string table.
    private static String decodeString(int offset, char key, int length) {
        int i2 = flowShadow + 67;
        flowState = i2 % 128;
        char[] chars;
        int index;
        if ((i2 % 2 == 0 ? 14 : 33) != 33) {
            chars = new char[length];
            index = 1;
        } else {
            chars = new char[length];
            index = 0;
        }
        for (; (index < length ? 99 : 22) == 99; index++) {
            chars[index] = (char) (charTable[offset + index] ^ index * charKey ^ key);
        }
        String result = new String(chars);
        int i4 = flowShadow + 29;
        flowState = i4 % 128;
        int i5 = i4 % 2;
        return result;
    }
}
