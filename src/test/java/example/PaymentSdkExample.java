package example;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.facebook.react.ReactStart;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import eu.quamera.pia.PiaSDK;
import eu.quamera.pia.ProcessResult;
import eu.quamera.pia.TerminalRequestError;
import eu.quamera.pia.card.CardProcessActivityLauncherInput;
import eu.quamera.pia.card.MerchantDetails;
import eu.quamera.pia.card.PayPalActivityLauncherInput;
import eu.quamera.pia.card.PayPalActivityResultContract;
import eu.quamera.pia.card.PaytrailActivityLauncherInput;
import eu.quamera.pia.card.PaytrailActivityResultContract;
import eu.quamera.pia.card.TransactionCallback;
import eu.quamera.pia.wallets.MobileWallet;
import eu.quamera.pia.wallets.MobileWalletError;
import eu.quamera.pia.wallets.MobileWalletListener;
import eu.quamera.pia.wallets.PaymentProcess;
import eu.quamera.pia.wallets.PiASDKKt;
import eu.quamera.pia.wallets.Presenter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

import no.st1.snarveien.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import sdk.core.common.Token;
import terminal.TerminalServer;

/**
 * The payment SDK's example (README): a host app making the SDK calls that the app doesn't make, each for a
 * transaction its backend registers at the terminal server (pia.terminal.url; unset, one is started here). It runs
 * the start's line loop with one more native module, Example (amounts in minor units; the terminal refuses 0):
 *   Example.tokenize MERCHANT AMOUNT CURRENCY        a card tokenization through MainActivity.cardProcessLauncher
 *   Example.payPal MERCHANT AMOUNT CURRENCY          a PayPal payment through PayPalActivityResultContract
 *   Example.paytrail MERCHANT AMOUNT CURRENCY        a Paytrail payment through PaytrailActivityResultContract
 *   Example.wallet WALLET MERCHANT AMOUNT CURRENCY   launchWalletPayment for a MobileWallet (SWISH, VIPPS, ...)
 *   Example.install WALLET                           installs an app answering the wallet's scheme
 *   Example.redirectBack WALLET                      the wallet app sends the user back to the app switch screen
 * Run: mvn -B -q process-test-classes exec:java -Dexec.mainClass=example.PaymentSdkExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaymentSdkExample {

    public static void main(String[] args) {
        System.exit(new JUnitCore().run(PaymentSdkExample.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        if (System.getProperty("pia.terminal.url") == null) {
            System.setProperty("pia.terminal.url", TerminalServer.start(0).url());
        }
        new ReactStart().run(new BufferedReader(new InputStreamReader(System.in)), System.out, Example::new);
    }

    public static class Example extends ReactContextBaseJavaModule {
        private static final String REDIRECT_URL = "https://shop.example/return";
        private static final Map<MobileWallet, String> PAYMENT_METHODS = Map.of(MobileWallet.SWISH, "Swish",
                MobileWallet.VIPPS, "Vipps", MobileWallet.VIPPS_TEST, "Vipps", MobileWallet.MOBILEPAY, "MobilePay");
        private static final Map<MobileWallet, String> SCREENS = Map.of(MobileWallet.SWISH, "Swish",
                MobileWallet.VIPPS, "Vipps", MobileWallet.VIPPS_TEST, "VippsTest", MobileWallet.MOBILEPAY, "Mobilepay");

        /** Held here: the SDK keeps only a weak reference. */
        private final MobileWalletListener listener = new MobileWalletListener() {
            @Override
            public void onSuccess(MobileWallet wallet) {
                System.out.println("  wallet " + wallet + ": success");
            }

            @Override
            public void onFailure(MobileWallet wallet, MobileWalletError error) {
                System.out.println("  wallet " + wallet + ": failure " + error + " (" + error.getDescription() + ")");
            }

            @Override
            public void onInterruption(MobileWallet wallet) {
                System.out.println("  wallet " + wallet + ": interrupted");
            }
        };

        public Example(ReactApplicationContext context) {
            super(context);
        }

        @Override
        public String getName() {
            return "Example";
        }

        @ReactMethod
        public void tokenize(String merchantId, int amount, String currency) {
            ((MainActivity) getCurrentActivity()).cardProcessLauncher.launch(new CardProcessActivityLauncherInput(
                    PaymentProcess.createCardTokenization(merchant(merchantId), Collections.emptySet(),
                            callback -> register(callback, merchantId, "Card", amount, currency)), false));
        }

        @ReactMethod
        public void payPal(String merchantId, int amount, String currency) {
            ((MainActivity) getCurrentActivity()).registerForActivityResult(new PayPalActivityResultContract(), Example::print)
                    .launch(new PayPalActivityLauncherInput(new MerchantDetails(merchant(merchantId)),
                            new Token<>(callback -> register(callback, merchantId, "PayPal", amount, currency))));
        }

        @ReactMethod
        public void paytrail(String merchantId, int amount, String currency) {
            ((MainActivity) getCurrentActivity()).registerForActivityResult(new PaytrailActivityResultContract(), Example::print)
                    .launch(new PaytrailActivityLauncherInput(new MerchantDetails(merchant(merchantId)),
                            new Token<>(callback -> register(callback, merchantId, "Paytrail", amount, currency))));
        }

        @ReactMethod
        public void wallet(String walletName, String merchantId, int amount, String currency) {
            MobileWallet wallet = MobileWallet.valueOf(walletName);
            PaymentProcess.WalletPayment payment = new PaymentProcess.WalletPayment();
            payment.setWallet(wallet);
            payment.setPresenter(new Presenter());
            payment.setListener(listener);
            PiASDKKt.launchWalletPayment(getCurrentActivity(), payment, callback -> {
                Uri answer = registration(merchantId, PAYMENT_METHODS.get(wallet), amount, currency);
                String walletUrl = answer.getQueryParameter("walletUrl");
                // The backend's answer comes once the screen is up, as a network call's does.
                new Handler(Looper.getMainLooper()).post(() -> callback.onWalletURL(walletUrl == null ? null : Uri.parse(walletUrl)));
            });
        }

        @ReactMethod
        public void install(String walletName) {
            String scheme = MobileWallet.valueOf(walletName).getScheme();
            ComponentName app = new ComponentName("example.wallet." + walletName.toLowerCase(), "example.wallet.Main");
            shadowOf(getReactApplicationContext().getPackageManager()).addActivityIfNotPresent(app);
            IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataScheme(scheme);
            shadowOf(getReactApplicationContext().getPackageManager()).addIntentFilterForActivity(app, filter);
        }

        @ReactMethod
        public void redirectBack(String walletName) {
            Context context = getReactApplicationContext();
            context.startActivity(new Intent().setClassName(context, "eu.quamera.pia.wallets."
                    + SCREENS.get(MobileWallet.valueOf(walletName)) + "Activity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }

        private static Pair<String, PiaSDK.Environment> merchant(String merchantId) {
            return Pair.create(merchantId, PiaSDK.Environment.TEST);
        }

        private static void register(TransactionCallback callback, String merchantId, String paymentMethod, int amount, String currency) {
            Uri answer = registration(merchantId, paymentMethod, amount, currency);
            if (answer.getQueryParameter("error") != null) {
                callback.onError(new TerminalRequestError.BadRequest(400, answer.getQueryParameter("error")));
            } else {
                callback.onRedirect(answer.getQueryParameter("transactionId"), Uri.parse(REDIRECT_URL));
            }
        }

        /** The host's backend registers the transaction (the redirect URL is the host's own): the terminal's answer as a URI's query, a refusal as error=TEXT. */
        private static Uri registration(String merchantId, String paymentMethod, int amount, String currency) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("pia.terminal.url") + "register").openConnection();
                connection.setDoOutput(true);
                connection.getOutputStream().write(("merchantId=" + merchantId + "&amount=" + amount + "&currency=" + currency
                        + "&paymentMethod=" + paymentMethod + "&redirectUrl=" + REDIRECT_URL).getBytes());
                return connection.getResponseCode() == 200 ? Uri.parse("?" + new String(connection.getInputStream().readAllBytes()))
                        : new Uri.Builder().appendQueryParameter("error", new String(connection.getErrorStream().readAllBytes())).build();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        private static void print(ProcessResult<?> result) {
            System.out.println("  process result: " + (result instanceof ProcessResult.Success ? "Success"
                    : result instanceof ProcessResult.Failure ? "Failure " + ((ProcessResult.Failure<?>) result).getProcessError()
                    : "Cancellation \"" + ((ProcessResult.Cancellation) result).getReason() + "\"")
                    + " transactionID=" + result.getTransactionID());
        }
    }
}
