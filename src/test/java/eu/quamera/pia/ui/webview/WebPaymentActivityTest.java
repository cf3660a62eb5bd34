package eu.quamera.pia.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Pair;
import android.webkit.WebView;

import app.sdk.core.network.CardConfig;
import eu.quamera.pia.PayPalError;
import eu.quamera.pia.PaytrailError;
import eu.quamera.pia.PiaSDK;
import eu.quamera.pia.ProcessResult;
import eu.quamera.pia.R;
import eu.quamera.pia.TerminalRequestError;
import eu.quamera.pia.WebviewError;
import eu.quamera.pia.card.MerchantDetails;
import eu.quamera.pia.card.PayPalActivityLauncherInput;
import eu.quamera.pia.card.PaymentRegistration;
import eu.quamera.pia.card.PaytrailActivityLauncherInput;
import eu.quamera.pia.data.exception.PiaError;
import eu.quamera.pia.data.exception.PiaErrorCode;
import eu.quamera.pia.data.model.PiaResult;

import java.io.IOException;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.Function;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.core.common.Token;
import terminal.TerminalServer;

/** The PayPal and Paytrail screens on transactions registered at the local terminal server (stubs/terminal/TerminalServer.java). */
@RunWith(RobolectricTestRunner.class)
public class WebPaymentActivityTest {

    private static final String REDIRECT = "https://shop.example/return";
    private static final MerchantDetails MERCHANT = new MerchantDetails(Pair.create("m1", PiaSDK.Environment.TEST));

    private TerminalServer terminal;

    @Before
    public void startTerminal() throws IOException {
        terminal = TerminalServer.start(0);
        System.setProperty(CardConfig.TERMINAL_URL_PROPERTY, terminal.url());
        CardConfig.instance = null;
    }

    @After
    public void stopTerminal() {
        terminal.stop();
        System.clearProperty(CardConfig.TERMINAL_URL_PROPERTY);
    }

    @Test
    public void payPalLoadsPayPalsPageAndEndsByItsRedirectOrTheTerminalsAnswer() {
        PayPalActivity payPal = launch(PayPalActivity.class, registration -> new PayPalActivityLauncherInput(MERCHANT, registration), "PayPal", 10000);
        String page = page(payPal);
        assertTrue(page.startsWith("https://www.paypal.com/checkoutnow?token="));
        ProcessResult<?> success = redirect(payPal, "OK");
        assertTrue(success instanceof ProcessResult.Success);
        assertEquals(Uri.parse(page).getQueryParameter("token"), success.getTransactionID());

        PayPalActivity closed = launch(PayPalActivity.class, registration -> new PayPalActivityLauncherInput(MERCHANT, registration), "PayPal", 10000);
        page(closed);
        closed.findViewById(R.id.c).performClick();
        assertEquals("User cancelled", ((ProcessResult.Cancellation) result(closed)).getReason());

        // A card transaction: the terminal wants a card, and says so.
        PayPalActivity card = launch(PayPalActivity.class, registration -> new PayPalActivityLauncherInput(MERCHANT, registration), "Card", 10000);
        assertTrue(((PayPalError.TerminalRequest<?>) failure(card)).getTerminalRequestError() instanceof TerminalRequestError.ResponseContainsError);
        assertEquals(new PiaResult(false, new PiaError(PiaErrorCode.TERMINAL_VALIDATION_ERROR, "No saved card")), piaResult(card));

        PayPalActivity refused = launch(PayPalActivity.class, registration -> new PayPalActivityLauncherInput(MERCHANT, registration), "PayPal", 0);
        assertEquals(new PayPalError.RegistrationResponse(new TerminalRequestError.BadRequest(400, "refused")), failure(refused));
    }

    @Test
    public void paytrailLoadsTheTerminalsPageAndEndsByItsRedirect() {
        PaytrailActivity paytrail = launch(PaytrailActivity.class, registration -> new PaytrailActivityLauncherInput(MERCHANT, registration), "Paytrail", 2500);
        Uri page = Uri.parse(page(paytrail));
        assertEquals(terminal.url() + "terminal/default.aspx", page.buildUpon().clearQuery().toString());
        assertEquals("m1", page.getQueryParameter("merchantId"));
        ProcessResult<?> success = redirect(paytrail, "OK");
        assertTrue(success instanceof ProcessResult.Success);
        assertEquals(page.getQueryParameter("transactionId"), success.getTransactionID());

        PaytrailActivity failed = launch(PaytrailActivity.class, registration -> new PaytrailActivityLauncherInput(MERCHANT, registration), "Paytrail", 2500);
        page(failed);
        redirect(failed, "Failed");
        assertEquals(new PaytrailError.Webview(new WebviewError.RedirectURLWithUnrecognizedResponseCode(REDIRECT + "?responseCode=Failed")), failure(failed));

        PaytrailActivity refused = launch(PaytrailActivity.class, registration -> new PaytrailActivityLauncherInput(MERCHANT, registration), "Paytrail", 0);
        assertEquals(new PaytrailError.RegistrationResponse(new TerminalRequestError.BadRequest(400, "refused")), failure(refused));
    }

    /** The contract's launch, for a payment the merchant's backend registers at the terminal (amount 0: refused). */
    private <A extends Activity> A launch(Class<A> screen, Function<Token<PaymentRegistration>, Serializable> input, String method, int amount) {
        Token<PaymentRegistration> registration = new Token<>(callback -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(terminal.url() + "register").openConnection();
                connection.setDoOutput(true);
                connection.getOutputStream().write(("merchantId=m1&currency=EUR&redirectUrl=" + REDIRECT + "&paymentMethod=" + method
                        + "&amount=" + amount).getBytes());
                if (connection.getResponseCode() == 200) {
                    callback.onRedirect(new String(connection.getInputStream().readAllBytes()).substring("transactionId=".length()), Uri.parse(REDIRECT));
                } else {
                    callback.onError(new TerminalRequestError.BadRequest(400, "refused"));
                }
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("launcherInput", input.apply(registration));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The page the screen loaded, once it has one (or has ended). */
    private static String page(WebPaymentActivity activity) {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && !activity.isFinishing(); ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (shadowOf(activity.webView).getLastLoadedUrl() != null) {
                return shadowOf(activity.webView).getLastLoadedUrl();
            }
        }
        throw new AssertionError("no page");
    }

    /** The page's form sent with the response code: the web view asks its client about the URL. */
    private static ProcessResult<?> redirect(WebPaymentActivity activity, String responseCode) {
        page(activity);
        WebView webView = activity.webView;
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, REDIRECT + "?responseCode=" + responseCode));
        return result(activity);
    }

    private static Object failure(WebPaymentActivity activity) {
        return ((ProcessResult.Failure<?>) result(activity)).getProcessError();
    }

    private static ProcessResult<?> result(WebPaymentActivity activity) {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && !activity.isFinishing(); ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, shadowOf(activity).getResultCode());
        return (ProcessResult<?>) shadowOf(activity).getResultIntent().getSerializableExtra("PROCESS_RESULT_INTENT_KEY");
    }

    private static PiaResult piaResult(Activity activity) {
        return shadowOf(activity).getResultIntent().getParcelableExtra("PIA_RESULT_INTENT_KEY");
    }
}
