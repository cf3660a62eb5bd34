package app.card.form;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import app.payment.base.BaseFragment;
import app.payment.base.BasePresenter;
import app.payment.core.card.CardBrand;
import app.payment.card.CardProcessView;
import app.payment.ui.CornerRadiusHelper;
import app.payment.ui.PaymentMethod;
import app.payment.ui.input.CardInputListener;
import app.payment.ui.input.CardNumberFormatter;
import app.payment.ui.input.CardNumberWatcher;
import app.payment.ui.input.ExpiryDateWatcher;

import eu.quamera.pia.PiaInterfaceConfiguration;
import eu.quamera.pia.PiaSDK;
import eu.quamera.pia.R;
import eu.quamera.pia.card.CardScheme;
import eu.quamera.pia.cardio.CreditCard;
import eu.quamera.pia.ui.custom.PiaButton;
import eu.quamera.pia.ui.custom.PiaTextView;
import eu.quamera.pia.ui.themes.PiaTheme;
import eu.quamera.pia.utils.StringUtils;
import eu.quamera.pia.utils.validator.PayButtonTextLabelOption;

import java.util.Locale;

public class CardFormFragment extends BaseFragment implements CardFormView {

    public EditText cardNumberField;
    public EditText cvcField;
    public EditText expiryField;
    public CreditCard detectedCard;
    public PiaButton payButton;
    public LinearLayout saveCardLayout;
    public SwitchCompat saveCardSwitch;
    public RelativeLayout containerLayout;
    public PiaTextView headerText;

    public PiaTextView expiryLabel;
    public PiaTextView cvcLabel;
    public PiaTextView numberLabel;

