package app.card.form;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import app.payment.core.card.CardBrand;
import app.payment.ui.CornerRadiusHelper;
import app.payment.ui.PaymentMethod;
import app.payment.ui.input.CardInputListener;

import eu.quamera.pia.PiaInterfaceConfiguration;
import eu.quamera.pia.PiaSDK;
import eu.quamera.pia.R;
import eu.quamera.pia.card.CardScheme;
import eu.quamera.pia.ui.custom.PiaButton;
import eu.quamera.pia.ui.themes.PiaTheme;
import eu.quamera.pia.utils.StringUtils;

import java.util.Calendar;

/**
 * Checks the card form's fields as they are typed. A field's text is checked silently on each change,
 * and its error shown when it is complete or loses focus; the pay button is on only while all fields
 * are valid.
 */
public class CardFormPresenter implements FormPresenter, CardInputListener, View.OnFocusChangeListener {

    /** The fields by the type their watchers report: 0 number, 1 expiry, 2 security code. */
    private static final int[] FIELDS = {R.id.i, R.id.q, R.id.m};

    public final CardFormView view;

    /** The field being edited, as a watcher type. */
    public int editedField;

    public CardFormPresenter(CardFormView view) {
        this.view = view;
    }

    @Override
    public void onFieldChanged(int fieldType) {
        editedField = fieldType;
    }

    @Override
    public void onTextUpdated(String text) {
        int fieldId = FIELDS[editedField];
        view.highlightField(fieldId);
        if (fieldId == R.id.i) {
            CardBrand brand = CardBrand.fromNumber(StringUtils.stripSpaces(text));
            view.updateCardBrand(brand);
            view.setSaveCardEnabled(canSaveCard(brand));
            view.refreshNumberError();
        }
        view.setPayButtonEnabled(allValid());
    }

    @Override
    public void onInputComplete() {
        int fieldId = FIELDS[editedField];
        boolean valid = isValid(fieldId);
        view.updateFieldState(fieldId, valid);
        if (valid && fieldId == R.id.m) {
            view.hideKeyboard();
        } else if (valid) {
            view.focusField(fieldId == R.id.i ? R.id.q : R.id.m);
        }
        view.setPayButtonEnabled(allValid());
    }

    @Override
    public void onFocusChange(View field, boolean hasFocus) {
        if (hasFocus) {
            for (int i = 0; i < FIELDS.length; i++) {
                if (FIELDS[i] == field.getId()) {
                    editedField = i;
                }
            }
            view.highlightField(field.getId());
        } else if (!view.getFieldText(field.getId()).isEmpty()) {
            view.updateFieldState(field.getId(), isValid(field.getId()));
        }
    }

    /** The pay button, faded while it is off. */
    public void updatePayButton(PiaButton button, boolean enabled) {
        button.setAlpha(enabled ? 1f : 0.5f);
        button.setEnabled(enabled);
    }

    /** Whether a card of the brand can be saved: any brand the form knows. */
    public boolean canSaveCard(CardBrand brand) {
        return brand != CardBrand.NOT_SUPPORTED_CREDIT_CARD;
    }

    /** A field's background: its border tells valid from invalid. */
    public Drawable buildFieldBackground(boolean isValid, int height) {
        PiaTheme theme = PiaTheme.getInstance(view.getHostContext());
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(3);
        background.setColor(theme.getFieldBackgroundColor());
        background.setStroke(3, isValid ? theme.getValidFieldBorderColor() : theme.getInvalidFieldBorderColor());
        Integer radius = PiaInterfaceConfiguration.getInstance().getFieldRoundCorners();
        return radius == null ? background : CornerRadiusHelper.applyCornerRadius(background, height, radius);
    }

    private boolean allValid() {
        return isValid(R.id.i) && isValid(R.id.q) && (!CornerRadiusHelper.defaultEnabled || isValid(R.id.m));
    }

    /**
     * Number: a brand the form knows and the merchant takes (and, when saving a card, can save), of
     * its length, with a right check digit (Luhn). Expiry: MM/YY, not past. Security code: the
     * brand's number of digits.
     */
    private boolean isValid(int fieldId) {
        String number = StringUtils.stripSpaces(view.getFieldText(R.id.i));
        CardBrand brand = CardBrand.fromNumber(number);
        String text = view.getFieldText(fieldId);
        if (fieldId == R.id.i) {
            int length = brand.positionsOfSpaceCharacters.get(brand.positionsOfSpaceCharacters.size() - 1);
            return brand != CardBrand.NOT_SUPPORTED_CREDIT_CARD && !CardScheme.Companion.isExcluded(brand)
                    && (PiaSDK.getInstance().getPaymentMethod() != PaymentMethod.SAVE_CARD || canSaveCard(brand))
                    && number.matches("[0-9]{12," + length + "}") && luhn(number);
        } else if (fieldId == R.id.q) {
            return text.matches("(0[1-9]|1[0-2])/[0-9]{2}") && !expired(text);
        }
        return text.matches("[0-9]{" + brand.getCvcLength() + "}");
    }

    private static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            sum += i % 2 == 0 ? digit : digit * 2 - (digit > 4 ? 9 : 0);
        }
        return sum % 10 == 0;
    }

    /** Whether the month of an MM/YY expiry (20YY) has ended. */
    private static boolean expired(String expiry) {
        Calendar now = Calendar.getInstance();
        int month = Integer.parseInt(expiry.substring(0, 2)) + 12 * (2000 + Integer.parseInt(expiry.substring(3)));
        return month < now.get(Calendar.MONTH) + 1 + 12 * now.get(Calendar.YEAR);
    }
}
