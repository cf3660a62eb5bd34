package eu.quamera.pia.ui.main;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.ImageView;

import app.card.form.CardFormFragment;
import app.payment.base.BaseActivity;
import app.payment.base.BasePresenter;
import app.payment.card.CardPayModel;
import app.payment.card.CardPayPresenter;
import app.payment.card.CardProcessView;
import app.payment.ui.CardHolder;
import app.payment.ui.Environment;
import app.payment.ui.LocaleContextWrapper;
import app.payment.ui.PaymentMethod;
import app.token.card.entry.CardEntryFragment;
import app.ui.dialog.ProgressDialogFragment;

import eu.quamera.pia.CardProcessError;
import eu.quamera.pia.PiaInterfaceConfiguration;
import eu.quamera.pia.PiaSDK;
import eu.quamera.pia.ProcessResult;
import eu.quamera.pia.R;
import eu.quamera.pia.card.CardPaymentType;
import eu.quamera.pia.card.CardProcess;
import eu.quamera.pia.card.CardProcessLauncherInput;
import eu.quamera.pia.card.MerchantDetailsKt;
import eu.quamera.pia.cardio.CreditCard;
import eu.quamera.pia.data.exception.PiaError;
import eu.quamera.pia.data.model.MerchantInfo;
import eu.quamera.pia.data.model.OrderInfo;
import eu.quamera.pia.data.model.PiaResult;
import eu.quamera.pia.network.model.Card;
import eu.quamera.pia.ui.custom.PiaToolbar;
import eu.quamera.pia.ui.webview.ThreeDSecureActivity;
import eu.quamera.pia.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import sdk.core.common.AppLog;

/**
 * The activity CardProcessActivityResultContract opens for a card process: the card form for a new
 * card, the saved card's screen for a tokenized card. Paying runs the card payment (CardPayPresenter)
 * under a wait overlay, through the 3-D Secure screen when the terminal asks for it, and ends the
 * process with its result; back or the toolbar's close button cancel it while the screen allows.
 */
public class PiaActivity extends BaseActivity implements CardProcessView {

    private static final int THREE_D_SECURE_REQUEST = 100;
    private static final String SCREEN_TAG = "card";

    public CardProcessLauncherInput input;
    public CardPayPresenter presenter;
    public final CardHolder loading = new CardHolder();
    public boolean cancelable;

    @Override
    protected void attachBaseContext(Context base) {
        // In the payment screens' language once one is set, as the 3-D Secure screen.
        super.attachBaseContext(PiaInterfaceConfiguration.getInstance().getLanguage() != null ? LocaleContextWrapper.wrap(base) : base);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        input = (CardProcessLauncherInput) launcherInput;
        CardProcess process = input.getCardProcess();
        PiaSDK.getInstance().setPayment(process instanceof CardProcess.CardTokenization ? PaymentMethod.SAVE_CARD
                : process instanceof CardProcess.TokenizedCardPayment ? PaymentMethod.PAY_WITH_TOKEN_CARD
                : PaymentMethod.PAY_WITH_NEW_CARD, PiaSDK.getInstance().getRegistration());
        // Read when the terminal's client is first made (CardConfig).
        Environment.testMode = MerchantDetailsKt.isTestMode(process.getMerchantDetails());
        presenter = new CardPayPresenter(this, new CardPayModel(), input);

        setContentView(R.layout.pia_activity);
        PiaToolbar toolbar = findViewById(R.id.pia_toolbar);
        ImageView close = new ImageView(this);
        close.setId(R.id.c);
        close.setImageResource(R.drawable.f);
        toolbar.setupRightView(close);
        toolbar.listener = new PiaActivityToolbarListener(this);

        if (savedInstanceState == null) {
            Fragment screen = new CardFormFragment();
            if (process instanceof CardProcess.TokenizedCardPayment) {
                Bundle arguments = new Bundle();
                arguments.putParcelable("BUNDLE_TOKENIZED_CARD_INFO",
                        ((CardProcess.TokenizedCardPayment) process).toTokenCardInfo(input.isCVCRequired()));
                screen = new CardEntryFragment();
                screen.setArguments(arguments);
            }
            getFragmentManager().beginTransaction().add(R.id.pia_content, screen, SCREEN_TAG).commit();
        }
    }