    public TextView summaryText;
    public CardProcessView host;
    public CardNumberWatcher cardNumberWatcher;
    public FormPresenter presenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // host stays null when the activity is not a CardProcessView, and notifyHostReady checks
        // for that.
        if (getActivity() instanceof CardProcessView) {
            host = (CardProcessView) getActivity();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CardFormPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: restoreCard must set detectedCard before fillFromCard reads it, and
        // initViews must look up the fields before fillFromCard writes into them.
        View view = inflater.inflate(R.layout.f, container, false);
        CardFormPresenter formPresenter = (CardFormPresenter) presenter;
        formPresenter.view.restoreCard(savedInstanceState);
        formPresenter.view.initViews(view);
        formPresenter.view.fillFromCard();
        formPresenter.view.notifyHostReady();
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Uses the same key that restoreCard reads back.
        outState.putParcelable("BUNDLE_DETECTED_CREDIT_CARD", detectedCard);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void hideKeyboard() {
        Activity activity = getActivity();
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void setPayButtonEnabled(boolean enabled) {
        ((CardFormPresenter) presenter).updatePayButton(payButton, enabled);
    }

    @Override
    public void onResume() {
        super.onResume();
        // In SAVE_CARD mode the save-card row is hidden and no switch listener is set, so the tint
        // is not refreshed.
        if (PiaSDK.getInstance().getPaymentMethod() != PaymentMethod.SAVE_CARD) {
            updateSwitchTint(saveCardSwitch.isChecked());
        }
        headerText.setTextColor(PiaTheme.getInstance(getActivity()).getLabelTextColor());
        expiryLabel.setTextColor(PiaTheme.getInstance(getActivity()).getLabelTextColor());
        cvcLabel.setTextColor(PiaTheme.getInstance(getActivity()).getLabelTextColor());
        numberLabel.setTextColor(PiaTheme.getInstance(getActivity()).getLabelTextColor());
        containerLayout.setBackgroundColor(PiaTheme.getInstance(getActivity()).getBackgroundColor());
        styleField(cardNumberField);
        styleField(expiryField);
        styleField(cvcField);
        payButton.setTextColor(PiaTheme.getInstance(getActivity()).getButtonTextColor());
        Drawable background = payButton.getBackground();
        // SRC_IN replaces the drawable's colours with the theme colour while keeping its shape and
        // transparency.
        background.setColorFilter(PiaTheme.getInstance(getActivity()).getButtonBackgroundColor(), PorterDuff.Mode.SRC_IN);
        payButton.setBackground(background);
    }

    @Override
    public void updateCardBrand(CardBrand brand) {
        if (brand != CardBrand.NOT_SUPPORTED_CREDIT_CARD) {
            setCardBrandIcon(null);
            setCardBrandIcon(ContextCompat.getDrawable(getActivity(), brand.logoResId));
        } else {
            setCardBrandIcon(null);
        }
        // This watcher is attached to the CVC field, not the number field, so the brand's maximum
        // length caps how many CVC digits can be typed.
        cardNumberWatcher.maxLength = brand.getCvcLength();
        // The R.string.o hint is used only when the brand's length is not 3 and a card number has
        // been entered; otherwise the R.string.n hint is used.
        if (brand.getCvcLength() != 3 && !cardNumberField.getText().toString().isEmpty()) {
            cvcField.setHint(getString(R.string.o));
        } else {
            cvcField.setHint(getString(R.string.n));
        }
        summaryText.setText(String.format(getString(R.string.B), CardBrand.getDisplayName(brand)));
    }

    @Override
    public void updateFieldState(int fieldId, boolean isValid) {
        EditText field = getFieldById(fieldId);
        // The background is always rebuilt below with the current height, after the error text is
        // chosen, in every branch.
        field.setBackground(null); // Clear potential stroke

        if (isValid) {
            field.setError(null);
        } else {
            if (fieldId == R.id.m) {
                // CVC length error for the current card brand
                field.setError(buildNumberError());
            } else if (fieldId == R.id.q) {
                // Expiry error
                field.setError(getString(R.string.F));
            } else if (fieldId == R.id.i) {
                CardBrand brand = CardBrand.fromNumber(StringUtils.stripSpaces(field.getText().toString()));
                boolean isExcluded = CardScheme.Companion.isExcluded(brand);
                // Three outcomes for an invalid number: a brand that CardScheme excludes gets
                // R.string.G, and a brand the presenter cannot save in SAVE_CARD mode gets
                // R.string.H. Both also update the brand icon. Every other case gets R.string.C.
                if (isExcluded) {
                    showFieldError(R.string.G);
                    updateCardBrand(brand);
                } else if (PiaSDK.getInstance().getPaymentMethod() != PaymentMethod.SAVE_CARD
                        || ((CardFormPresenter) presenter).canSaveCard(brand)) {
                    field.setError(getString(R.string.C));
                } else {
                    showFieldError(R.string.H);
                    updateCardBrand(brand);
                }
            }
        }
        // This replaces the background that showFieldError already set in the branches above.
        field.setBackground(((CardFormPresenter) presenter).buildFieldBackground(isValid, field.getHeight()));
    }

    @Override
    public void showFieldError(int stringRes) {
        EditText field = getFieldById(R.id.i);
        field.setError(getString(stringRes));
        field.setBackground(((CardFormPresenter) presenter).buildFieldBackground(false, field.getHeight()));
    }

    @Override
    public void refreshNumberError() {
        // Refresh the CVC error text for the current card brand
        if (cvcField != null && cvcField.getError() != null) {
            String numberError = buildNumberError();
            cvcField.setError(numberError);
            cvcField.setBackground(((CardFormPresenter) presenter).buildFieldBackground(false, cvcField.getHeight()));
        }
    }

    @Override
    public void setSaveCardEnabled(boolean enabled) {
    saveCardSwitch.setClickable(enabled);
    if (enabled) {
        updateSwitchTint(saveCardSwitch.isChecked());
    } else {
        // Disabling also unchecks the switch, so no save request stays selected while it cannot be
        // changed. Track and thumb get the same colour as an unchecked track.
        saveCardSwitch.setChecked(false);
        saveCardSwitch.getTrackDrawable().setColorFilter(PiaTheme.getInstance(getActivity()).getSwitchOffTrackColor(), PorterDuff.Mode.MULTIPLY);
        saveCardSwitch.getThumbDrawable().setColorFilter(PiaTheme.getInstance(getActivity()).getSwitchOffTrackColor(), PorterDuff.Mode.MULTIPLY);
    }
}

    @Override
    public void setFieldBorder(EditText editText, boolean enabled) {
        if (editText != null) {
            // The cast requires the current background to be a GradientDrawable. With enabled
            // false, the drawable is set back unchanged.
            GradientDrawable drawable = (GradientDrawable) editText.getBackground();
            if (enabled) {
                drawable.setStroke(3, PiaTheme.getInstance(getActivity()).getFieldBorderColor());
            }
            editText.setBackground(drawable);
        }
    }

    @Override
    public void highlightField(int fieldId) {
        EditText field = getFieldById(fieldId);
        field.setError(null);
        field.setBackground(null); // Clear potential stroke
        boolean hasFocus = field.hasFocus();
        CardFormPresenter formPresenter = (CardFormPresenter) presenter;
        // Rebuild the background with the configured corner radius; stroke only while focused
        GradientDrawable drawable = new GradientDrawable();
        // The corner radius is 3 when no radius is configured; a configured Integer is used as a
        // float.
        drawable.setCornerRadius(PiaInterfaceConfiguration.getInstance().getFieldRoundCorners() == null ? 3.0F
                : PiaInterfaceConfiguration.getInstance().getFieldRoundCorners().intValue());
        drawable.setColor(PiaTheme.getInstance(formPresenter.view.getHostContext()).getFieldBackgroundColor());
        if (hasFocus) {
            drawable.setStroke(3, PiaTheme.getInstance(formPresenter.view.getHostContext()).getFieldBorderColor());
        }
        field.setBackground(drawable);
    }

    @Override
    public void focusField(int fieldId) {
        getFieldById(fieldId).requestFocus();
    }

    @Override
    public Context getHostContext() {
        return getActivity();
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void restoreCard(Bundle savedInstanceState) {
        // Saved state takes priority over fragment arguments, so a recreated fragment keeps the
        // card it had saved rather than the one it was launched with.
        Bundle args = savedInstanceState != null ? savedInstanceState : getArguments();
        if (args != null) {
            detectedCard = args.getParcelable("BUNDLE_DETECTED_CREDIT_CARD");
        }
    }

    @Override
    public void notifyHostReady() {
        if (host != null) {
            host.setCancelable(true);
        }
    }

    @Override
    public void initViews(View view) {
        // ADJUST_PAN pans the window to keep the focused field visible instead of resizing the
        // layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        summaryText = view.findViewById(R.id.summary);
        // The summary starts with no brand, before any number is typed.
        summaryText.setText(String.format(getString(R.string.B), CardBrand.getDisplayName(null)));
        saveCardLayout = view.findViewById(R.id.z);
        headerText = view.findViewById(R.id.A);
        expiryLabel = view.findViewById(R.id.j);
        cvcLabel = view.findViewById(R.id.r);
        numberLabel = view.findViewById(R.id.o);
        saveCardSwitch = view.findViewById(R.id.y);
        containerLayout = view.findViewById(R.id.h);
        cardNumberField = view.findViewById(R.id.i);
        cardNumberField.setCustomSelectionActionModeCallback(new CardNumberActionModeCallback(this));
        cardNumberField.setTextIsSelectable(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // setAutofillHints exists only from API 26 (O).
            cardNumberField.setAutofillHints("creditCardNumber");
        }
        cardNumberField.addTextChangedListener(new CardNumberFormatter((CardInputListener) presenter, cardNumberField));
        cardNumberField.setOnFocusChangeListener((View.OnFocusChangeListener) presenter);
        payButton = view.findViewById(R.id.b);
        ((CardFormPresenter) presenter).updatePayButton(payButton, false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Margins are left, top, right, bottom. Any configured value that is null becomes 0, and
        // top is always 0.
        params.setMargins(PiaInterfaceConfiguration.getInstance().getPayButtonMarginLeft() != null ? PiaInterfaceConfiguration.getInstance().getPayButtonMarginLeft() : 0,
                0, PiaInterfaceConfiguration.getInstance().getPayButtonMarginRight() != null ? PiaInterfaceConfiguration.getInstance().getPayButtonMarginRight() : 0, PiaInterfaceConfiguration.getInstance().getPayButtonMarginBottom() != null ? PiaInterfaceConfiguration.getInstance().getPayButtonMarginBottom() : 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        payButton.setLayoutParams(params);
        expiryField = view.findViewById(R.id.q);
        expiryField.addTextChangedListener(new ExpiryDateWatcher((CardInputListener) presenter));
        expiryField.setOnFocusChangeListener((View.OnFocusChangeListener) presenter);
        cvcField = view.findViewById(R.id.m);
        cardNumberWatcher = new CardNumberWatcher((CardInputListener) presenter);
        cvcField.addTextChangedListener(cardNumberWatcher);
        cvcField.setOnFocusChangeListener((View.OnFocusChangeListener) presenter);

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishScreen runs before the button is disabled, and the isEnabled check makes a
                // second tap a no-op.
                if (payButton.isEnabled()) {
                    host.finishScreen();
                    payButton.setEnabled(false);
                }
            }
        });

        // Without CVC, both the CVC label and the CVC field are removed from the layout.
        if(!CornerRadiusHelper.defaultEnabled) {
            view.findViewById(R.id.r).setVisibility(View.GONE);
            view.findViewById(R.id.m).setVisibility(View.GONE);
        }

        if (PiaSDK.getInstance().getPaymentMethod() == PaymentMethod.SAVE_CARD) {
            saveCardLayout.setVisibility(View.GONE);
            payButton.setText(getString(R.string.v));
        } else {
            if (PiaInterfaceConfiguration.getInstance().isSaveCardHidden()) {
                saveCardLayout.setVisibility(View.GONE);
            } else {
                saveCardLayout.setVisibility(View.VISIBLE);
            }
            // The label is formatted with the two order-info values from the host, in that order.
            int paySummaryStringRes = (PiaInterfaceConfiguration.getInstance().getPayButtonTextLabelOption() == PayButtonTextLabelOption.PAY) ? R.string.s : R.string.u;
            payButton.setText(String.format(getString(paySummaryStringRes),
                    host.getOrderInfo().getAmount(), host.getOrderInfo().getCurrency()));
            saveCardSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    updateSwitchTint(isChecked);
                }
            });
            // The listener is set first, so this initial value also tints the switch.
            saveCardSwitch.setChecked(PiaInterfaceConfiguration.getInstance().isSaveCardDefault());
        }

