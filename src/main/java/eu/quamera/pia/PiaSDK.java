package eu.quamera.pia;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.SparseArray;

import app.payment.ui.PaymentMethod;
import eu.quamera.pia.data.model.TransactionInfo;
import eu.quamera.pia.ui.themes.PiaSDKTheme;

/**
 * Entry point of the payment SDK.
 */
public final class PiaSDK {

    /** The payment server a merchant works against. */
    public enum Environment {
        TEST,
        PROD
    }

    /** Whether the SDK's flow goes on, or has finished (then late intents to its screens only close them). */
    public enum State {
        ACTIVE,
        FINISHED;

        public boolean isFinished() {
            return this == FINISHED;
        }
    }

    /**
     * Registration of the legacy API: registers the payment in progress with the app's backend and
     * returns its transaction, or null when that failed.
     */
    public interface TransactionRegistration {
        TransactionInfo register(boolean storeCard);
    }

    public static State state = State.ACTIVE;

    private static final PiaSDK instance = new PiaSDK();

    private static final SparseArray<PiaSDKTheme> themes = new SparseArray<>();

    private PaymentMethod paymentMethod;

    private TransactionRegistration registration;

    private PiaSDK() {
    }

    /** The SDK instance, which holds the payment in progress of the legacy API. */
    public static PiaSDK getInstance() {
        return instance;
    }

    /** The payment method in progress; null when none was set. */
    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    /** The legacy registration of the payment in progress; null when none was set. */
    public TransactionRegistration getRegistration() {
        return registration;
    }

    /** Sets the payment in progress of the legacy API: its method, and the registration of its transaction. */
    public void setPayment(PaymentMethod paymentMethod, TransactionRegistration registration) {
        this.paymentMethod = paymentMethod;
        this.registration = registration;
    }

    /** The PlatformTag header of the terminal requests: this SDK's platform and its Android release. */
    public static String getPlatformTag() {
        return "Android " + Build.VERSION.RELEASE;
    }

    /** Starts (or, after a process restart, resumes) the SDK's flow from the activity. */
    public static void initSdk(Activity activity) {
        state = State.ACTIVE;
    }

    /** Ends the SDK's flow. */
    public static void shutdown() {
        state = State.FINISHED;
    }

    /** A wallet app switch failed, which ends the flow. */
    public static void onWalletFailure() {
        shutdown();
    }

    /**
     * The theme of the payment screens for a night mode, Configuration.UI_MODE_NIGHT_NO (16) or
     * UI_MODE_NIGHT_YES (32): the one set through setTheme, else a new one. Null for any other value.
     */
    public static PiaSDKTheme getTheme(int uiModeNight, Context context) {
        if (uiModeNight != Configuration.UI_MODE_NIGHT_NO && uiModeNight != Configuration.UI_MODE_NIGHT_YES) {
            return null;
        }
        PiaSDKTheme theme = themes.get(uiModeNight);
        return theme != null ? theme : new PiaSDKTheme();
    }

    /** Sets the theme of the payment screens for a night mode (see getTheme). */
    public static void setTheme(PiaSDKTheme theme, int uiModeNight) {
        themes.put(uiModeNight, theme);
    }
}
