package app.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.util.Pair;

import app.payment.card.CardPayContract;
import app.payment.card.CardPayModel;
import app.payment.card.CardPayPresenter;
import app.payment.card.CardProcessView;
import app.payment.terminal.TerminalPresenter;
import app.payment.terminal.TerminalView;
import app.payment.ui.PaymentMethod;
import app.sdk.core.network.CardConfig;
import eu.quamera.pia.CardProcessError;
import eu.quamera.pia.PiaSDK;
import eu.quamera.pia.TerminalRequestError;
import eu.quamera.pia.card.CardProcess;
import eu.quamera.pia.card.CardProcessActivityLauncherInput;
import eu.quamera.pia.card.CardScheme;
import eu.quamera.pia.data.exception.PiaError;
import eu.quamera.pia.data.exception.PiaErrorCode;
import eu.quamera.pia.data.model.MerchantInfo;
import eu.quamera.pia.data.model.PiaResult;
import eu.quamera.pia.data.model.TransactionInfo;
import eu.quamera.pia.network.model.Card;
import eu.quamera.pia.network.model.PostCardDataResponse;
import eu.quamera.pia.wallets.CardDisplay;
import eu.quamera.pia.wallets.PaymentProcess;
import eu.quamera.pia.wallets.TokenizedCardPrompt;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import terminal.TerminalServer;

/** The payment presenters against the local terminal server (stubs/terminal/TerminalServer.java). */
@RunWith(RobolectricTestRunner.class)
public class PaymentPresentersTest {

    private static final String MERCHANT = "merchant1";
    private static final String REDIRECT = "https://shop.example/return";
    private static final Pair<String, PiaSDK.Environment> TEST = Pair.create(MERCHANT, PiaSDK.Environment.TEST);

