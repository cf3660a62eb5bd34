package app.sdk.core.network;

import app.payment.ui.Environment;

import eu.quamera.pia.network.PiaRestAPI;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The payment terminal's REST client. Its base URL is the test or production server, as
 * {@link Environment#testMode} chooses, unless the setting {@link #TERMINAL_URL_PROPERTY} (a system
 * property) names another server. The terminal's redirects are its answers, so they are not followed.
 */
public class CardConfig {

    /** System property holding the base URL (ending in "/") of the terminal server to use instead. */
    public static final String TERMINAL_URL_PROPERTY = "pia.terminal.url";

    public static CardConfig instance;

    /** The terminal server's base URL, ending in "/". */
    public final String baseUrl;

    public final PiaRestAPI api;

    public CardConfig() {
        baseUrl = System.getProperty(TERMINAL_URL_PROPERTY,
                Environment.testMode ? "https://test.epayment.quamera.eu/" : "https://epayment.quamera.eu/");
        api = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(new OkHttpClient.Builder().followRedirects(false).build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
                .create(PiaRestAPI.class);
    }
}