        if (PiaInterfaceConfiguration.getInstance().getHeaderText() != null) {
            headerText.setText(PiaInterfaceConfiguration.getInstance().getHeaderText());
        }
        setFieldBorder(cardNumberField, true);
    }

    @Override
    public void fillFromCard() {
        if (detectedCard != null) {
            if (!detectedCard.getFormattedCardNumber().isEmpty()) {
                // The formatted number is split at offset 3. The first part is set and the rest
                // appended, so the text watcher sees two separate edits.
                String start = StringUtils.substring(detectedCard.getFormattedCardNumber(), 0, 3);
                String rest = StringUtils.substring(detectedCard.getFormattedCardNumber(), 3, detectedCard.getFormattedCardNumber().length());
                cardNumberField.setText(start);
                cardNumberField.append(rest);
            } else {
                cardNumberField.setText("");
            }
            // Expiry is filled only when month and year are both non-zero and each prints as
            // exactly two digits. For example, month 12 and year 25 give "12/25", while month 7
            // prints as "7" and falls back to the hint.
            if (detectedCard.expiryMonth != 0 && detectedCard.expiryYear != 0 && String.valueOf(detectedCard.expiryMonth).matches("^[0-9]{2}$") && String.valueOf(detectedCard.expiryYear).matches("^[0-9]{2}$")) {
                expiryField.setText(String.format("%s/%s", detectedCard.expiryMonth, detectedCard.expiryYear));
            } else {
                expiryField.setHint(getString(R.string.p));
            }
            // A prefilled CVC is never kept.
            cvcField.setText("");
        }
    }

    @Override
    public String getFieldText(int id) {
        return getFieldById(id).getText().toString();
    }

    /**
     * The thumb always gets one colour. The track colour depends on the checked state, and
     * unchecked matches the disabled look.
     */
    public final void updateSwitchTint(boolean isChecked) {
        saveCardSwitch.getThumbDrawable().setColorFilter(PiaTheme.getInstance(getActivity()).getSwitchThumbColor(),PorterDuff.Mode.MULTIPLY);
        if (isChecked) {
            saveCardSwitch.getTrackDrawable().setColorFilter(PiaTheme.getInstance(getActivity()).getSwitchOnTrackColor(),PorterDuff.Mode.MULTIPLY);
        } else {
            saveCardSwitch.getTrackDrawable().setColorFilter(PiaTheme.getInstance(getActivity()).getSwitchOffTrackColor(),PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * Returns null for any other id; callers use the result without checking.
     */
    public final EditText getFieldById(int id) {
        if(id == R.id.m) {
            return cvcField;
        } else if(id == R.id.q) {
            return expiryField;
        } else if(id == R.id.i) {
            return cardNumberField;
        }
        return null;
    }

    public final String buildNumberError() {

        CardBrand brand = CardBrand.fromNumber(
                StringUtils.stripSpaces(cardNumberField.getText().toString())
        );
        if (brand != CardBrand.NOT_SUPPORTED_CREDIT_CARD) {
            // Locale.ENGLISH keeps the length formatted the same regardless of the device locale.
            return String.format(
                    Locale.ENGLISH,
                    getString(R.string.D),
                    brand.getCvcLength()
            );
        }
        return getString(R.string.E);
    }

    public final void styleField(EditText field) {
        field.setTextColor(PiaTheme.getInstance(getActivity()).getFieldTextColor());
        GradientDrawable background = (GradientDrawable) field.getBackground();
        // A missing background gets a new drawable; an existing one must be a GradientDrawable or
        // the cast fails.
        if (background == null) {
            background = new GradientDrawable();
        }
        background.setCornerRadius((float) 3);
        background.setColor(PiaTheme.getInstance(getActivity()).getFieldBackgroundColor());
        background.setStroke(3, PiaTheme.getInstance(getActivity()).getFieldBorderColor());
        if (PiaInterfaceConfiguration.getInstance().getFieldRoundCorners() != null) {
            // measure(0, 0) measures with UNSPECIFIED specs, so a height is available even before
            // the first layout pass.
            field.measure(0, 0);
            background = CornerRadiusHelper.applyCornerRadius(background, field.getMeasuredHeight(), PiaInterfaceConfiguration.getInstance().getFieldRoundCorners());
        }
        field.setBackground(background);
        field.setHintTextColor(PiaTheme.getInstance(getActivity()).getFieldHintColor());
    }

    public final void setCardBrandIcon(Drawable icon) {
        cardNumberField.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
    }

}
