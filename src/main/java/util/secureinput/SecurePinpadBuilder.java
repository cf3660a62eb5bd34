package util.secureinput;

import androidx.fragment.app.DialogFragment;

import com.welrotec.idp.mobile.core.ActivationException;
import com.welrotec.idp.mobile.ui.secureinput.SecureInputBuilder;
import com.welrotec.idp.mobile.ui.secureinput.SecureInputException;
import com.welrotec.idp.mobile.ui.secureinput.SecurePinpadListener;

import java.util.ArrayList;
import java.util.List;

import util.activation.Feature;
import util.bytes.ByteCodec;
import util.dialog.SizedDialogFragment;
import util.error2.ProtectionException;
import util.idp.listener.ButtonStyleTarget;
import util.pinauth.PinInput;
import util.crypto7.SecureRandomHelper;
import util.auth.runtime.IdpCoreSession;
import util.crypto.keys.StringTable;
import util.text.style.GridMode;
import util.text.style.TextStyle;

/**
 * Implementation of the builder to return a Pinpad UI
 */
@Deprecated
public class SecurePinpadBuilder implements SecureInputBuilder, Cloneable, ButtonStyleTarget {

    static {
        initStatics();
        initByteTable();
    }
    /**
     * Style object holding the values used to draw the pinpad.
     */
    private TextStyle pinpadView;
    /**
     * Encoding string
     */
    private String encoding;
    /**
     * tells whether the input can be automatically considered valid
     */
    private boolean automaticOk;
    /**
     * tells whether the ok button is enabled everytime
     */
    private boolean automaticEnabledOk;
    /**
     * Characters available on the keypad
     */
    private String characterArray;
    /**
     * Messages used for invalid arguments
     */
    private StringTable pinpadConfig;
    /**
     * Key indices entered in the first input field
     */
    private List<Integer> enteredIndices;
    /**
     * Key indices entered in the second input field
     */
    private List<Integer> pendingIndices;
    private DialogFragment dialog;
    /**
     * A listener for the securepinpad
     */
    private SecurePinpadListener listener;

    public SecurePinpadBuilder(){
        this.encoding = decodeString(0, '\u0000', 5).intern();
        this.automaticOk = false;
        this.automaticEnabledOk = true;

        if (!IdpCoreSession.getConfigStore().validateFor(Feature.ACTIVATION))
            throw new ActivationException(decodeString(5, '\u7c8b', 60).intern());

        TextStyle.clearInstance();
        pinpadView = TextStyle.getIndex();
        pinpadConfig = StringTable.getInstance();
        applyDefaultStyle();
    }

    /**
     * Update the view state of the pin pad.
     *
     */
    private void updateView() {
        if (automaticOk) {
            pinpadView.setMode(GridMode.SPECIAL);
        } else if (automaticEnabledOk) {
            pinpadView.setMode(GridMode.DEFAULT);
        } else {
            pinpadView.setMode(GridMode.DIAGONAL);
        }
    }

    private static SecurePinpadBuilder instance = null;

    public DialogFragment buildPinpad(final boolean numerizeRandomized, boolean underlined, boolean italicized, SecurePinpadListener listener) {
        if (listener == null)
            throw new NullPointerException(decodeString(121, '\ubb9c', 23).intern());

        this.listener = listener;

        if (characterArray == null) {

            this.pinpadView.setCharacterList(ByteCodec.toCharList(decodeString(65, '\ud975', 10).intern()));
        } else {
            this.pinpadView.setCharacterList(ByteCodec.toCharList(characterArray));
        }
        this.pinpadView.setItalic(italicized);
        this.pinpadView.setEnabled(numerizeRandomized);

        SecureRandomHelper rnd = new SecureRandomHelper();
        this.pinpadView.setDuration(Math.abs(rnd.nextLong() % 10000L));
        this.pinpadView.setCentered(underlined);

        this.enteredIndices = new ArrayList<>();
        this.pendingIndices = new ArrayList<>();

        this.dialog = SizedDialogFragment.newInstance(this);

        return dialog;
    }


    /**
     * Set the behavior of ok state.
     *
     * @param ok
     */
    @Override
    public void setAutomaticEnabledOk(boolean ok) {
        automaticEnabledOk = ok;

        updateView();
    }