    /** The toolbar's close button. */
    public void onRightViewClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (cancelable) {
            finishWithResult(new ProcessResult.Cancellation("User cancelled", launcherInput), new PiaResult(false));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != THREE_D_SECURE_REQUEST) {
            super.onActivityResult(requestCode, resultCode, data);
        } else if (data == null) {
            onBackPressed();
        } else {
            finishWithResult((ProcessResult) data.getSerializableExtra(ThreeDSecureActivity.IntentKey.PROCESS_RESULT_INTENT_KEY.name()),
                    data.getParcelableExtra(ThreeDSecureActivity.IntentKey.PIA_RESULT_INTENT_KEY.name()));
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    /** The card form's pay button, or the saved card's: pays with what the screen holds. */
    @Override
    public void finishScreen() {
        showLoading();
        CardFormFragment form = screen(CardFormFragment.class);
        ((CardPayModel) presenter.model).startCardProcess(form != null && form.saveCardSwitch.isChecked(), input);
    }

    @Override
    public void show3dsChallenge(String html, String okUrl, String cancelUrl) {
        startActivityForResult(new Intent(this, ThreeDSecureActivity.class)
                .putExtra(AppLog.LAUNCHER_INPUT_INTENT_KEY, launcherInput)
                .putExtra("bundle_html", html)
                .putExtra("bundle_redirect_ok", okUrl)
                .putExtra("bundle_html_cancel", cancelUrl), THREE_D_SECURE_REQUEST);
    }

    @Override
    public void showSuccess() {
        finishWithResult(new ProcessResult.Success(launcherInput), new PiaResult(true));
    }

    @Override
    public <T extends CardProcessError & Parcelable> void showError(PiaError error, T parcelableError) {
        finishWithResult(new ProcessResult.Failure<>(launcherInput, parcelableError), new PiaResult(false, error));
    }

    @Override
    public void showLoading() {
        if (loading.card == null) {
            loading.card = new ProgressDialogFragment();
            loading.card.show(getFragmentManager(), "loading");
        }
    }

    @Override
    public void hideLoading() {
        if (loading.card != null) {
            loading.card.dismiss();
            loading.card = null;
        }
    }

    @Override
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /** The new card's data as typed in the form; null for a saved card. */
    @Override
    public Card getCard() {
        CardFormFragment form = screen(CardFormFragment.class);
        if (form == null) {
            return null;
        }
        try {
            return new Card(StringUtils.stripSpaces(form.getFieldText(R.id.i)), form.getFieldText(R.id.m),
                    new SimpleDateFormat("MM/yy", Locale.ENGLISH).parse(form.getFieldText(R.id.q)));
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getCvc() {
        CardEntryFragment entry = screen(CardEntryFragment.class);
        return entry != null ? entry.getEnteredCode() : screen(CardFormFragment.class).getFieldText(R.id.m);
    }

    @Override
    public OrderInfo getOrderInfo() {
        CardPaymentType payment = (CardPaymentType) input.getCardProcess();
        return new OrderInfo(payment.getAmount(), payment.getCurrency());
    }

    @Override
    public MerchantInfo getMerchantInfo() {
        return MerchantDetailsKt.toMerchantInfo(input.getCardProcess().getMerchantDetails());
    }

    /** The card form again, filled with the card read. */
    @Override
    public void showCard(CreditCard card) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("BUNDLE_DETECTED_CREDIT_CARD", card);
        Fragment form = new CardFormFragment();
        form.setArguments(arguments);
        getFragmentManager().beginTransaction().replace(R.id.pia_content, form, SCREEN_TAG).commit();
    }

    @Override
    public boolean isReady() {
        return screen(Fragment.class) != null;
    }

    @Override
    public void onRestoreState(Bundle bundle) {
    }

    @Override
    public void setProcessing(boolean processing) {
    }

    @Override
    public void showRetry() {
    }

    @Override
    public void refresh() {
    }

    @Override
    public void resetView() {
    }

    private <T> T screen(Class<T> type) {
        Fragment screen = getFragmentManager().findFragmentByTag(SCREEN_TAG);
        return type.isInstance(screen) ? type.cast(screen) : null;
    }
}
