package util.app.log;

/**
 * The SDK's debug log; logging is switched off in this build.
 */
public final class Logger {

    private Logger() {
    }

    public static void log(String tag, String message) {
    }
}
