package eu.quamera.pia.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import eu.quamera.pia.PiaInterfaceConfiguration;
import eu.quamera.pia.PiaSDK;
import eu.quamera.pia.R;
import eu.quamera.pia.card.CardProcess;
import eu.quamera.pia.card.CardProcessActivityLauncherInput;
import eu.quamera.pia.card.CardScheme;
import eu.quamera.pia.data.model.PiaLanguage;
import eu.quamera.pia.ui.custom.PiaEditText;
import eu.quamera.pia.wallets.CardDisplay;
import eu.quamera.pia.wallets.PaymentProcess;
import eu.quamera.pia.wallets.TokenizedCardPrompt;

import java.time.Duration;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.core.common.AppLog;

/** The card screens as MainActivity's card launcher opens them (paying: no.st1.snarveien.CardPaymentStartTest). */
@RunWith(RobolectricTestRunner.class)
public class PiaActivityTest {

    private static final Pair<String, PiaSDK.Environment> MERCHANT = Pair.create("m1", PiaSDK.Environment.TEST);

    @After
    public void resetLanguage() {
        PiaInterfaceConfiguration.getInstance().setLanguage(null);
    }

    @Test
    public void cardFormRefusesWrongFieldsAndTurnsPayOnOnceAllAreValid() {
        PiaActivity activity = open(PaymentProcess.createCardPayment(MERCHANT, Set.of(), Pair.create(10000, "NOK"), (store, callback) -> { }), false);
        Button pay = activity.findViewById(R.id.b);
        // The number field is marked secure: no field takes pasted text.
        assertTrue(PiaEditText.pasteBlocked);
        assertEquals(error(activity, R.id.i, "4111111111111112"), "Invalid card number");
        assertEquals(error(activity, R.id.q, "12/20"), "Invalid expiry date");
        error(activity, R.id.i, "4111111111111111");
        assertEquals("4111 1111 1111 1111", text(activity, R.id.i));
        assertEquals("Visa", text(activity, R.id.summary));
        error(activity, R.id.q, "12/40");
        error(activity, R.id.m, "12");
        assertEquals(error(activity, R.id.i, "4111 1111 1111 1111"), null);
        assertEquals("The security code has 3 digits", ((TextView) activity.findViewById(R.id.m)).getError().toString());
        assertFalse(pay.isEnabled());
        error(activity, R.id.m, "123");
        assertTrue(pay.isEnabled());
        // An American Express card's security code has 4 digits.
        error(activity, R.id.i, "378282246310005");
        assertEquals("American Express", text(activity, R.id.summary));
        assertFalse(pay.isEnabled());
    }

    @Test
    public void saveCardSwitchFollowsTheProcessAndTheCard() {
        PiaActivity payment = open(PaymentProcess.createCardPayment(MERCHANT, Set.of(), Pair.create(10000, "NOK"), (store, callback) -> { }), false);
        CompoundButton save = payment.findViewById(R.id.y);
        assertEquals(View.VISIBLE, payment.findViewById(R.id.z).getVisibility());
        assertEquals(PiaInterfaceConfiguration.getInstance().isSaveCardDefault(), save.isChecked());
        error(payment, R.id.i, "4111");
        assertTrue(save.isClickable());
        error(payment, R.id.i, "9111");
        assertFalse(save.isClickable());

        PiaActivity tokenization = open(PaymentProcess.createCardTokenization(MERCHANT, Set.of(), callback -> { }), false);
        assertEquals(View.GONE, tokenization.findViewById(R.id.z).getVisibility());
        assertEquals("Save card", text(tokenization, R.id.b));
    }

    @Test
    public void savedCardShowsItsExpiryStateAndAsksForTheSecurityCode() {
        PiaActivity valid = open(savedCard("12/40", true), true);
        assertEquals("Visa", text(valid, R.id.n));
        assertEquals("Card valid", text(valid, R.id.s));
        assertEquals("12/40", text(valid, R.id.r));
        Button pay = valid.findViewById(R.id.w);
        assertFalse(pay.isEnabled());
        // The security code's form opens after a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, valid.findViewById(R.id.C).getVisibility());
        error(valid, R.id.F, "123");
        assertTrue(pay.isEnabled());

        PiaActivity soon = open(savedCard(YearMonth.now().plusMonths(1).format(DateTimeFormatter.ofPattern("MM/yy")), false), false);
        assertEquals("Card expires soon", text(soon, R.id.s));
        assertEquals(View.VISIBLE, soon.findViewById(R.id.p).getVisibility());
        assertTrue(soon.findViewById(R.id.w).isEnabled());
        PiaActivity expired = open(savedCard("01/20", false), false);
        assertEquals("Card expired", text(expired, R.id.s));
        assertFalse(expired.findViewById(R.id.w).isEnabled());
    }

    @Test
    public void cardFormTakesTheAppsThemeFontsAndLanguage() {
        PiaInterfaceConfiguration.getInstance().setLanguage(PiaLanguage.SWEDISH);
        PiaActivity activity = open(PaymentProcess.createCardPayment(MERCHANT, Set.of(), Pair.create(10000, "NOK"), (store, callback) -> { }), false);
        TextView label = activity.findViewById(R.id.o);
        Button pay = activity.findViewById(R.id.b);
        assertEquals("Kortnummer", label.getText().toString());
        assertEquals("Betala 100.00 NOK", pay.getText().toString());
        // MainApplication's colours (applyTheme) and fonts (configurePiaSdk).
        assertEquals(Color.argb(255, 60, 59, 58), label.getCurrentTextColor());
        assertSame(PiaInterfaceConfiguration.getInstance().getLabelFont(), label.getTypeface());
        assertEquals(Color.WHITE, pay.getCurrentTextColor());
        assertEquals(Typeface.create(PiaInterfaceConfiguration.getInstance().getButtonFont(), Typeface.BOLD), pay.getTypeface());
        assertEquals(Color.WHITE, ((ColorDrawable) activity.findViewById(R.id.h).getBackground()).getColor());
    }

    private static CardProcess savedCard(String expiry, boolean securityCode) {
        return PaymentProcess.createTokenizedCardPayment(MERCHANT, "4925xxxxxxxx0004", expiry, CardDisplay.forCard(CardScheme.visa),
                TokenizedCardPrompt.createPrompt(Pair.create(10000, "NOK"), securityCode), callback -> { });
    }

    /** What MainActivity's card launcher starts. */
    private static PiaActivity open(CardProcess process, boolean securityCode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PiaActivity.class)
                .putExtra(AppLog.LAUNCHER_INPUT_INTENT_KEY, new CardProcessActivityLauncherInput(process, securityCode));
        return Robolectric.buildActivity(PiaActivity.class, intent).setup().get();
    }

    /** Types into a field as a user does (focus, then the text); the error shown once it is left, or null. */
    private static String error(PiaActivity activity, int id, String text) {
        TextView field = activity.findViewById(id);
        field.requestFocus();
        field.setText(text);
        activity.findViewById(R.id.c).requestFocus();
        field.clearFocus();
        shadowOf(Looper.getMainLooper()).idle();
        return field.getError() == null ? null : field.getError().toString();
    }

    private static String text(PiaActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
