package app.payment.ui.input;

/**
 * A callback interface for listening to card input events.
 * Implement this interface to receive notifications of input completion, field changes, and text updates.
 *
 */
public interface CardInputListener {

    /**
     * Invoked when the input is considered complete.
     */
    void onInputComplete();

    /**
     * Invoked with the type of the field being edited.
     *
     * @param fieldType the field type
     */
    void onFieldChanged(int fieldType);

    /**
     * Invoked on input field's text changes.
     *
     * @param text the updated field value
     */
    void onTextUpdated(String text);
}
