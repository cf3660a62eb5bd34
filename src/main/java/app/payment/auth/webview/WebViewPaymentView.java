/*
 * View contract for the WebView payment screen. It covers the result callbacks
 * PaymentWebViewClient fires from URL matching (success, cancel, error, unidentified, app-switch
 * redirect, unmatched), plus touch blocking, navigation buttons, the close icon, state restore,
 * view setup and loading the terminal page.
 */
package app.payment.auth.webview;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.payment.base.BaseView;

import eu.quamera.pia.data.exception.PiaError;

public interface WebViewPaymentView extends BaseView {

    String getRedirectOkUrl();
    void onPaymentSuccess();
    void onRedirectError(@NonNull final String redirectUrl, @NonNull final PiaError error);
    void onUnidentifiedRedirect(@NonNull final String redirectUrl, @NonNull final PiaError error);
    void closePayment();
    void onRedirectUrl(String url);

    void setInterceptTouch(boolean intercept);
    boolean isCancellable();
    void handleUnmatchedUrl(@Nullable String url);
    void setForwardEnabled(boolean enabled);
    void setBackEnabled(boolean enabled);
    void setCloseIcon(int id);
    void restoreState(final Bundle savedInstanceState);
    void initViews();
    FrameLayout getContentFrame();
    void loadPaymentPage(@NonNull String url, @NonNull String expectedUrl);
}