    /**
     * Sets the automatic ok behavior.
     *
     * @param ok
     */
    @Override
    public void setAutomaticOk(boolean ok) {

        automaticOk = ok;

        updateView();

    }

    @Override
    public void setButtonSpacing(int px) {
        if (px > 0 && px <= 10) {
            pinpadView.setColumns(px);
        } else {
            throw new IllegalArgumentException();
        }

    }

    @Override
    public void setCharacterArray(String charArray) {
        if (!ByteCodec.isAlphanumeric(charArray))
            throw new IllegalArgumentException(decodeString(144, '\u0000', 53).intern());

        characterArray = charArray;
    }

    @Override
    public void setDialogHeightToScreenRatio(double ratio) {
        if (!(ratio > 0.0))
            throw new IllegalArgumentException();

        pinpadView.setHeightFactor(ratio);
    }

    @Override
    public void setDialogWidthToScreenRatio(double ratio) {
        if (!(ratio > 0.0))
        {
            throw new IllegalArgumentException();
        }

        pinpadView.setWidthFactor(ratio);

    }

    @Override
    public void setKeypadHeight(int ratio) {
        if (ratio > 0){
            pinpadView.setHeightRatio((float) ratio);
        }
        else {
            throw new IllegalArgumentException();
        }

    }

    @Override
    public void setKeypadWidth(int ratio) {
        if (ratio > 0)
        {
        }
        else {
            throw new IllegalArgumentException();
        }
        pinpadView.setWidthRatio((float) ratio);

    }

    @Override
    public void setMaximumInputLength(int size) {
        try
        {
            if (size > 0)
            {
                if (size <= 16) {
                    pinpadView.setMaxLines(size);
                }
                else
                    throw new IllegalArgumentException();
            }
            else
            {
                throw new IllegalArgumentException();
            }
        } catch (Exception e) {
            throw new IllegalArgumentException(pinpadConfig.getText7());
        }

    }

    @Override
    public void setMinimumInputLength(int size) {
        try
        {
            if (size >= 0)
            {
                if (size <= 16)
                {
                    pinpadView.setOffset(size);
                }
                else
                    throw new IllegalArgumentException();
            }
            else
            {
                throw new IllegalArgumentException();
            }
        } catch (Exception e) {
            throw new IllegalArgumentException(pinpadConfig.getText7());
        }

    }

    @Override
    public void setNumberOfColumns(int columnCount) {
        if (columnCount > 0)
        {
            pinpadView.setMaxChars(columnCount);
        }
        else
        {
            throw new IllegalArgumentException(pinpadConfig.getText9());
        }
    }

    @Override
    public void setNumberOfRows(int rowCount) {
        if (rowCount > 0){}
        else
        {
            throw new IllegalArgumentException(pinpadConfig.getText10());
        }
        pinpadView.setColumnCount(rowCount);
    }

    @Override
    public void setSecondTextLabel(String back) {
        if (back == null)
        {
            throw new IllegalArgumentException();
        }

        pinpadView.setFooterText(back);
    }

    @Override
    public void setTextLabel(String title) {
        if (title == null)
        {
            throw new IllegalArgumentException();
        }
        pinpadView.setHeaderText(title);

    }

    @Override
    public void wipe() {
        this.pinpadView.setEnabled(false);
        this.pinpadView.getFirstChars().clear();

        if (enteredIndices != null) {
            if (!enteredIndices.isEmpty()) {
                enteredIndices.clear();
                enteredIndices = null;
            }
        }

        if (pendingIndices != null) {
            if (!pendingIndices.isEmpty())
            {
                pendingIndices.clear();
                pendingIndices = null;
            }
        }
    }

    /**
     * Apply pinpad default style. This is called internally to set the default pinpad style.
     */
    public void applyDefaultStyle() {

        pinpadView.setCharacterList(ByteCodec.toCharList(decodeString(65, '\ud975', 10).intern()));
        pinpadView.setColumns(3);
        pinpadView.setBorder(0xff000000);
        pinpadView.setTextColor(0xff000000);
        pinpadView.setStrokeColor(0xffffffff);
        pinpadView.setKeyColors(0xffd6d6d9, 0xffd6d6d9);
        pinpadView.setActionKeyColors(0xffd6d6d9, 0xfff88f12);
        pinpadView.setStrokeAndFill(0xff444444, 0xff444444);
        pinpadView.setShowLabels(true);
        pinpadView.setHighlightWidth(0xffffffff);
        pinpadView.setHeaderText(decodeString(75, '\ud7fc', 24).intern());
        pinpadView.setFooterText(decodeString(99, '\ubec9', 22).intern());
        pinpadView.setColumnCount(4);
        pinpadView.setMaxChars(4);
        pinpadView.setMaxLines(8);
        pinpadView.setOffset(4);
        setAutomaticEnabledOk(true);
        setAutomaticOk(false);
        pinpadView.setLinkColor(0xff0066cc);
        pinpadView.setSelectionColor(0xffa9a9a9);

    }

