/*
 * Displays a stored tokenized card, judges its expiry through the presenter, and gates the pay
 * button behind an optional security code and an optional device credential check. onAttach takes
 * the host as CardProcessView, onCreate builds the presenter, and onCreateView runs restoreState,
 * bindViews and proceedToPayment in that order, so cardInfo is loaded before any view reads it.
 * When a code is required, typing flows through a CardNumberWatcher into the presenter, which
 * calls back resetInputStyle, applyInputValidity and setPayEnabled. The credential prompt and the
 * lock setup screen are separate activities; awaitingCredential, deviceCredentialOk and
 * keyguardPending carry their outcome into onResume, which then enables the button or finishes the
 * host.
 */
package app.token.card.entry;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.payment.base.BaseFragment;
import app.payment.base.BasePresenter;
import app.payment.card.CardProcessView;
import app.payment.core.card.CardBrand;
import app.payment.ui.input.CardInputListener;
import app.payment.ui.input.CardNumberWatcher;

import eu.quamera.pia.PiaInterfaceConfiguration;
import eu.quamera.pia.R;
import eu.quamera.pia.data.model.TokenCardInfo;
import eu.quamera.pia.ui.custom.PiaButton;
import eu.quamera.pia.ui.custom.PiaTextView;
import eu.quamera.pia.ui.themes.PiaTheme;
import eu.quamera.pia.utils.validator.PayButtonTextLabelOption;

/**
 * Shows a stored card with its expiry state and an optional code field. The pay button leads to a
 * device credential check, or straight to paymentHost.finishScreen(), depending on cardInfo.isDeviceCredentialRequired()
 * and cardInfo.isCVCMandatory().
 */
public class CardEntryFragment extends BaseFragment implements CardEntryView {
    /**
     * Created in onCreate as a CardPresenterImpl; many methods here cast it to that type, so
     * another implementation would fail with ClassCastException.
     */
    public CardPresenter presenter;

    /**
     * View references filled by bindViews; they stay null until onCreateView has run, and onResume
     * and the listeners use them without null checks.
     */
    public PiaTextView titleText;
    public EditText codeInput;
    public LinearLayout formLayout;
    public LinearLayout headerLayout;
    public PiaButton payButton;
    public PiaTextView statusText;
    public PiaTextView expiryDetailText;
    public PiaTextView cardNameText;

    /**
     * Loaded in restoreState from saved state or arguments under the key
     * BUNDLE_TOKENIZED_CARD_INFO and shared with the presenter; bindViews and onResume dereference
     * it directly because restoreState throws when it is missing.
     */
    public TokenCardInfo cardInfo;
    /**
     * Set in onAttach only when the hosting activity implements CardProcessView; proceedToPayment
     * checks it for null, while bindViews reads the order amount and currency from it directly.
     */
    public CardProcessView paymentHost;

    // Tracks if user has successfully passed the device credential verification step
    public boolean deviceCredentialOk = false;
    // Set while the device credential screen is shown
    public boolean awaitingCredential = false;
    // Set after the user was sent to create a device lock
    public boolean keyguardPending = false;

    /**
     * Result of CardPresenterImpl.getExpiryStatus; bindViews switches on it to pick the status
     * text, the alert icon and whether paying is possible.
     */
    public enum ExpiryStatus {
        EXPIRED,
        EXPIRES_SOON,
        VALID
    }

    /**
     * Sets keyguardPending on the given fragment and returns the value passed in;
     * PasswordSetupListener calls it before opening the lock setup screen.
     */
    public static boolean setKeyguardPending(CardEntryFragment fragment, boolean pending) {
        fragment.keyguardPending = pending;
        return pending;
    }

