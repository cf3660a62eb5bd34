package app.payment.ui.input;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Range;
import android.view.KeyEvent;
import android.widget.EditText;

import eu.quamera.pia.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.payment.core.card.CardBrand;

/**
 * A TextWatcher that formats card numbers during text input and deletion.
 * It integrates with a CardInputListener to notify about input completion and formatting changes.
 *
 */
public class CardNumberFormatter implements TextWatcher {
    public enum EditAction {
        InsertOrReplace, Delete, Reset
    }

    public CardInputListener listener;

    public WeakReference<EditText> editTextRef;
    public String previousText = "";

    public Range<Integer> changeRange;

    public EditAction pendingAction;

    /**
     * Formats the card number for the given card brand and number
     *
     * @param cardBrand The card brand
     * @param number The card number to be formatted
     *
     * @return The formatted card number
     */
    public String formatCardNumber(CardBrand cardBrand, String number) {
        String mask;
        // The mask is cut to the input length, so spaces are only placed inside typed text. With
        // spaces at mask indices 4 and 9, "12345" becomes "1234 5".
        if (number.length() > cardBrand.mask.length()) { // Number is longer than the mask, use the whole mask
            mask = cardBrand.mask;
        } else {
            mask = StringUtils.substring(cardBrand.mask, 0, number.length());
        }

        ArrayList<Integer> positions = new ArrayList<>();

        for (int index = 0; index < mask.length(); index++) {
            if (mask.charAt(index) == ' ') {
                positions.add(index);
            }
        }

        StringBuilder builder = new StringBuilder(StringUtils.stripSpaces(number));

        // Positions ascend and are indices in the formatted string, so inserting in order leaves
        // earlier spaces in place.
        for (int position : positions) {
            builder.insert(position, " ");
        }

        return builder.toString();
    }

