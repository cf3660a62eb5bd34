package util.secureinput;

import androidx.annotation.IdRes;
import com.welrotec.idp.mobile.ui.secureinput.SecureInputBuilderV2;
import com.welrotec.idp.mobile.ui.secureinput.SecureInputException;
import com.welrotec.idp.mobile.ui.secureinput.SecurePinpadListenerV2;
import java.util.List;

import util.dialog.SizedDialogFragment;
import util.mobile.ui.keypad.KeypadEventListener;
import util.pinauth.PinInput;
import util.text.style.TextStyle;

public class SecureInputBuilderImpl implements SecureInputBuilderV2, Cloneable, KeypadEventListener {

    // The dialog fragment for the secure input
    private SizedDialogFragment keyboardLayout;

    // The TextStyle object for key styling
    private TextStyle keypadView;

    // The listener for pinpad events
    private SecurePinpadListenerV2 pinpadListener;

    private List<Integer> keyCodes = null;
    private List<Integer> allowedKeys = null;

    public void setButtonBackgroundImage(@IdRes int drawableResource) {

        //Set the background drawable for the PIN keys
        TextStyle style = keypadView;
        // The drawable resource is passed as the first colour-pair value, and the current font
        // size is passed back so it stays unchanged.
        style.setColorPair(drawableResource, style.getFontSize());
    }

    @Override
    public void onTextEntered(String text) {

        // Events are dropped without error when no listener is set or the text is null.
        if (pinpadListener != null && text != null) {
            pinpadListener.a(text);
        }
    }

    @Override
    public void onCursorMoved(int newPosition, int totalEnteredDigits) {

        // Cursor updates are dropped without error when no listener is set.
        if (pinpadListener != null) {
            pinpadListener.e(newPosition, totalEnteredDigits);
        }
    }

    // Throw IAE if given value is null
    private void checkNotNull(Object obj) {
        // Fails fast with IllegalArgumentException rather than a later NullPointerException.
        if (obj == null) {
            throw new IllegalArgumentException(decodeString(1039, '\u8810', 25).intern());
        }
    }

    // Build the PinInput object
    private PinInput buildPinBlock(byte[] pinBlock) throws SecureInputException {
        final List<Character> chars = keypadView.getFirstChars();
        // The array is sized to the list, so each character keeps its index in pin.
        final short pin[] = new short[chars.size()]; // The short array for all the char values

        if (pinBlock != null) {
            // An empty first-char list is rejected even when a PIN block is given, but a null
            // pinBlock is checked first, so its error wins.
            if (chars.size() > 0) {
                for (int i = 0; i < chars.size(); i++) {
                    // Casting through char keeps the 16-bit code unit unchanged, so chars above
                    // 0x7FFF are stored as negative shorts.
                    pin[i] = (short) (char) chars.get(i); // Store the char values
                }

                // The PIN block length must lie within [getOffset(), getLineSpacing()], both ends
                // inclusive. For example, offset 4 and spacing 12 accept lengths 4 through 12, and
                // both violations raise the same message.
                if (pinBlock.length < keypadView.getOffset()) {
                    throw new SecureInputException(decodeString(950, '\0', 19).intern());
                } else if (pinBlock.length > keypadView.getLineSpacing()) {
                    throw new SecureInputException(decodeString(950, '\0', 19).intern());
                }

                return new PinInput(pinBlock, pin);
            } else {
                throw new SecureInputException(decodeString(917, '\0', 33).intern());
            }
        } else {
            throw new SecureInputException(decodeString(906, '\ubdad', 11).intern());
        }
    }

    // Throw IAE if the value is outside [0.4, 0.8]
    private void checkFactorRange(float f) {

        // Both bounds are inclusive. NaN fails every comparison, so it also throws.
        if (f >= 0.4f && f <= 0.8f) {
        }
        else {
            throw new IllegalArgumentException(decodeString(1182, '\uaeb4', 72).intern());
        }
    }

    // Throw IAE if the value is outside [1, 100]
    private void checkPercentRange(float f) {

        // Both bounds are inclusive, so 1.0 and 100.0 pass. NaN throws.
        if (f >= 1.0f && f <= 100.0f) {
        }
        else {
            throw new IllegalArgumentException(decodeString(1124, '\u47f5', 58).intern());
        }
    }

    // Throw IAE if the value is outside [0, 1]
    private void checkUnitRange(float f) {

        // Both bounds are inclusive, so 0.0 and 1.0 pass. NaN throws.
        if (f >= 0.0f && f <= 1.0f) {
        }
        else {
            throw new IllegalArgumentException(decodeString(1064, '\u8417', 60).intern());
        }
    }

    private static byte[] decryptTable = null;
    private static int decryptSeed;
    private static int controlFlowSeed = 1;
    private static int branchSeed;
    private static int branchStep;
    private static int controlFlowStep;

    private static String decryptString(int length, int offset, short seed) {
        int index = offset * 9 + 4;
        int value = 103 - seed * 3;
        byte[] table = decryptTable;
        int size = length * 2 + 8;
        byte[] bArr = new byte[size];
        int i = 0;

        // Start one step further when the decoding table is not initialized
        if (table == null) {
            value = size - index - 9;
            index++;
        }

        // Keep decoding until the length is reached
        while (true) {
            bArr[i] = (byte) value;
            i++;
            if (i == size) {
                // The decoding is complete, return the decoded string
                return new String(bArr, 0);
            }

            value = value - table[index] - 9;
            index++;
        }
    }

    // Fill the table used by decryptString
    private static void initDecryptTable() {
        decryptTable = new byte[]{29, 74, -124, 51, -7, -24, 30, -33, -23, -9, 9, -15, -7, -7, -24, 40, -39, -29, -7, 5};
        decryptSeed = 121;
    }
}