    private TerminalServer terminal;
    private final BlockingQueue<Object[]> calls = new LinkedBlockingQueue<>();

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
        PiaSDK.getInstance().setPayment(null, null);
    }

    @Test
    public void cardPaymentEndsInSuccessChallengeOrTheTerminalsError() {
        assertEquals(List.of("showSuccess"), payByCard(10000, "4111111111111111"));
        List<Object> challenge = payByCard(100000, "4111111111111111");
        assertEquals("show3dsChallenge", challenge.get(0));
        assertTrue(((String) challenge.get(1)).contains("<form method=\"get\" action=\"" + REDIRECT + "\">"));
        assertEquals(List.of(REDIRECT, REDIRECT), challenge.subList(2, 4));
        List<Object> declined = payByCard(10000, "4111111111111112");
        assertEquals(List.of("showError", new PiaError(PiaErrorCode.TERMINAL_VALIDATION_ERROR, "Invalid card number")), declined.subList(0, 2));
        assertTrue(((CardProcessError.TerminalRequest<?>) declined.get(2)).getTerminalRequestError() instanceof TerminalRequestError.ResponseContainsError);
    }

    @Test
    public void answerThatComesWhileTheScreenIsRecreatedReachesTheNewScreen() {
        CardProcessView screen = view(CardProcessView.class, Map.of());
        CardPayPresenter presenter = new CardPayPresenter(screen, new CardPayModel(), null);
        PostCardDataResponse success = new PostCardDataResponse();
        success.setStatus(PostCardDataResponse.Status.SUCCESS);
        presenter.onResponse(success);
        presenter.detachView();
        shadowOf(Looper.getMainLooper()).idle();
        presenter.attachView(screen);
        assertEquals(List.of("showSuccess"), awaitCall("showSuccess"));
    }

    @Test
    public void savedCardPaysWithAndWithoutSecurityCode() {
        assertEquals(List.of("showSuccess"), payBySavedCard(Map.of()));
        assertEquals(List.of("showSuccess"), payBySavedCard(Map.of("getCvc", "123")));
        assertEquals(new PiaError(PiaErrorCode.TERMINAL_VALIDATION_ERROR, "Invalid security code"), payBySavedCard(Map.of("getCvc", "12")).get(1));
    }

    @Test
    public void terminalOpensTheWalletUrlOrFinishesWithItsError() {
        List<Object> swish = terminal(PaymentMethod.PAY_WITH_SWISH, "paymentMethod=Swish&amount=10000");
        assertEquals("showSwishPayment", swish.get(0));
        assertTrue(((String) swish.get(1)).startsWith("se.bankgirot.swish://payment?token="));
        assertEquals("showVippsPayment", terminal(PaymentMethod.PAY_WITH_VIPPS, "paymentMethod=Vipps&amount=10000").get(0));
        assertEquals(List.of("finishWithResult", new PiaResult(false, new PiaError(PiaErrorCode.VIPPS_ERROR))),
                terminal(PaymentMethod.PAY_WITH_VIPPS, "paymentMethod=Vipps&amount=0"));
    }

    @Test
    public void terminalFailuresReachTheListenerAsTerminalRequestErrors() {
        assertEquals(new TerminalRequestError.BadRequest(400, "Unknown transaction tx0 for merchant " + MERCHANT),
                submit(new TransactionInfo("tx0", REDIRECT)));
        String transactionId = register("amount=10000").getQueryParameter("transactionId");
        assertTrue(submit(new TransactionInfo(transactionId, "https://other.example/")) instanceof TerminalRequestError.UnrecognizedRedirectURL);
        terminal.stop();
        assertTrue(submit(new TransactionInfo(transactionId, REDIRECT)) instanceof TerminalRequestError.Networking);
    }

    private List<Object> payByCard(int amount, String pan) {
        CardProcess payment = PaymentProcess.createCardPayment(TEST, Set.of(), Pair.create(amount, "NOK"),
                (storeCard, callback) -> callback.onRedirect(register("amount=" + amount).getQueryParameter("transactionId"), Uri.parse(REDIRECT)));
        // Midnight: a minute in place of the month would read as month 00.
        Card card = new Card(pan, "123", new GregorianCalendar(Calendar.getInstance().get(Calendar.YEAR) + 3, Calendar.DECEMBER, 1).getTime());
        return pay(payment, Map.of("getCard", card, "getCvc", "123", "getMerchantInfo", new MerchantInfo(MERCHANT)));
    }

    private List<Object> payBySavedCard(Map<String, Object> answers) {
        CardProcess payment = PaymentProcess.createTokenizedCardPayment(TEST, "token1", "12/40", CardDisplay.forCard(CardScheme.visa),
                TokenizedCardPrompt.createPrompt(Pair.create(10000, "NOK"), true),
                callback -> callback.onRedirect(register("amount=10000&token=token1").getQueryParameter("transactionId"), Uri.parse(REDIRECT)));
        answers = new java.util.HashMap<>(answers);
        answers.put("getMerchantInfo", new MerchantInfo(MERCHANT));
        return pay(payment, answers);
    }

    /** What the card screen does: a presenter on the model, then the process started. */
    private List<Object> pay(CardProcess payment, Map<String, Object> answers) {
        CardProcessActivityLauncherInput input = new CardProcessActivityLauncherInput(payment, false);
        CardPayModel model = new CardPayModel();
        new CardPayPresenter(view(CardProcessView.class, answers), model, input);
        model.startCardProcess(false, input);
        return awaitCall("showSuccess", "show3dsChallenge", "showError");
    }

    /** The legacy API's wallet payment: the registration answers the wallet URL. */
    private List<Object> terminal(PaymentMethod method, String fields) {
        PiaSDK.getInstance().setPayment(method, storeCard -> {
            Uri answer = register(fields);
            return answer == null ? null : new TransactionInfo(answer.getQueryParameter("transactionId"), answer.getQueryParameter("walletUrl"));
        });
        CardPayModel model = new CardPayModel();
        TerminalView view = view(TerminalView.class, Map.of());
        TerminalPresenter presenter = new TerminalPresenter(view);
        presenter.attach(view); // the screen attaches before the transaction arrives
        model.setListener(presenter);
        model.startCardProcess(false, null);
        return awaitCall("showSwishPayment", "showVippsPayment", "finishWithResult");
    }

    private TerminalRequestError submit(TransactionInfo transaction) {
        CardPayModel model = new CardPayModel();
        model.setListener(view(CardPayContract.Callback2.class, Map.of()));
        model.submitPayment(new MerchantInfo(MERCHANT), transaction, null, null);
        return ((PostCardDataResponse) awaitCall("onResponse").get(1)).getTerminalRequestError();
    }

    /** The merchant's backend registering a transaction: the terminal's answer as a URI's query, or null when it refused. */
    private Uri register(String fields) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(terminal.url() + "register").openConnection();
            connection.setDoOutput(true);
            connection.getOutputStream().write(("merchantId=" + MERCHANT + "&currency=NOK&redirectUrl=" + REDIRECT + "&" + fields).getBytes());
            return connection.getResponseCode() == 200 ? Uri.parse("?" + new String(connection.getInputStream().readAllBytes())) : null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A view that records each call and answers its getters from answers. */
    private <T> T view(Class<T> type, Map<String, Object> answers) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.add(new Object[]{method.getName(), args == null ? new Object[0] : args});
            return method.getReturnType() == boolean.class ? false : answers.get(method.getName());
        }));
    }

    /** Runs the main looper until the view gets one of the named calls: its name and arguments. */
    private List<Object> awaitCall(String... names) {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Object[] call;
            try {
                call = calls.poll(10, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            if (call != null && Arrays.asList(names).contains(call[0])) {
                List<Object> nameAndArguments = new ArrayList<>(List.of(call[0]));
                nameAndArguments.addAll(Arrays.asList((Object[]) call[1]));
                return nameAndArguments;
            }
        }
        throw new AssertionError("none of " + Arrays.toString(names));
    }
}