    /**
     * Constructor for the CardNumberFormatter.
     *
     * @param listener The CardInputListener to notify on input events
     * @param field The EditText field to format
     */
    public CardNumberFormatter(CardInputListener listener, EditText field) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener must not be null");
        }

        if (field == null) {
            throw new IllegalArgumentException("EditText must not be null");
        }

        // A weak reference does not keep the field alive; afterTextChanged does nothing once it is
        // cleared.
        editTextRef = new WeakReference<>(field);

        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // This is the span of the old text being replaced, [start, start + count).
        changeRange = Range.create(start, start + count);

        // Only a shrinking replacement with new text is fixed here; every other edit is deduced in
        // afterTextChanged.
        if (after > 0 && after < count) {
            pendingAction = EditAction.InsertOrReplace;
        } else {
            pendingAction = null;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Check whether a space character is present at the given index
     */
    public final boolean isSpaceAt(String text, int index) {
        return StringUtils.isCharAt(text, ' ', index);
    }

    @Override
    public void afterTextChanged(Editable s) {
        final EditText field = editTextRef.get();

        if (field == null) {
            return;
        }

        // Text equal to the last formatted value is not processed again.
        if (Objects.equals(previousText, s.toString())) {
            // Already edited
            return;
        }

        final CardBrand cardBrand = CardBrand.fromNumber(StringUtils.stripSpaces(s.toString()));

        if (pendingAction == null) {
            // No action registered, deduce from the content
            final String newValue = s.toString();
            final String oldValue = previousText;

            // Assumes positionsOfSpaceCharacters is non-empty; its last entry serves as the digit
            // limit here and in applyFormatting.
            if (cardBrand.positionsOfSpaceCharacters.get(cardBrand.positionsOfSpaceCharacters.size() - 1)
                    < StringUtils.stripSpaces(newValue).length())
            {
                // New text is out of expected card lengths
                pendingAction = EditAction.Reset;
            } else if (oldValue.length() <= newValue.length()) { // Text was inserted or replaced
                pendingAction = EditAction.InsertOrReplace;
            } else { // Text was deleted
                pendingAction = EditAction.Delete;
            }
        }

        final String oldText = previousText;

        // previousText is updated before the switch, while oldText keeps the pre-edit value for
        // space lookups.
        previousText = formatCardNumber(cardBrand, s.toString());

        switch (pendingAction) {
            case Delete: {
                // Deleted text, reformat and adjust the cursor when it passes a space
                int cursorIndex = changeRange.getUpper() - 1;

                // Skip the spaces at the start of the deleted range
                int lowerBoundPosition = changeRange.getLower();

                while (isSpaceAt(oldText, lowerBoundPosition)) {
                    // Continue until not space
                    lowerBoundPosition++;
                }

                // Deleting one character at index 6 gives range [6,7), so the count is 0.
                int deletedContinuousSpaceCount = Math.max(0, changeRange.getUpper() - lowerBoundPosition - 1);

                // Remove the number of deleted spaces to get the cursor position
                cursorIndex -= deletedContinuousSpaceCount;

                // The number of extra deletions done for spaces
                int deletedCountMaxIterations = -1;

                // The first pass only reformats. Each later pass removes the digit before a
                // deleted space. For "1234 5678" with the space at index 4 backspaced, pass 1
                // removes the '4' and the loop stops because index 3 holds no space.
                while (true) {
                    deletedCountMaxIterations++;

                    if (!(deletedCountMaxIterations > 0)) {
                        applyFormatting(s, field, s.toString(), true);
                    } else {
                        try {
                            // Dispatch a backspace key event while this watcher is detached,
                            // so that the character before a deleted space is removed as well
                            editTextRef.get().removeTextChangedListener(this);

                            // The watcher is detached, so the key event's text change is not
                            // handled again. previousText is then synced to the result.
                            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));

                            previousText = s.toString();

                            editTextRef.get().addTextChangedListener(this);
                        } finally {
                            // In finally, so the field is reformatted even if dispatching the key
                            // fails.
                            applyFormatting(s, field, s.toString(), true);
                        }
                    }

                    // Continue while the previous character of the old text is a space
                    if (!isSpaceAt(oldText, cursorIndex - deletedCountMaxIterations)) {
                        break;
                    }
                }

                // For the example above: 4, stepping back gives 3, minus one extra deletion gives
                // 2, plus one gives 3. That places the cursor after "123" in "1235 678".
                int targetCursorPosition = cursorIndex;

                // Move the cursor back, skipping consecutive spaces
                do {
                    targetCursorPosition--;
                } while (isSpaceAt(oldText, targetCursorPosition));

                targetCursorPosition -= deletedCountMaxIterations;

                targetCursorPosition += 1;

                field.setSelection(Math.min(Math.max(0, targetCursorPosition), field.length()));
                break;
            }

            case InsertOrReplace: {
                // Inserted or replaced text
                applyFormatting(s, field, previousText, true);
                break;
            }

            case Reset: {
                // Restores the pre-edit value without advancing the cursor, rejecting input beyond
                // the brand's limit.
                applyFormatting(s, field, oldText, false);
                break;
            }
        }
    }

    // Format the text field's value using the specified input text
    public final void applyFormatting(Editable s, EditText field, String text, boolean moveCursor) {
        // Read before replacing the text, since replacing the text can move the selection.
        int cursorPosition = field.getSelectionStart() - 1;

        String formattedOutput = formatCardNumber(CardBrand.fromNumber(StringUtils.stripSpaces(text)), text);

        // Detached during the write so the replacement does not re-enter afterTextChanged.
        editTextRef.get().removeTextChangedListener(this);
        s.replace(0, s.length(), formattedOutput);
        previousText = formattedOutput;
        editTextRef.get().addTextChangedListener(this);

        listener.onFieldChanged(0);
        listener.onTextUpdated(formattedOutput);

        int digitCount = StringUtils.stripSpaces(formattedOutput).length();
        List<Integer> spacePositions = CardBrand.fromNumber(StringUtils.stripSpaces(formattedOutput)).positionsOfSpaceCharacters;

        // Completion is checked against the brand detected from the formatted output, not the
        // brand used by the caller.
        if (digitCount == spacePositions.get(spacePositions.size() - 1)) {
            listener.onInputComplete();
        }

        // Typing the fifth digit into "1234": selection 5 gives 4; the space at 4 gives 5; then 6,
        // just after the '5'. Without moveCursor the cursor lands one before the old selection.
        if (moveCursor) {
            // Advance the cursor past space characters
            while (isSpaceAt(formattedOutput, cursorPosition)) {
                cursorPosition++;
            }

            cursorPosition++;
        }

        field.setSelection(Math.min(Math.max(0, cursorPosition), field.length()));
    }
}
