package app.payment.ui.input;

import android.text.Editable;
import android.text.TextWatcher;

import app.payment.core.card.CardBrand;

/**
 * TextWatcher for the card number input.
 *
 * This watcher limits the input text to the maximum card number length, and notifies a {@link CardInputListener}
 * when the input is updated or completed.
 *
 */
public class CardNumberWatcher implements TextWatcher {
    public CardInputListener listener;
    /**
     * Defaults to the not-supported brand's limit; the field is public and may be replaced.
     */
    public int maxLength = CardBrand.NOT_SUPPORTED_CREDIT_CARD.getCvcLength();

    /**
     * Constructor for the card number watcher.
     *
     * @param listener the {@link CardInputListener} to notify
     */
    public CardNumberWatcher(CardInputListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener must not be null");
        }

        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        final String text = s.toString();

        if (text.length() >= maxLength) {
            // Text length is at least max length
            if (text.length() > maxLength) {
                // Removes one character only. Editing s re-enters afterTextChanged, so longer
                // pasted text is cut one character per pass, and onInputComplete can fire on each
                // pass.
                s.delete(text.length() - 1, text.length());
            }

            listener.onInputComplete();
        } else {
            // This watcher reports field type 2; CardNumberFormatter reports 0 and
            // ExpiryDateWatcher reports 1.
            listener.onFieldChanged(2);
            listener.onTextUpdated(text);
        }
    }
}
