package no.st1.snarveien;

import static org.junit.Assert.assertTrue;

import app.sdk.core.network.CardConfig;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import terminal.TerminalServer;

/** Card payments from the app's start, against the local terminal server (stubs/terminal/TerminalServer.java). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardPaymentStartTest {

    private static final String REDIRECT = "https://shop.example/return";

    private final TerminalServer terminal = start();

    @After
    public void stop() {
        terminal.stop();
        System.clearProperty(CardConfig.TERMINAL_URL_PROPERTY);
        CardConfig.instance = null;
    }

    @Test
    public void cardPaymentEndsInTheBroadcastOfItsOutcome() throws Exception {
        String paid = register("10000"), challenged = register("100000"), saved = register("10000&token=t1"), cancelled = register("10000");
        String[] steps = StartTest.steps("SplashScreenModule.loadingCompleted",
                pay(paid, "10000"), "type i 4111111111111111", "type q 12/30", "type m 123", "tap b",
                pay(challenged, "100000"), "type i 4111111111111111", "type q 12/30", "type m 123", "tap b", "page " + REDIRECT + "?transactionId=" + challenged + "&responseCode=OK",
                pay("tx0", "10000"), "type i 4111111111111111", "type q 12/30", "type m 123", "tap b",
                pay(cancelled, "10000"), "back",
                "RNSDKModule.payWithSavedCard m1 true " + saved + " " + REDIRECT + " 10000 NOK 4925xxxxxxxx0004 visa 12/40 true", "type F 123", "tap w");
        assertTrue(steps[2], steps[2].contains("activity started: eu.quamera.pia.ui.main.PiaActivity"));
        assertTrue(steps[6], steps[6].contains("to JavaScript: RCTDeviceEventEmitter.emit(\"TransactionCompleted\", \"" + paid + "\")"));
        assertTrue(steps[11], steps[11].contains("activity started: eu.quamera.pia.ui.webview.ThreeDSecureActivity"));
        assertTrue(steps[12], steps[12].contains("emit(\"TransactionCompleted\", \"" + challenged + "\")"));
        assertTrue(steps[17], steps[17].contains("emit(\"TransactionFailed\", \"TerminalRequest(terminalRequestError=BadRequest(errorCode=400"));
        assertTrue(steps[19], steps[19].contains("emit(\"TransactionCancelled\", \"User cancelled\")"));
        assertTrue(steps[22], steps[22].contains("emit(\"TransactionCompleted\", \"" + saved + "\")"));
    }

    private static String pay(String transactionId, String amount) {
        return "RNSDKModule.payWithCard m1 true " + transactionId + " " + REDIRECT + " " + amount + " NOK";
    }

    /** The app's backend registering the transaction with the terminal. */
    private String register(String amount) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(terminal.url() + "register").openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(("merchantId=m1&currency=NOK&redirectUrl=" + REDIRECT + "&amount=" + amount).getBytes());
        return new String(connection.getInputStream().readAllBytes()).substring("transactionId=".length());
    }

    private static TerminalServer start() {
        try {
            TerminalServer terminal = TerminalServer.start(0);
            System.setProperty(CardConfig.TERMINAL_URL_PROPERTY, terminal.url());
            CardConfig.instance = null;
            return terminal;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
