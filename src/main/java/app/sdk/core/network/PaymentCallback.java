package app.sdk.core.network;

import android.net.Uri;

import eu.quamera.pia.TerminalRequestError;
import eu.quamera.pia.data.exception.PiaError;
import eu.quamera.pia.data.exception.PiaErrorCode;
import eu.quamera.pia.data.model.TransactionInfo;
import eu.quamera.pia.network.model.PostCardDataResponse;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Turns the terminal's answer to a payment request into a {@link PostCardDataResponse}:
 * <ul>
 * <li>a page (2xx): the 3-D Secure challenge, whose ok and cancel redirects both lead to the
 * transaction's redirect URL;</li>
 * <li>a redirect to the transaction's redirect URL: SUCCESS with {@code responseCode=OK}, else ERROR
 * (the terminal refused the payment, {@code responseText} says why);</li>
 * <li>a redirect to PayPal: PAYPAL, with the PayPal URL in place of the page;</li>
 * <li>any other redirect, another answer or no answer: ERROR.</li>
 * </ul>
 */
public class PaymentCallback implements Callback<String> {

    public final ResponseListener<PostCardDataResponse> listener;
    public final TransactionInfo transactionInfo;

    public PaymentCallback(ResponseListener<PostCardDataResponse> listener, TransactionInfo transactionInfo) {
        this.listener = listener;
        this.transactionInfo = transactionInfo;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        PostCardDataResponse result = new PostCardDataResponse();
        String redirectUrl = transactionInfo.getRedirectUrl();
        String location = response.headers().get("Location");
        if (response.isSuccessful()) {
            result.setStatus(PostCardDataResponse.Status.THREEDSECURE);
            result.setRedirectHtml(response.body());
            result.setRedirectOkUrl(redirectUrl);
            result.setRedirectCancelUrl(redirectUrl);
        } else if (location == null) {
            String body = errorBody(response);
            fail(result, PiaErrorCode.UNKNOWN_TERMINAL_ERROR, body, new TerminalRequestError.BadRequest(response.code(), body));
        } else if (location.startsWith(redirectUrl)) {
            Uri uri = Uri.parse(location);
            if ("OK".equals(uri.getQueryParameter("responseCode"))) {
                result.setStatus(PostCardDataResponse.Status.SUCCESS);
            } else {
                fail(result, PiaErrorCode.TERMINAL_VALIDATION_ERROR, uri.getQueryParameter("responseText"),
                        new TerminalRequestError.ResponseContainsError(location));
            }
        } else if (String.valueOf(Uri.parse(location).getHost()).endsWith("paypal.com")) {
            result.setStatus(PostCardDataResponse.Status.PAYPAL);
            result.setRedirectHtml(location);
            result.setRedirectOkUrl(redirectUrl);
            result.setRedirectCancelUrl(redirectUrl);
        } else {
            fail(result, PiaErrorCode.UNKNOWN_TERMINAL_ERROR, "Unexpected redirect " + location,
                    new TerminalRequestError.UnrecognizedRedirectURL(Uri.parse(location), redirectUrl, location));
        }
        listener.onResponse(result);
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        PostCardDataResponse result = new PostCardDataResponse();
        fail(result, PiaErrorCode.UNKNOWN_TERMINAL_ERROR, t.getMessage(), new TerminalRequestError.Networking(t));
        listener.onResponse(result);
    }

    private static void fail(PostCardDataResponse result, PiaErrorCode code, String message, TerminalRequestError error) {
        result.setStatus(PostCardDataResponse.Status.ERROR);
        result.setErrors(new PiaError(code, message), error);
    }

    private static String errorBody(Response<String> response) {
        try {
            return response.errorBody() == null ? "" : response.errorBody().string();
        } catch (IOException e) {
            return e.toString();
        }
    }
}