    /**
     * Invoked when a key of the pin pad is pressed.
     *
     * @param index the key index, -10 to confirm, -20 to remove the last key
     * @param state 0 for the first input field, otherwise the second one
     */
    @Override
    public void onUpdate(int index, int state, int size) {
        try {
            if (IdpCoreSession.getIntegrityCheck().isCompromised()) {
                throw new ProtectionException(decodeString(197, '\u0000', 17).intern(), new Object[0]);
            }

            if (index == -10) {
                final PinInput originInput = encodeInput(ByteCodec.toByteArray(enteredIndices));

                try {
                    boolean buttonPadded = pinpadView.isCentered();

                    if (buttonPadded) {
                        PinInput repeatInput = encodeInput(ByteCodec.toByteArray(pendingIndices));
                        wipe();
                        listener.onPinEntered(originInput, repeatInput);
                    } else {
                        wipe();
                        listener.onPinEntered(originInput, null);
                    }
                } catch (Exception e) {
                    // Cause and message of the failure are read through reflection
                    byte seed;
                    Throwable cause;
                    try {
                        Class<Exception> type = Exception.class;
                        seed = (byte) 0;
                        cause = (Throwable) type.getMethod(decodeBytes(seed, (byte) (seed | 8), (byte) (1 & decodeMask)), null).invoke(e, null);
                    } catch (Throwable reflectionError) {
                        Throwable inner = reflectionError.getCause();
                        if (inner != null) {
                            throw inner;
                        }
                        throw reflectionError;
                    }
                    String message;
                    try {
                        Class<Exception> type = Exception.class;
                        byte previous = (byte) (seed - 1);
                        message = (String) type.getMethod(decodeBytes(seed, previous, (byte) (previous + 1)), null).invoke(e, null);
                    } catch (Throwable reflectionError) {
                        Throwable inner = reflectionError.getCause();
                        if (inner != null) {
                            throw inner;
                        }
                        throw reflectionError;
                    }
                    throw new SecureInputException(cause, message);
                }
            } else if (index != -20) {
                if (state == 0) {
                    enteredIndices.add(index);
                } else {
                    pendingIndices.add(index);
                }
            } else if (state == 0) {
                enteredIndices.remove(enteredIndices.size() - 1);
            } else {
                pendingIndices.remove(pendingIndices.size() - 1);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }

    }

    /**
     * Has no effect: the character color of a disabled button is not applied.
     *
     * @param color the color character
     */
    @Override
    public void setButtonCharacterColorDisabled(int color) {
    }

    /**
     * Sets color of the character for a button in its normal state.
     *  @param color the character
     */
    @Override
    public void setButtonCharacterColorNormal(int color) {

        pinpadView.setTextColor(color);
    }

    /**
     * Sets color of the character for a button in its selected state.
     *
     * @param color the colorValue character
     */
    @Override
    public void setButtonCharacterColorSelected(int color) {
        pinpadView.setStrokeColor(color);
    }

    /**
     * Sets color of the ending gradient for the disabled button background
     *
     * @param color the colorValue
     */
    @Override
    public void setButtonGradientDisabledEnd(int color) {
        pinpadView.setStrokeAndFill(pinpadView.getFunctionKeyColor(), color);
    }

    /**
     * Sets color of the beginning gradient for the disabled button background
     *
     * @param color the colorValue
     */
    @Override
    public void setButtonGradientDisabledStart(int color) {
        pinpadView.setStrokeAndFill(color, pinpadView.getFunctionKeyPressedColor());
    }

    /**
     * Sets color of the ending gradient of the button background
     *
     * @param color the colorValue
     */
    @Override
    public void setButtonGradientNormalEnd(int color) {
        pinpadView.setKeyColors(pinpadView.getKeyColor(), color);
    }

    /**
     * Sets color of the beginning gradient of the button background
     *
     * @param color the colorValue
     */
    @Override
    public void setButtonGradientNormalStart(int color) {

        pinpadView.setKeyColors(color, pinpadView.getKeyPressedColor());
    }

    /**
     * Sets color of the ending gradient for the selected button background
     *
     * @param color the colorValue
     */
    @Override
    public void setButtonGradientSelectedEnd(int color) {

        pinpadView.setActionKeyColors(pinpadView.getActionKeyColor(), color);
    }

    /**
     * Sets color of the beginning gradient for the selected button background
     *
     * @param color the colorValue
     */
    @Override
    public void setButtonGradientSelectedStart(int color) {

        pinpadView.setActionKeyColors(color, pinpadView.getActionKeyPressedColor());

    }

    /**
     * Sets the encoding.
     *
     * @param encoding
     */
    @Override
    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    /**
     * Sets color of the text label
     *
     * @param color the colorValue
     */
    @Override
    public void setLabelTextColor(int color) {

        pinpadView.setHighlightWidth(color);
    }

    /**
     * Sets color of the background screen outside the borders of the pin-pad
     *
     * @param color the colorValue
     */
    @Override
    public void setScreenBackGroundColor(int color) {
        pinpadView.setBorder(color);
    }

    /**
     * Sets color of the text border when it has the focus.
     */
    @Override
    public void setTextBorderFocusColor(int color) {
        pinpadView.setLinkColor(color);
    }

    /**
     * Sets color of the text border when it has no focus.
     */
    @Override
    public void setTextBorderUnfocusColor(int color) {
        pinpadView.setSelectionColor(color);

    }

    /**
     * Sets the pressing of buttons to be visible to user.
     */
    @Override
    public void setVisibleButtonPress(boolean visible) {
        pinpadView.setShowLabels(visible);
    }

    @Override
    public void onMode(int stateChanged) {
    }

    @Override
    public void onRange(int width, int height) {
    }

    @Override
    public void onText(String error) {
        throw new SecureInputException(error);
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onClose() {
    }

    /**
     * Encodes the input into a pin input.
     *
     * @param chars the pin character sequence to encode
     * @return the pin input
     */
    public PinInput encodeInput(byte[] chars) {
        List<Character> firstChars = pinpadView.getFirstChars();
        short[] positions = new short[firstChars.size()];

        if (chars == null) {
            throw new SecureInputException(decodeString(214, '\u0000', 11).intern());
        }

        if (firstChars.size() <= 0) {
            throw new SecureInputException(decodeString(225, '\u0000', 33).intern());
        }
        for (int i = 0; i < firstChars.size(); i++) {
            positions[i] = (short) firstChars.get(i).charValue();
        }

        if (chars.length >= pinpadView.getOffset()) {
            if (chars.length <= pinpadView.getLineSpacing()) {
                PinInput mInput = new PinInput(chars, positions);

                return mInput;
            }
        }
        throw new SecureInputException(decodeString(258, '\ua259', 19).intern());

    }

    private static String decodeString(int offset, char key, int size) {
        char[] chars = new char[size];

        for (int i = 0; i < size; i++) {
            chars[i] = (char) (int) (decodeKeyChars[offset + i] ^ i * decodeKeyLong ^ key);
        }

        return new String(chars);
    }

    private static long decodeKeyLong;
    private static char[] decodeKeyChars;
    public static void initStatics() {
        decodeKeyLong = -9214427475392046999L;
        decodeKeyChars = new char[]{};
    }


    private static String decodeBytes(byte seed, int position, byte lengthKey) {
        int length = 10 - lengthKey * 2;
        byte[] table = decodeKeyBytes;
        int value = seed * 2 + 103;
        int index = position + 4;
        byte[] result = new byte[length];
        int count;
        if (table == null) {
            value = value + -length - 9;
            count = 0;
        }
        else {
            count = 0;
        }

        while (true) {
            int next = count + 1;
            result[count] = (byte) value;
            index++;
            if (next == length) {
                return new String(result, 0);
            }
            value = value + -table[index] - 9;
            count = next;
        }
    }

    private static byte[] decodeKeyBytes;
    private static int decodeMask;
    private static void initByteTable() {
        decodeKeyBytes = new byte[]{};
        decodeMask = 175;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
