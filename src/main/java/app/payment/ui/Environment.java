package app.payment.ui;

/**
 * The payment server the SDK works against: its test server when testMode is set, else production.
 */
public class Environment {

    public static boolean testMode;
}
