package eu.quamera.pia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Parcel;
import android.util.Pair;

import app.payment.core.card.CardBrand;
import eu.quamera.pia.card.CardPaymentRegistration;
import eu.quamera.pia.card.CardProcess;
import eu.quamera.pia.card.CardProcessActivityLauncherInput;
import eu.quamera.pia.card.CardScheme;
import eu.quamera.pia.card.MerchantDetails;
import eu.quamera.pia.card.PayPalActivityLauncherInput;
import eu.quamera.pia.card.PayPalActivityResultContract;
import eu.quamera.pia.card.PaytrailActivityLauncherInput;
import eu.quamera.pia.card.PaytrailActivityResultContract;
import eu.quamera.pia.card.TransactionCallback;
import eu.quamera.pia.data.model.SchemeType;
import eu.quamera.pia.ui.main.PiaActivity;
import eu.quamera.pia.ui.webview.PayPalActivity;
import eu.quamera.pia.ui.webview.PaytrailActivity;
import eu.quamera.pia.wallets.CardDisplay;
import eu.quamera.pia.wallets.MobileWallet;
import eu.quamera.pia.wallets.MobileWalletError;
import eu.quamera.pia.wallets.MobileWalletListener;
import eu.quamera.pia.wallets.PiASDKKt;
import eu.quamera.pia.wallets.PaymentProcess;
import eu.quamera.pia.wallets.Presenter;
import eu.quamera.pia.wallets.SwishActivity;
import eu.quamera.pia.wallets.TokenizedCardPrompt;
import eu.quamera.pia.wallets.WalletURLCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import no.st1.snarveien.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import sdk.core.common.AppLog;

@RunWith(RobolectricTestRunner.class)
public class PaymentSdkCoreTest {

    private static final Uri REDIRECT = Uri.parse("https://merchant.example/return");
    private static final TransactionCallback IGNORED = new TransactionCallback() {
        public void onRedirect(String transactionID, Uri redirectURL) { }
        public void onError(android.os.Parcelable error) { }
    };

    @Test
    public void paymentProcessBuildsEachCardHandle() {
        CardPaymentRegistration registration = (store, callback) -> { };
        CardProcess.CardPayment payment = PaymentProcess.createCardPayment(Pair.create("m1", PiaSDK.Environment.TEST),
                Set.of(CardScheme.amex), Pair.create(1000, "NOK"), registration);
        assertEquals(new MerchantDetails(Pair.create("m1", PiaSDK.Environment.TEST)), payment.getMerchantDetails());
        assertEquals(1000, payment.getAmount());
        assertEquals("NOK", payment.getCurrency());
        assertSame(registration, payment.getPaymentRegistration().getOrNull());
        assertTrue(CardScheme.Companion.isExcluded(CardBrand.AMEX));
        assertFalse(CardScheme.Companion.isExcluded(CardBrand.VISA));

        CardProcess.TokenizedCardPayment tokenized = PaymentProcess.createTokenizedCardPayment(Pair.create("m2", PiaSDK.Environment.PROD),
                "tok", "12/30", CardDisplay.forCustomImage(7, CardScheme.masterCard),
                TokenizedCardPrompt.createPrompt(Pair.create(500, "EUR"), true), callback -> { });
        assertEquals(new MerchantDetails(Pair.create("m2", PiaSDK.Environment.PROD)), tokenized.getMerchantDetails());
        assertEquals(SchemeType.MASTER_CARD, tokenized.getScheme());
        assertEquals(500, tokenized.getAmount());
        assertEquals(Integer.valueOf(7), tokenized.getCustomSchemeImageResourceID());

        CardProcess.CardTokenization tokenization = PaymentProcess.createCardTokenization(Pair.create("m3", PiaSDK.Environment.TEST),
                Set.of(), callback -> { });
        assertEquals(new MerchantDetails(Pair.create("m3", PiaSDK.Environment.TEST)), tokenization.getMerchantDetails());
        assertFalse(CardScheme.Companion.isExcluded(CardBrand.AMEX));
    }

    @Test
    public void contractsStartTheirActivityAndReadBackEachResult() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CardPaymentRegistration registration = (store, callback) -> callback.onRedirect("tx1", REDIRECT);
        CardProcess.CardPayment payment = PaymentProcess.createCardPayment(Pair.create("m1", PiaSDK.Environment.TEST),
                Set.of(), Pair.create(1000, "NOK"), registration);
        main.cardProcessLauncher.launch(new CardProcessActivityLauncherInput(payment, false));
        Intent started = marshalled(shadowOf(main).getNextStartedActivityForResult().intent);
        assertEquals(PiaActivity.class.getName(), started.getComponent().getClassName());

        // The process screen registers through its copy of the input, which records the transaction.
        CardProcessActivityLauncherInput input = (CardProcessActivityLauncherInput) started.getSerializableExtra(AppLog.LAUNCHER_INPUT_INTENT_KEY);
        input.register(false, IGNORED);
        assertNull(payment.getPaymentRegistration().getOrNull());
        assertThrows(IllegalStateException.class, () -> input.getCaptureResponse().invoke(IGNORED).onRedirect("tx2", REDIRECT));

