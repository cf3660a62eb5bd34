package app.token.card.entry;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.payment.base.BaseView;

/**
 * CardEntryFragment implements this view, and CardPresenterImpl drives it through these calls. The
 * fragment calls restoreState, bindViews and proceedToPayment in that order.
 */
public interface CardEntryView extends BaseView
{

    /**
     * Binds raw UI elements required for this fragment.
     */
    void bindViews(View root);

    /**
     * Applies the valid or invalid style to the code input.
     */
    void applyInputValidity(boolean valid);

    /**
     * Restores default input style after validation state.
     */
    void resetInputStyle();

    /**
     * Restores local UI state from arguments or instance state.
     */
    void restoreState(Bundle state);

    /**
     * Sets the pay button enabled state.
     */
    void setPayEnabled(boolean enabled);

    /**
     * Hides active input keyboard.
     */
    void hideKeyboard();

    /**
     * Tells the host activity whether the flow can be cancelled.
     */
    void proceedToPayment();

    /**
     * Returns host activity context.
     */
    Context getHostContext();

    /**
     * Returns current code text from edit text.
     */
    String getEnteredCode();

}
