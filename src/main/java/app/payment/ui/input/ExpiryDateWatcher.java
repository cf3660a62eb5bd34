package app.payment.ui.input;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher for the card expiry date field.
 *
 * This watcher keeps the input text in the format MM/YY, and notifies a {@link CardInputListener}
 * when the input is updated or completed.
 *
 */
public class ExpiryDateWatcher implements TextWatcher {
    public CardInputListener listener;

    /**
     * Constructor for the expiry date watcher.
     *
     * @param listener the {@link CardInputListener} to notify
     */
    public ExpiryDateWatcher(CardInputListener listener) {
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

        String dateContent = s.toString();

        // Five characters is taken as full "MM/YY" input; the content itself is not checked, and
        // longer text is not trimmed.
        if (dateContent.length() == 5) {
            listener.onInputComplete();
        } else {
            if (dateContent.length() > 0) {
                char lastChar = dateContent.charAt(dateContent.length() - 1);
                switch (dateContent.length()) {
                    case 1:
                        // Remove a leading '/'
                        if ('/' == lastChar) {
                            // Edits to s re-enter afterTextChanged. The listener calls below read
                            // s again, so they report the corrected text, as the nested pass does.
                            s.delete(0, 1);
                        }
                        break;
                    case 2:
                        // A single month digit followed by '/' gets a leading zero
                        if (lastChar == '/') {
                            // "5/" becomes "05/".
                            s.insert(0, "0");
                        }
                        break;
                    case 3:
                        // Remove a '/' typed as third character
                        if ('/' == lastChar) {
                            s.delete(dateContent.length() - 1, dateContent.length());
                        } else {
                            // Insert the missing '/' before the last character
                            if (dateContent.indexOf('/') == -1) {
                                // "123" becomes "12/3".
                                s.insert(dateContent.length() - 1, String.valueOf('/'));
                            }
                        }
                    // Case 3 falls through to default, which only breaks.
                    default:
                        break;
                }
            }

            listener.onFieldChanged(1);
            listener.onTextUpdated(s.toString());
        }
    }
}