        shadowOf(main).receiveResult(started, 1, result(new ProcessResult.Success(input)));
        shadowOf(main).receiveResult(started, 1, result(new ProcessResult.Failure<>(input, new CardProcessError.Missing3DSHtml(null))));
        shadowOf(main).receiveResult(started, 1, result(new ProcessResult.Cancellation("User cancelled", input)));
        List<String> broadcasts = new ArrayList<>();
        for (Intent broadcast : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            broadcasts.add(broadcast.getAction() + " " + broadcast.getExtras().keySet().stream().sorted()
                    .map(key -> key + "=" + broadcast.getExtras().get(key)).toList());
        }
        assertEquals(List.of("TransactionCompleted [TransactionId=tx1]",
                "TransactionFailed [TransactionFailureReason=Missing3DSHtml(html=null)]",
                "TransactionCancelled [TransactionCancelledReason=User cancelled, TransactionId=tx1]"), broadcasts);

        PayPalActivityResultContract payPal = new PayPalActivityResultContract();
        PayPalActivityLauncherInput payPalInput = new PayPalActivityLauncherInput(payment.getMerchantDetails(), new sdk.core.common.Token<>(callback -> { }));
        assertEquals(PayPalActivity.class.getName(), marshalled(payPal.createIntent(main, payPalInput)).getComponent().getClassName());
        ProcessResult<?> failed = payPal.parseResult(1, result(new ProcessResult.Failure<>(payPalInput, new PayPalError.RegistrationResponse(null))));
        assertEquals(new PayPalError.RegistrationResponse(null), ((ProcessResult.Failure<?>) failed).getProcessError());

        PaytrailActivityResultContract paytrail = new PaytrailActivityResultContract();
        PaytrailActivityLauncherInput paytrailInput = new PaytrailActivityLauncherInput(payment.getMerchantDetails(), new sdk.core.common.Token<>(callback -> callback.onRedirect("tx3", REDIRECT)));
        assertEquals(PaytrailActivity.class.getName(), marshalled(paytrail.createIntent(main, paytrailInput)).getComponent().getClassName());
        paytrailInput.register(IGNORED);
        assertEquals("tx3", paytrail.parseResult(1, result(new ProcessResult.Success(paytrailInput))).getTransactionID());
        // A process screen that ends with no result reads as cancelled.
        assertEquals("", ((ProcessResult.Cancellation) paytrail.parseResult(Activity.RESULT_CANCELED, null)).getReason());
    }

    @Test
    public void walletAppSwitchTellsItsListenerHowItEnded() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Uri walletUrl = Uri.parse("se.bankgirot.swish://paymentrequest?token=t1");
        List<String> heard = new ArrayList<>();
        MobileWalletListener listener = new MobileWalletListener() {
            public void onInterruption(MobileWallet wallet) { heard.add("interruption " + wallet); }
            public void onSuccess(MobileWallet wallet) { heard.add("success " + wallet); }
            public void onFailure(MobileWallet wallet, MobileWalletError error) { heard.add("failure " + wallet + " " + error); }
        };

        // No Swish app: the switch fails; then with one, the user comes back by hand, or Swish redirects back.
        launch(host, listener).get().onWalletURL(walletUrl);
        ComponentName swish = new ComponentName("se.bankgirot.swish", "Swish");
        shadowOf(host.getPackageManager()).addActivityIfNotPresent(swish);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("se.bankgirot.swish");
        shadowOf(host.getPackageManager()).addIntentFilterForActivity(swish, filter);
        Launch interrupted = launch(host, listener);
        interrupted.get().onWalletURL(walletUrl);
        assertEquals(walletUrl, shadowOf(interrupted.screen.get()).getNextStartedActivity().getData());
        interrupted.screen.pause().resume();
        Launch redirected = launch(host, listener);
        redirected.get().onWalletURL(walletUrl);
        redirected.screen.newIntent(new Intent(Intent.ACTION_VIEW, REDIRECT));
        launch(host, listener).get().onWalletURL(null);
        // A registration that has the URL at once opens the wallet while its screen comes up.
        launch(host, listener, walletUrl).screen.newIntent(new Intent(Intent.ACTION_VIEW, REDIRECT));

        assertEquals(List.of("failure SWISH WALLET_APP_NOT_FOUND", "interruption SWISH", "success SWISH",
                "failure SWISH INVALID_WALLET_URL", "success SWISH"), heard);
        assertTrue(redirected.screen.get().isFinishing());
    }

    /** A wallet payment launched from the host, its app switch screen brought up, and the callback its registration got. */
    private static class Launch {
        ActivityController<SwishActivity> screen;
        WalletURLCallback callback;

        WalletURLCallback get() {
            return callback;
        }
    }

    private static Launch launch(Activity host, MobileWalletListener listener) {
        return launch(host, listener, null);
    }

    private static Launch launch(Activity host, MobileWalletListener listener, Uri walletUrl) {
        Launch launch = new Launch();
        PaymentProcess.WalletPayment payment = new PaymentProcess.WalletPayment();
        payment.setWallet(MobileWallet.SWISH);
        payment.setPresenter(new Presenter());
        payment.setListener(listener);
        PiASDKKt.launchWalletPayment(host, payment, callback -> {
            launch.callback = callback;
            if (walletUrl != null) {
                callback.onWalletURL(walletUrl);
            }
        });
        launch.screen = Robolectric.buildActivity(SwishActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        return launch;
    }

    private static Intent result(ProcessResult<?> processResult) {
        return marshalled(new Intent().putExtra("PROCESS_RESULT_INTENT_KEY", processResult));
    }

    /** The intent as another activity gets it: written to a parcel and read back. */
    private static Intent marshalled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }
}
