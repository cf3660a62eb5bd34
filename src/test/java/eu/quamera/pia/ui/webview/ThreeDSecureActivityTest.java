package eu.quamera.pia.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.net.Uri;
import android.os.Message;
import android.os.Parcelable;
import android.util.Base64;
import android.util.Pair;
import android.webkit.WebView;
import android.widget.FrameLayout;

import eu.quamera.pia.CardProcessError;
import eu.quamera.pia.PiaInterfaceConfiguration;
import eu.quamera.pia.PiaSDK;
import eu.quamera.pia.ProcessResult;
import eu.quamera.pia.R;
import eu.quamera.pia.WebviewError;
import eu.quamera.pia.card.CardProcessActivityLauncherInput;
import eu.quamera.pia.card.TransactionCallback;
import eu.quamera.pia.data.exception.PiaError;
import eu.quamera.pia.data.exception.PiaErrorCode;
import eu.quamera.pia.data.model.PiaLanguage;
import eu.quamera.pia.data.model.PiaResult;
import eu.quamera.pia.wallets.PaymentProcess;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import terminal.TerminalServer;

/** The 3-D Secure screen on the local terminal server's challenge (stubs/terminal/TerminalServer.java). */
@RunWith(RobolectricTestRunner.class)
public class ThreeDSecureActivityTest {

    private static final String REDIRECT = "https://shop.example/return";

    private final TerminalServer terminal = start();
    private CardProcessActivityLauncherInput input;
    private String transactionId;

    @After
    public void stop() {
        terminal.stop();
        PiaInterfaceConfiguration.getInstance().setLanguage(null);
    }

    @Test
    public void challengeLoadsAndItsRedirectEndsTheProcess() {
        PiaInterfaceConfiguration.getInstance().setLanguage(PiaLanguage.SWEDISH);
        String html = challenge();
        ActivityController<ThreeDSecureActivity> controller = launch(html);
        assertEquals("sv", controller.get().getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(Base64.encodeToString(html.getBytes(), Base64.NO_PADDING), shadowOf(controller.get().webView).getLastLoadData().data);
        // The page's form: a GET of the redirect URL; recreated on the way, the screen still knows it.
        controller.recreate();
        ProcessResult<?> success = redirect(controller.get(), "OK", null);
        assertTrue(success instanceof ProcessResult.Success);
        assertEquals(transactionId, success.getTransactionID());

        assertEquals("User cancelled", ((ProcessResult.Cancellation) redirect(launch(html).get(), "Cancel", null)).getReason());
        String failed = REDIRECT + "?transactionId=" + transactionId + "&responseCode=Failed";
        assertEquals(new CardProcessError.ThreeDSWebview(new WebviewError.RedirectURLWithUnrecognizedResponseCode(failed)),
                ((ProcessResult.Failure<?>) redirect(launch(html).get(), "Failed", PiaErrorCode.UNKNOWN_TERMINAL_ERROR)).getProcessError());

        ThreeDSecureActivity missing = launch(null).get();
        assertEquals(new PiaResult(false, new PiaError(PiaErrorCode.THREE_D_SECURE_PAGE_NOT_FOUND,
                "The HTML string for loading the 3D Secure webpage is null or empty")), piaResult(missing));
        assertEquals(new CardProcessError.Missing3DSHtml(null), ((ProcessResult.Failure<?>) processResult(missing)).getProcessError());
        assertNull(shadowOf(missing.webView).getLastLoadData());
    }

    @Test
    public void popupWindowsOpenOverThePageAndTheBarNavigatesAndClosesThem() {
        ThreeDSecureActivity activity = launch(challenge()).get();
        FrameLayout frame = activity.getContentFrame();
        WebView popup = openWindow(activity.webView);
        WebView second = openWindow(popup);
        assertEquals(3, frame.getChildCount());

        shadowOf(second).pushEntryToHistory("https://acs.example/1");
        shadowOf(second).pushEntryToHistory("https://acs.example/2");
        activity.findViewById(R.id.d).performClick();
        activity.findViewById(R.id.a).performClick();
        activity.findViewById(R.id.d).performClick();
        assertEquals(1, shadowOf(second).getGoBackInvocations());
        assertEquals(1, shadowOf(second).getGoForwardInvocations());

        activity.findViewById(R.id.c).performClick();
        shadowOf(popup).getWebChromeClient().onCloseWindow(popup);
        openWindow(activity.webView);
        activity.onBackPressed();
        assertEquals(1, frame.getChildCount());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.c).performClick();
        assertEquals("User cancelled", ((ProcessResult.Cancellation) processResult(activity)).getReason());
    }

