package no.st1.snarveien.Nets;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import eu.quamera.pia.PiaSDK;
import eu.quamera.pia.card.CardProcess;
import eu.quamera.pia.card.CardProcessActivityLauncherInput;
import eu.quamera.pia.card.CardScheme;
import eu.quamera.pia.wallets.CardDisplay;
import eu.quamera.pia.wallets.PaymentProcess;
import eu.quamera.pia.wallets.TokenizedCardPrompt;

import java.util.Collections;

import no.st1.snarveien.MainActivity;

/**
 * The Nets payment SDK for JavaScript: pays a transaction that the app's backend registered, with a new
 * card or a saved one, on the SDK's card screens (MainActivity.cardProcessLauncher). How it ended comes
 * back as the events TransactionCompleted (the transaction id), TransactionFailed and
 * TransactionCancelled (the reason): the broadcasts MainActivity.onPiaResult sends.
 */
public class RNSDKModule extends ReactContextBaseJavaModule {
    private static final String[] RESULTS = {"TransactionCompleted", "TransactionFailed", "TransactionCancelled"};
    private static final String[] RESULT_EXTRAS = {"TransactionId", "TransactionFailureReason", "TransactionCancelledReason"};

    public RNSDKModule(ReactApplicationContext reactContext) {
        super(reactContext);
        IntentFilter filter = new IntentFilter();
        for (String action : RESULTS) {
            filter.addAction(action);
        }
        reactContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                for (int i = 0; i < RESULTS.length; i++) {
                    if (RESULTS[i].equals(intent.getAction())) {
                        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                .emit(RESULTS[i], intent.getStringExtra(RESULT_EXTRAS[i]));
                    }
                }
            }
        }, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    @NonNull
    public String getName() {
        return "RNSDKModule";
    }

    /** Pays the transaction (amount in minor units) with a card typed on the card form. */
    @ReactMethod
    public void payWithCard(String merchantId, boolean test, String transactionId, String redirectUrl,
                            int amount, String currency, Promise promise) {
        launch(PaymentProcess.createCardPayment(merchant(merchantId, test), Collections.emptySet(), Pair.create(amount, currency),
                (storeCard, callback) -> callback.onRedirect(transactionId, Uri.parse(redirectUrl))), false, promise);
    }

    /**
     * Pays the transaction with a saved card: its token, scheme (a CardScheme name, e.g. visa) and
     * expiry (MM/yy); isCVCRequired tells whether its security code is asked.
     */
    @ReactMethod
    public void payWithSavedCard(String merchantId, boolean test, String transactionId, String redirectUrl,
                                 int amount, String currency, String token, String scheme, String expiryDate,
                                 boolean isCVCRequired, Promise promise) {
        launch(PaymentProcess.createTokenizedCardPayment(merchant(merchantId, test), token, expiryDate,
                CardDisplay.forCard(CardScheme.valueOf(scheme)),
                TokenizedCardPrompt.createPrompt(Pair.create(amount, currency), isCVCRequired),
                callback -> callback.onRedirect(transactionId, Uri.parse(redirectUrl))), isCVCRequired, promise);
    }

    private static Pair<String, PiaSDK.Environment> merchant(String merchantId, boolean test) {
        return Pair.create(merchantId, test ? PiaSDK.Environment.TEST : PiaSDK.Environment.PROD);
    }

    private void launch(CardProcess process, boolean isCVCRequired, Promise promise) {
        Activity activity = getCurrentActivity();
        if (!(activity instanceof MainActivity)) {
            promise.reject("E_NO_ACTIVITY", "The app's activity is not running");
            return;
        }
        ((MainActivity) activity).cardProcessLauncher.launch(new CardProcessActivityLauncherInput(process, isCVCRequired));
        promise.resolve(null);
    }
}
