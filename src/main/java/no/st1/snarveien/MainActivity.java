/*
 * Hosts the React Native navigation UI and the PIA card payment flow. A splash screen stays on
 * screen until the JavaScript side sets the static loadingCompleted flag through
 * SplashScreenModule, because a pre-draw listener cancels every draw until then. Card results come
 * back to onPiaResult through a launcher registered when the activity is built. That method sends
 * them as app-private broadcasts. Each start sets the PIA language from the device locale, and a
 * real finish stops the charging foreground service.
 */
package no.st1.snarveien;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.core.splashscreen.SplashScreen;

import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.reactnativenavigation.NavigationActivity;

import eu.quamera.pia.PiaInterfaceConfiguration;
import eu.quamera.pia.ProcessResult;
import eu.quamera.pia.card.CardProcessActivityLauncherInput;
import eu.quamera.pia.card.CardProcessActivityResultContract;
import eu.quamera.pia.data.model.PiaLanguage;

import java.util.Locale;

import no.st1.snarveien.Charging.ChargingNotificationHelper;

public class MainActivity extends NavigationActivity {
    /**
     * The launcher is registered in a field initializer because AndroidX requires registration
     * before the activity reaches STARTED. Its results go to onPiaResult.
     */
    public ActivityResultLauncher<CardProcessActivityLauncherInput> cardProcessLauncher = registerForActivityResult(new CardProcessActivityResultContract(), this::onPiaResult);
    /**
     * The field is static, so its value survives recreation of the activity within the same
     * process, and SplashScreenModule can set it without holding an activity.
     */
    public static boolean loadingCompleted = false;
    public static boolean isLoadingCompleted() {
        return loadingCompleted;
    }

    /**
     * 基于不同语言，配置PiaInterfaceConfiguration的语言选项
     *
     */
    public final void configurePiaLanguage() {
        // Matches are substrings of strings such as "sv_SE" and are case-sensitive, and SE is
        // checked first. For example, "sv_SE" gives SWEDISH, "fi_FI" gives FINNISH, and "en_US" or
        // "nb_NO" falls back to ENGLISH.
        String language = Locale.getDefault().toString();
        PiaLanguage processed_Language = eu.quamera.pia.data.model.PiaLanguage.ENGLISH;
        if (language.contains("SE")) {
            processed_Language = eu.quamera.pia.data.model.PiaLanguage.SWEDISH;
        } else if (language.contains("FI")) {
            processed_Language = eu.quamera.pia.data.model.PiaLanguage.FINNISH;
        }
        PiaInterfaceConfiguration.getInstance().setLanguage(processed_Language);
    }

    /**
     * 针对PIA交易不同状态，进行广播
     * ProcessResult -> 处理结果的主要基础接口
     *
     */
    public void onPiaResult(ProcessResult processResult) {
        Intent intent;

        // Only Success, Failure and Cancellation produce a broadcast; any other result type sends
        // nothing. setPackage limits each broadcast to receivers in this app.
        if (processResult instanceof ProcessResult.Success) {
            intent = new Intent();
            intent.setAction("TransactionCompleted");
            intent.setPackage(getPackageName());
            intent.putExtra("TransactionId", processResult.getTransactionID());
            sendBroadcast(intent);
        } else if (processResult instanceof ProcessResult.Failure) {
            intent = new Intent();
            intent.setAction("TransactionFailed");
            intent.setPackage(getPackageName());
            intent.putExtra("TransactionFailureReason", ((ProcessResult.Failure) processResult).getProcessError().toString());
            sendBroadcast(intent);
        } else if (processResult instanceof ProcessResult.Cancellation) {
            intent = new Intent();
            intent.setAction("TransactionCancelled");
            intent.setPackage(getPackageName());
            intent.putExtra("TransactionCancelledReason", ((ProcessResult.Cancellation) processResult).getReason());
            intent.putExtra("TransactionId", ((ProcessResult.Cancellation) processResult).getTransactionID());
            sendBroadcast(intent);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        // installSplashScreen has to run before super.onCreate for the AndroidX splash screen to
        // attach to this activity.
        SplashScreen.installSplashScreen(this);
        super.onCreate(bundle);

        final View content = findViewById(android.R.id.content);
        // The listener returns the flag on every frame. A false return cancels the draw, which
        // keeps the splash visible until loadingCompleted becomes true.
        content.getViewTreeObserver().addOnPreDrawListener(
                // Check whether the initial data is ready.
                MainActivity::isLoadingCompleted
        );
    }
    /**
     * The constructor passes null for both arguments to ReactActivityDelegate. The overrides turn
     * off Fabric for the root view and turn off the concurrent root.
     */
    public static class MainActivityDelegate extends ReactActivityDelegate {
        protected MainActivityDelegate() {
            super(null, null);

        }

        @Override
        public ReactRootView createRootView() {
            ReactRootView reactRootView = new ReactRootView(getContext());
            reactRootView.setIsFabric(false);
            return reactRootView;
        }

        @Override
        public boolean isConcurrentRootEnabled() {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        // Stops the charging foreground service when the activity is closed, not when it is only
        // recreated (a language change, a rotation).
        if (isFinishing()) {
            ChargingNotificationHelper.stopForegroundService(this);
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls see the newest intent instead of
        // the one that launched the activity.
        setIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start rather than once, so a locale change made while the app was in the
        // background takes effect when it returns.
        configurePiaLanguage();
    }


}