    @Test
    public void bankIdLinkOpensTheAppOrTellsThatItIsMissing() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ThreeDSecureActivity activity = launch(challenge()).get();
        String link = "bankid:///?autostarttoken=t1&redirect=null";
        assertTrue(shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView, link));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("BankID", shadowOf(dialog).getTitle());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        ComponentName bankId = new ComponentName("com.bankid.bus", "com.bankid.bus.Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(bankId);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(bankId, filter);
        // An app that doesn't take the link ends the process instead.
        shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView, link);
        assertEquals(new CardProcessError.ThreeDSWebview(new WebviewError.UnknownRedirectURL(link)),
                ((ProcessResult.Failure<?>) processResult(activity)).getProcessError());

        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addDataScheme("bankid");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(bankId, view);
        activity = launch(challenge()).get();
        shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView, link);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(link, opened.getDataString());
        assertEquals("com.bankid.bus", opened.getPackage());
    }

    /** The app registers a card payment of 1000.00 NOK with its backend; the terminal answers the card with its 3-D Secure page. */
    private String challenge() {
        input = new CardProcessActivityLauncherInput(PaymentProcess.createCardPayment(Pair.create("m1", PiaSDK.Environment.TEST),
                Set.of(), Pair.create(100000, "NOK"), (storeCard, callback) -> callback.onRedirect(post("register",
                        "merchantId=m1&amount=100000&currency=NOK&redirectUrl=" + REDIRECT).substring("transactionId=".length()), Uri.parse(REDIRECT))), false);
        input.register(false, new TransactionCallback() {
            @Override
            public void onRedirect(String id, Uri redirectUrl) {
                transactionId = id;
            }

            @Override
            public void onError(Parcelable error) {
            }
        });
        return post("terminal/default.aspx", "merchantId=m1&transactionId=" + transactionId + "&pan=4111111111111111&expiryDate=1299&securityCode=123");
    }

    /** What the card screen does on a challenge: starts the screen with the page and its URLs. */
    private ActivityController<ThreeDSecureActivity> launch(String html) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThreeDSecureActivity.class)
                .putExtra("launcherInput", input).putExtra("bundle_html", html)
                .putExtra("bundle_redirect_ok", REDIRECT).putExtra("bundle_html_cancel", REDIRECT);
        return Robolectric.buildActivity(ThreeDSecureActivity.class, intent).setup();
    }

    /** The page's form sent with the response code: the web view asks its client about the URL. */
    private ProcessResult<?> redirect(ThreeDSecureActivity activity, String responseCode, PiaErrorCode error) {
        String url = REDIRECT + "?transactionId=" + transactionId + "&responseCode=" + responseCode;
        assertTrue(shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView, url));
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals(new PiaResult(responseCode.equals("OK"), error == null ? null : new PiaError(error)), piaResult(activity));
        return processResult(activity);
    }

    private WebView openWindow(WebView opener) {
        WebView.WebViewTransport transport = opener.new WebViewTransport();
        assertTrue(shadowOf(opener).getWebChromeClient().onCreateWindow(opener, false, true,
                Message.obtain(new Handler(Looper.getMainLooper()), 0, transport)));
        return transport.getWebView();
    }

    private static ProcessResult<?> processResult(ThreeDSecureActivity activity) {
        assertTrue(activity.isFinishing());
        return (ProcessResult<?>) shadowOf(activity).getResultIntent().getSerializableExtra("PROCESS_RESULT_INTENT_KEY");
    }

    private static PiaResult piaResult(ThreeDSecureActivity activity) {
        return shadowOf(activity).getResultIntent().getParcelableExtra("PIA_RESULT_INTENT_KEY");
    }

    private String post(String path, String form) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(terminal.url() + path).openConnection();
            connection.setDoOutput(true);
            connection.getOutputStream().write(form.getBytes());
            return new String(connection.getInputStream().readAllBytes());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static TerminalServer start() {
        try {
            return TerminalServer.start(0);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