    @Override
    public Context getHostContext() {
        // Returns the activity, which is null before attach; the presenter uses it to look up
        // theme colors.
        return getActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof CardProcessView) {
            paymentHost = (CardProcessView) getActivity();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.presenter = new CardPresenterImpl(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.g, container, false);

        CardPresenterImpl currentPresenter = (CardPresenterImpl) presenter;

        // The presenter's view is this fragment, so these calls come straight back here;
        // restoreState must run first because bindViews and proceedToPayment both read cardInfo.
        currentPresenter.view.restoreState(savedInstanceState);
        currentPresenter.view.bindViews(rootView);
        currentPresenter.view.proceedToPayment();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Theme colors are reapplied on every resume, after bindViews has created the views.
        headerLayout.setBackgroundColor(PiaTheme.getInstance(getActivity()).getBackgroundColor());
        formLayout.setBackgroundColor(PiaTheme.getInstance(getActivity()).getBackgroundColor());

        // Card name, expiry and status text are always white, whatever the theme.
        cardNameText.setTextColor(Color.WHITE);
        expiryDetailText.setTextColor(Color.WHITE);
        statusText.setTextColor(Color.WHITE);

        titleText.setTextColor(PiaTheme.getInstance(getActivity()).getLabelTextColor());

        // The cast requires the code field background to be a GradientDrawable; any other drawable
        // throws ClassCastException here.
        GradientDrawable inputBackDrawable = (GradientDrawable) codeInput.getBackground();
        inputBackDrawable.setColor(PiaTheme.getInstance(getActivity()).getFieldBackgroundColor());
        codeInput.setTextColor(PiaTheme.getInstance(getActivity()).getFieldTextColor());
        codeInput.setHintTextColor(PiaTheme.getInstance(getActivity()).getFieldHintColor());
        codeInput.setBackground(inputBackDrawable);

        payButton.setTextColor(PiaTheme.getInstance(getActivity()).getButtonTextColor());
        // SRC_IN keeps the drawable's shape and replaces its color with the theme's button color.
        Drawable backDrawable = payButton.getBackground();
        backDrawable.setColorFilter(PiaTheme.getInstance(getContext()).getButtonBackgroundColor(), PorterDuff.Mode.SRC_IN);
        payButton.setBackground(backDrawable);

        // Runs on the resume after the credential screen closes, once onActivityResult with
        // request code 201 has stored the outcome in deviceCredentialOk; clearing
        // awaitingCredential first makes later resumes skip this branch.
        if (cardInfo.isDeviceCredentialRequired() && awaitingCredential) {
            awaitingCredential = false;

            // Success enables the button and finishes the host; failure keeps the button disabled
            // and shows an alert whose callbacks do nothing.
            if (deviceCredentialOk) {
                ((CardPresenterImpl) presenter).setButtonEnabled(payButton, true);
                paymentHost.finishScreen();
            } else {
                ((CardPresenterImpl) presenter).setButtonEnabled(payButton, false);
                showAlertDialog(
                        getString(R.string.A),
                        getString(R.string.m),
                        getString(R.string.b),
                        null,
                        new NoOpAuthListener(CardEntryFragment.this)
                );
            }
            // Returning here skips the keyguard check for this resume.
            return;
        }

        // Set by PasswordSetupListener before the lock setup screen opens; on return the pay
        // button is enabled only if a secure lock now exists, and otherwise stays disabled as the
        // listener left it.
        if (keyguardPending) {
            keyguardPending = false;

            KeyguardManager km = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);
            if (km != null && km.isKeyguardSecure()) {
                ((CardPresenterImpl) presenter).setButtonEnabled(payButton, true);
            }
        }
    }

    /**
     * The credential prompt is shown only when cardInfo.isDeviceCredentialRequired() is true and cardInfo.isCVCMandatory() is false;
     * otherwise the host finishes at once. Without a secure lock, an alert offers to create one.
     */
    public final void requestDeviceCredential() {
        if (cardInfo.isDeviceCredentialRequired() && !cardInfo.isCVCMandatory()) {
            KeyguardManager keyguardManager =
                    (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);

            if (keyguardManager != null && keyguardManager.isKeyguardSecure()) {
                // Null title and description leave the system prompt's default text; request code
                // 201 is matched in onActivityResult, and awaitingCredential tells onResume to act
                // on the result.
                Intent authIntent = keyguardManager.createConfirmDeviceCredentialIntent(null, null);
                this.awaitingCredential = true;
                startActivityForResult(authIntent, 201);
            } else {
                // The alert offers two actions handled by PasswordSetupListener: dismissing
                // disables the pay button, the other opens the lock setup screen.
                showAlertDialog(
                        getString(R.string.t),
                        getString(R.string.q),
                        getString(R.string.c),
                        getString(R.string.b),
                        new PasswordSetupListener(CardEntryFragment.this)
                );
            }
        } else {
            paymentHost.finishScreen();
        }
    }

    @Override
    public void bindViews(View view) {
        // Pan mode keeps the focused code field visible above the keyboard by shifting the window
        // rather than resizing it.
        getActivity()
                .getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        this.titleText = (PiaTextView) view.findViewById(R.id.n);
        this.formLayout = (LinearLayout) view.findViewById(R.id.C);
        this.codeInput = (EditText) view.findViewById(R.id.F);
        this.headerLayout = (LinearLayout) view.findViewById(R.id.f);

        // The button starts disabled; the expiry and code branches below decide whether it becomes
        // enabled.
        this.payButton = (PiaButton) view.findViewById(R.id.w);
        ((CardPresenterImpl) presenter).setButtonEnabled(payButton, false);

        // Margins come from the interface configuration in pixels, each null side defaulting to 0
        // and the top fixed at 0; for example left 16, right null and bottom 8 give margins 16, 0,
        // 0, 8.
        ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((LinearLayout.LayoutParams) lp).setMargins(
                PiaInterfaceConfiguration.getInstance()
                        .getPayButtonMarginLeft() != null ?
                        PiaInterfaceConfiguration.getInstance()
                                .getPayButtonMarginLeft() : 0,
                0,
                PiaInterfaceConfiguration.getInstance()
                        .getPayButtonMarginRight() != null ?
                        PiaInterfaceConfiguration.getInstance()
                                .getPayButtonMarginRight() : 0,
                PiaInterfaceConfiguration.getInstance()
                        .getPayButtonMarginBottom() != null ?
                        PiaInterfaceConfiguration.getInstance()
                                .getPayButtonMarginBottom() : 0
        );

        payButton.setLayoutParams(lp);

        // Tints the form's existing background drawable in place, so the form must have a
        // background.
        formLayout.getBackground().setTint(PiaTheme.getInstance(getActivity()).getSecurityCodeFormTint());

        // The status text is kept both as a field and as the local informationText used by the
        // switch below.
        PiaTextView informationText = this.statusText = (PiaTextView) view.findViewById(R.id.s);
        ImageView brandLogo = (ImageView) view.findViewById(R.id.B);
        this.expiryDetailText = (PiaTextView) view.findViewById(R.id.r);
        this.cardNameText = (PiaTextView) view.findViewById(R.id.v);
        ImageView alertIcon = (ImageView) view.findViewById(R.id.p);

        CardBrand brand = CardBrand.fromType(cardInfo.getScheme());
        // A non-null cardInfo.getCustomSchemeImageResourceID() replaces the brand's default logo.
        brandLogo.setImageResource(cardInfo.getCustomSchemeImageResourceID() == null? brand.logoResId : cardInfo.getCustomSchemeImageResourceID());
        cardNameText.setText(cardInfo.getToken());

        // IME search, done, or an Enter key press counts as submission: it shows the validity last
        // stored in the presenter's codeValid without revalidating the current text, and consumes
        // the event; any other action returns false so default handling continues.
        codeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean search = actionId == EditorInfo.IME_ACTION_SEARCH;
                boolean done = actionId == EditorInfo.IME_ACTION_DONE;

                if (search || done || (event != null && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    CardPresenterImpl currentPresenter = (CardPresenterImpl) presenter;
                    currentPresenter.view.applyInputValidity(currentPresenter.codeValid);
                    return true;
                }

                return false;
            }
        });

        // The label option selects one of two format strings, which receive the order amount and
        // currency as their two arguments.
        String payeBtnLabel = getString(PiaInterfaceConfiguration.getInstance()
                .getPayButtonTextLabelOption() == PayButtonTextLabelOption.PAY ? R.string.s : R.string.u);
        payButton.setText(String.format(payeBtnLabel,
                paymentHost.getOrderInfo().getAmount(), paymentHost.getOrderInfo().getCurrency()));

        CardPresenterImpl currentPresenter = (CardPresenterImpl) presenter;
        // The presenter judges expiry from the cardInfo that restoreState already handed to it.
        ExpiryStatus expiryState = currentPresenter.getExpiryStatus();

        // The constraint set is copied from the root ConstraintLayout so the VALID case can move
        // the status text and apply the result back.
        ConstraintSet constraints = new ConstraintSet();
        constraints.clone((ConstraintLayout) view.findViewById(R.id.k));

        switch (expiryState) {
            // An expired card gets a disabled button and no click listener or code field setup.
            case EXPIRED:
                informationText.setText(getString(R.string.j));
                alertIcon.setVisibility(View.VISIBLE);
                currentPresenter.setButtonEnabled(payButton, false);
                break;
            // EXPIRES_SOON has no break: after its warning text and expiry date it falls into the
            // VALID case and shares the pay button and code setup, while the guard inside VALID
            // keeps the repositioning for valid cards only.
            case EXPIRES_SOON:
                informationText.setText(getString(R.string.l));
                alertIcon.setVisibility(View.VISIBLE);
                expiryDetailText.setText(cardInfo.getExpiryDate());
            case VALID:
                if (expiryState == ExpiryStatus.VALID) {
                    informationText.setText(getString(R.string.k));
                    alertIcon.setVisibility(View.GONE);

                    expiryDetailText.setText(cardInfo.getExpiryDate());

                    // With the alert icon gone, the status text is re-anchored to the logo's
                    // bottom and start edges; dp values become pixels through the display density
                    // and are truncated, e.g. 20dp at density 2.0 gives 40px.
                    constraints.clear(R.id.s, ConstraintSet.BOTTOM);
                    constraints.clear(R.id.s, ConstraintSet.START);
                    constraints.clear(R.id.s, ConstraintSet.TOP);
                    constraints.connect(R.id.s, ConstraintSet.BOTTOM, R.id.B, ConstraintSet.BOTTOM, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getActivity().getResources().getDisplayMetrics()));
                    constraints.connect(R.id.s, ConstraintSet.START, R.id.B, ConstraintSet.START, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getActivity().getResources().getDisplayMetrics()));
                    constraints.applyTo((ConstraintLayout) view.findViewById(R.id.k));
                }

                // A tap goes to requestDeviceCredential and then disables the button, so further
                // taps are ignored by the isEnabled check until something enables it again.
                payButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (payButton.isEnabled()) {
                            requestDeviceCredential();
                            payButton.setEnabled(false);
                        }
                    }
                });

                // A true cardInfo.isCVCMandatory() requires a code. The watcher caps input at the brand's CVC
                // length and reports to the presenter, which must implement CardInputListener.
                if (cardInfo.isCVCMandatory()) {
                    int maxDigitLength = brand.getCvcLength();
                    CardNumberWatcher codeWatcher = new CardNumberWatcher((CardInputListener) presenter);
                    codeWatcher.maxLength = maxDigitLength;
                    codeInput.addTextChangedListener(codeWatcher);

                    // A CVC length of 3 gets one hint; every other length, such as 4, gets the
                    // second hint.
                    if (maxDigitLength == 3) {
                        codeInput.setHint(getString(R.string.n));
                    } else {
                        codeInput.setHint(getString(R.string.o));
                    }

                    // The title inserts the brand's display name into a format string.
                    titleText.setText(String.format(getString(R.string.B), CardBrand.getDisplayName(brand)));

                    // Matches the form's width to the logo's measured width, only when the form
                    // already has layout params.
                    ViewGroup.LayoutParams formLayoutParams = formLayout.getLayoutParams();
                    if (formLayoutParams != null) {
                        formLayoutParams.width = brandLogo.getMeasuredWidth();
                    }

                    // After one second on the main thread, ExpandCardRunnable makes the form
                    // visible and animates its height open.
                    new Handler(Looper.getMainLooper()).postDelayed(new ExpandCardRunnable(CardEntryFragment.this), 1000);
                } else {
                    // Without a code: when configuration isDeviceCredentialWithoutSecurityCode() is
                    // set, the button is hidden and the credential is requested at once; otherwise
                    // the form is hidden and paying is allowed.
                    if (PiaInterfaceConfiguration.getInstance().isDeviceCredentialWithoutSecurityCode()) {
                        payButton.setVisibility(View.INVISIBLE);
                        requestDeviceCredential();
                    } else {
                        formLayout.setVisibility(View.GONE);
                        currentPresenter.setButtonEnabled(payButton, true);
                    }
                }

                // The code field starts with the focus stroke drawn; the listener below redraws it
                // on each focus change.
                applyFocusStroke(codeInput, true);

                codeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        // findViewById on the field itself returns that field when its id matches.
                        EditText codeField = view.findViewById(R.id.F);
                        applyFocusStroke(codeField, hasFocus);
                    }
                });

                break;
        }
    }

    /**
     * Adds the theme's 3px border only when focus is true; for false it reassigns the current
     * background unchanged. A null field is ignored, and the background must be a
     * GradientDrawable.
     */
    public void applyFocusStroke(EditText editText, boolean focus) {
        if (editText != null) {
            GradientDrawable backDrawable = (GradientDrawable) editText.getBackground();
            if (focus) {
                backDrawable.setStroke(3, PiaTheme.getInstance(getActivity()).getFieldBorderColor());
            }
            editText.setBackground(backDrawable);
        }
    }

    @Override
    public void hideKeyboard() {
        // Needs an attached activity; nothing happens when no view has focus, since there is no
        // window token to hide the keyboard from.
        Activity activity = getActivity();
        View focusedView = activity.getCurrentFocus();
        if (focusedView != null) {
            InputMethodManager imm =
                    (InputMethodManager) activity.getSystemService(
                            Context.INPUT_METHOD_SERVICE
                    );

            imm.hideSoftInputFromWindow(
                    focusedView.getWindowToken(),
                    0
            );
        }
    }

    @Override
    public void proceedToPayment() {
        // Does nothing when the host does not implement CardProcessView.
        if (paymentHost != null) {
            // The flow stays cancelable unless configuration isDeviceCredentialWithoutSecurityCode()
            // is set and cardInfo.isCVCMandatory() is false.
            // A missing card also counts as cancelable.
            if (cardInfo == null || !PiaInterfaceConfiguration.getInstance().isDeviceCredentialWithoutSecurityCode()) {
                paymentHost.setCancelable(true);
            } else {
                paymentHost.setCancelable(cardInfo.isCVCMandatory());
            }
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return this.presenter;
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // Saved state takes priority; on first creation the fragment arguments supply the card.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }

        if (savedInstanceState != null) {
            // The same key is written by onSaveInstanceState.
            this.cardInfo = (TokenCardInfo) savedInstanceState.getParcelable("BUNDLE_TOKENIZED_CARD_INFO");

            CardPresenterImpl currentPresenter = (CardPresenterImpl) presenter;
            // The presenter gets the same card object and the brand's valid lengths, against which
            // onTextUpdated and onInputComplete check the entered code.
            currentPresenter.cardInfo = cardInfo;
            CardBrand brand = CardBrand.fromType(cardInfo.getScheme());
            currentPresenter.validationHandler.validLengths = brand.getValidLengths();
        }

        // A card is required; without one, creation stops with an IllegalArgumentException
        // carrying a string resource message.
        if (cardInfo == null) {
            throw new IllegalArgumentException(getString(R.string.h));
        }
    }

    /**
     * Delegates to the presenter so a disabled button is also faded.
     */
    @Override
    public void setPayEnabled(boolean enabled) {
        ((CardPresenterImpl) presenter).setButtonEnabled(payButton, enabled);
    }

    @Override
    public void resetInputStyle()
    {
        // Clears any error message left by applyInputValidity before rebuilding the background.
        codeInput.setError(null);
        // The old background is dropped for a fresh one. Its corner radius defaults to 3 when
        // configuration getFieldRoundCorners() is null, and the stroke is drawn only while focused.
        codeInput.setBackground(null);

        CardPresenterImpl currentPresenter = (CardPresenterImpl) this.presenter;
        boolean hasFocus = codeInput.hasFocus();
        GradientDrawable backDrawable = new GradientDrawable();
        backDrawable.setCornerRadius(PiaInterfaceConfiguration.getInstance().getFieldRoundCorners() == null ? 3.0F
                : PiaInterfaceConfiguration.getInstance().getFieldRoundCorners());
        backDrawable.setColor(PiaTheme.getInstance(currentPresenter.view.getHostContext()).getFieldBackgroundColor());
        if (hasFocus) {
            backDrawable.setStroke(3, PiaTheme.getInstance(currentPresenter.view.getHostContext()).getFieldBorderColor());
        }
        codeInput.setBackground(backDrawable);
    }

    @Override
    public void applyInputValidity(boolean valid)
    {
        // A valid code clears the error and any compound drawables such as the error icon; an
        // invalid one shows the error message.
        if (valid)
        {
            codeInput.setError(null);
            codeInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        else
        {
            codeInput.setError(getString(R.string.E));
        }

        // Either way the presenter rebuilds the background with the theme's valid or invalid
        // border color.
        CardPresenterImpl presenter = (CardPresenterImpl) this.presenter;
        presenter.applyValidationBackgroundStyle(this.codeInput, valid);
    }

    @Override
    public String getEnteredCode() {
        // Returns the raw text without trimming; the presenter checks only its length.
        return codeInput.getText().toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 201 is the request code used by requestDeviceCredential; any result other than
        // RESULT_OK, a cancel included, counts as failure.
        if (requestCode == 201) {
            deviceCredentialOk = (resultCode == Activity.RESULT_OK);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Saves the card under the key restoreState reads, so a recreated fragment rebuilds the
        // same screen.
        savedInstanceState.putParcelable("BUNDLE_TOKENIZED_CARD_INFO", this.cardInfo);
        super.onSaveInstanceState(savedInstanceState);
    }
}
