/*
 * Holds the logic behind the card entry screen: it checks the entered code length with
 * CardLengthValidator, reports validity back through CardEntryView, restyles the code field
 * border, and classifies the card's expiry date. As a CardInputListener it receives updates from
 * the watcher the fragment installs; onTextUpdated resets the style and toggles the pay button,
 * while onInputComplete also shows the error state and hides the keyboard. The fragment fills
 * cardInfo and validationHandler.validLengths in restoreState before these calls, and reads
 * codeValid in its keyboard action listener.
 */
package app.token.card.entry;

import android.graphics.drawable.GradientDrawable;
import android.widget.Button;
import android.widget.EditText;

import app.payment.base.BaseView;
import app.payment.ui.CornerRadiusHelper;
import app.payment.ui.input.CardInputListener;
import app.payment.ui.validation.CardLengthValidator;

import eu.quamera.pia.PiaInterfaceConfiguration;
import eu.quamera.pia.data.model.TokenCardInfo;
import eu.quamera.pia.ui.themes.PiaTheme;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CardPresenterImpl implements CardInputListener, CardPresenter
{
    /**
     * Set by the constructor or attachView and cleared by detachView; setButtonEnabled returns
     * early while it is null.
     */
    public CardEntryView view;
    public CardLengthValidator validationHandler;
    public TokenCardInfo cardInfo;

    public String savedText;
    public boolean codeValid = false;

    public CardPresenterImpl(CardEntryView view)
    {
        this.view = view;
        this.validationHandler = new CardLengthValidator();
    }

    @Override
    public void attachView(BaseView view)
    {
        this.view = (CardEntryView) view;
    }

    @Override
    public void detachView()
    {
        this.view = null;
    }

    @Override
    public void clearResources()
    {
    }

    void applyValidationBackgroundStyle(EditText editText, boolean isValid) {
        // The field's current height is passed to CornerRadiusHelper together with the configured
        // radius.
        int height = editText.getHeight();
        GradientDrawable backDrawable = new GradientDrawable();
        // The fixed radius of 3 is used unless configuration getFieldRoundCorners() is set, in which case
        // CornerRadiusHelper applies that value.
        backDrawable.setCornerRadius(3);
        backDrawable.setColor(PiaTheme.getInstance(view.getHostContext()).getFieldBackgroundColor());
        // The 3px stroke takes the theme's valid or invalid border color, which is what tells the
        // two states apart.
        backDrawable.setStroke(
                3,
                isValid?
                        PiaTheme.getInstance(view.getHostContext()).getValidFieldBorderColor() : PiaTheme.getInstance(view.getHostContext()).getInvalidFieldBorderColor()
        );

        editText.setBackground(PiaInterfaceConfiguration.getInstance().getFieldRoundCorners() != null ? CornerRadiusHelper.applyCornerRadius(backDrawable, height, PiaInterfaceConfiguration.getInstance().getFieldRoundCorners()) : backDrawable);
    }

    /**
     * Returns EXPIRED for a missing card or date and for text that does not parse as MM/yy.
     */
    CardEntryFragment.ExpiryStatus getExpiryStatus() {
        if (cardInfo == null || cardInfo.getExpiryDate() == null) {
            return CardEntryFragment.ExpiryStatus.EXPIRED;
        }

        SimpleDateFormat format = new SimpleDateFormat("MM/yy", Locale.getDefault());

        try {
            // Parsing MM/yy yields the first day of that month at midnight; the day then moves to
            // the month's last day and the hour to 23, so the card counts until 23:00 on its final
            // day.
            Date parsedDate = format.parse(cardInfo.getExpiryDate());

            Calendar expiryCal = Calendar.getInstance();
            expiryCal.setTime(parsedDate);

            expiryCal.set(Calendar.DATE, expiryCal.getActualMaximum(Calendar.DATE));
            expiryCal.set(Calendar.HOUR_OF_DAY, expiryCal.getActualMaximum(Calendar.HOUR_OF_DAY));
            Calendar now = Calendar.getInstance();

            // Remaining time in fractional days, milliseconds divided by 86,400,000; e.g. 61.5
            // gives VALID, exactly 60 or 10.2 gives EXPIRES_SOON, and 0 or any negative value
            // gives EXPIRED.
            double remaining =
                    (double) (expiryCal.getTimeInMillis() - now.getTimeInMillis())
                            / (24 * 60 * 60 * 1000.0);

            if (remaining <= 0) {
                return CardEntryFragment.ExpiryStatus.EXPIRED;
            }

            if (remaining <= 60) {
                return CardEntryFragment.ExpiryStatus.EXPIRES_SOON;
            }

            return CardEntryFragment.ExpiryStatus.VALID;
        } catch (ParseException e) {
            e.printStackTrace();
            return CardEntryFragment.ExpiryStatus.EXPIRED;
        }
    }

    @Override
    public void onFieldChanged(int fieldIndex)
    {
    }

    @Override
    public void onTextUpdated(String code)
    {
        // Runs on each text change from the watcher; the style reset clears any error while
        // typing, and the pay button follows the length check.
        codeValid = validationHandler.isValidLength(code);
        view.resetInputStyle();
        view.setPayEnabled(codeValid);
    }

    @Override
    public void onInputComplete()
    {
        // Revalidates the field's full text rather than the last update, hides the keyboard only
        // on success, then shows the result.
        codeValid = validationHandler.isValidLength(view.getEnteredCode());

        if (codeValid) {
            view.hideKeyboard();
        }

        view.applyInputValidity(codeValid);
        view.setPayEnabled(codeValid);
    }

    public void setButtonEnabled(Button button, boolean enabled)
    {
        // After detachView the button is left unchanged.
        if (view == null)
        {
            return;
        }

        if (button != null)
        {
            // Fade the button while it is disabled.
            button.setAlpha(enabled ? 1f : 0.5f);
            button.setEnabled(enabled);
        }
    }

}
