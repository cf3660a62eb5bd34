package app.sdk.core.network;

/**
 * Receives the outcome of a request to the payment terminal.
 */
public interface ResponseListener<T> {
    void onResponse(T response);
}
