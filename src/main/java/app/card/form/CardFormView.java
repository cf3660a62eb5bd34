package app.card.form;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import app.payment.base.BaseView;
import app.payment.core.card.CardBrand;

/**
 * The card form (number, expiry, security code) as CardFormPresenter drives it. Fields are named by
 * their view ids.
 */
public interface CardFormView extends BaseView {

    void hideKeyboard();

    void setPayButtonEnabled(boolean enabled);

    /** Shows the brand of the number typed: its logo, and the security code's length. */
    void updateCardBrand(CardBrand brand);

    /** Shows a field as valid, or with its error. */
    void updateFieldState(int fieldId, boolean isValid);

    /** Shows the error on the number field. */
    void showFieldError(int stringRes);

    /** Updates the security code's error after the brand changed. */
    void refreshNumberError();

    void setSaveCardEnabled(boolean enabled);

    void setFieldBorder(EditText editText, boolean enabled);

    /** Shows a field as being edited: no error, a border while focused. */
    void highlightField(int fieldId);

    void focusField(int fieldId);

    Context getHostContext();

    void restoreCard(Bundle savedInstanceState);

    void notifyHostReady();

    void initViews(View view);

    void fillFromCard();

    String getFieldText(int id);
}
