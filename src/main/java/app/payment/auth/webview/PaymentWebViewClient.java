/*
 * WebViewClient for the main payment WebView that watches navigation to find the payment outcome.
 * onPageStarted hands the terminal default page to the view instead of loading it, and blocks
 * touches on cancellable pages while loading. onPageFinished sends the page HTML to the
 * HTMLInterceptor bridge, carries a failed-authentication flag across pages, unblocks touches and
 * refreshes navigation. shouldOverrideUrlLoading matches URLs against the view's redirect-ok URL
 * to report results and routes app-switch URLs. Each callback reads presenter.view afresh and
 * tolerates null.
 */
package app.payment.auth.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.payment.ui.Environment;

import eu.quamera.pia.data.exception.PiaError;
import eu.quamera.pia.data.exception.PiaErrorCode;
import eu.quamera.pia.ui.webview.base.SecureWebViewBasePresenterImpl;
import eu.quamera.pia.utils.FileLogger;
import eu.quamera.pia.utils.LogUtils;

public class PaymentWebViewClient extends WebViewClient {

    public final SecureWebViewBasePresenterImpl presenter;
    public final WebView webView;

    public PaymentWebViewClient(final SecureWebViewBasePresenterImpl presenter, final WebView webView) {
        super();
        this.presenter = presenter;
        this.webView = webView;
    }

    @Override
    public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        FileLogger.log(SecureWebViewBasePresenterImpl.TAG, "onPageStarted", "parent webView " + (url.contains("html")
                ? "" : url));

        final WebViewPaymentView webViewPaymentView = presenter.view;

        // terminal page that is handed to the view instead of being loaded here
        String defaultUrl;
        // Environment.testMode picks the test or production host. The incoming URL is lowercased
        // before comparison but this string is not, so it must stay lowercase to match.
        if (Environment.testMode) {
            defaultUrl = String.format("%1$s%2$s", "https://test.epayment.quamera.eu/", "terminal/default.aspx");
        } else {
            defaultUrl = String.format("%1$s%2$s", "https://epayment.quamera.eu/", "terminal/default.aspx");
        }

        // stopLoading cancels the navigation just begun, and loadPaymentPage then receives both
        // the original-case URL and the expected one.
        if (webViewPaymentView != null && url.toLowerCase().equals(defaultUrl)) {
            view.stopLoading();
            webViewPaymentView.loadPaymentPage(url, defaultUrl);
        }

        if (webViewPaymentView != null) {

            if (presenter.view.isCancellable()) {
                presenter.view.setInterceptTouch(true);
            }

            presenter.setCanGoBack(false);
            presenter.setCanGoBack(false);
        }

        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Passes the whole document, wrapped in html tags, to the HTMLInterceptor bridge that
        // SecureWebViewBaseActivity registers. It targets the stored webView, not the view
        // argument.
        webView.loadUrl("javascript:window.HTMLInterceptor.showHTML('<html>'+document.getElementsByTagName('html')[0]" +
                ".innerHTML+'</html>');");

        if (!url.contains("html")) {
            FileLogger.logData(SecureWebViewBasePresenterImpl.TAG, "onPageFinished", "URL", url);
        }

        // a page loaded after a failed authentication closes the payment
        if (presenter.view != null) {
            if (presenter.authenticationFailed) {
                presenter.view.closePayment();
                presenter.authenticationFailed = false;
            }
            // The flag is set after the check above, so the close happens on the next finished
            // page. For example, a page with authenticated=false sets authenticationFailed, and the
            // following page to finish closes the payment and clears it.
            if (url.contains("authenticated=false")) {
                presenter.authenticationFailed = true;
            }
        }

        if (presenter.view != null && presenter.view.isCancellable()) {
            presenter.view.setInterceptTouch(false);
        }

        presenter.updateNavigationState();
    }


    @Override
    public boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
        FileLogger.logData(SecureWebViewBasePresenterImpl.TAG, "shouldOverrideUrlLoading", "URL", url);

        // With no view there is nowhere to report results, so the WebView loads the URL itself.
        if (presenter.view == null) {
            FileLogger.log(SecureWebViewBasePresenterImpl.TAG, "handleShouldOverrideUrlLoading", "view is null -- url " +
                    "will be loaded in webView");
            return false;
        }

        // A null redirect-ok URL skips outcome detection: the view gets the URL through
        // handleUnmatchedUrl, and the WebView still loads it.
        if (presenter.view.getRedirectOkUrl() != null) {

            // Every test here is a substring match, and the responseCode checks run in the order
            // OK, Cancel, then any responseCode. For example, a result URL with
            // responseCode=Failed becomes UNKNOWN_TERMINAL_ERROR, and one with no responseCode
            // becomes an unidentified redirect.
            if (url.contains(presenter.view.getRedirectOkUrl())) {

                LogUtils.d("WebImplRedirectURL" + presenter.view.getRedirectOkUrl());
                FileLogger.log(SecureWebViewBasePresenterImpl.TAG, "handleShouldOverrideUrlLoading", "found result --" +
                        " send it through the view");
                if (url.contains("responseCode=OK")) {
                    presenter.view.onPaymentSuccess();
                } else if (url.contains("responseCode=Cancel")) {
                    presenter.view.closePayment();
                } else if (url.contains("responseCode")) {
                    String message = "The URL is " + url;
                    PiaError error = new PiaError(PiaErrorCode.UNKNOWN_TERMINAL_ERROR, message);
                    presenter.view.onRedirectError(url, error);
                } else {
                    String message = "The URL '" + url + "' does not contain adequate details. Request to make query " +
                            "call to get more information of the transaction";
                    PiaError error = new PiaError(PiaErrorCode.UNIDENTIFIED_WEBVIEW_REDIRECT_URL, message);
                    presenter.view.onUnidentifiedRedirect(url, error);
                }
                // Returning true stops the WebView from loading the result URL.
                return true;

            } else {

                final String redirectUrl;
                if (url.toLowerCase().contains("com.bankid.bus")) {
                    FileLogger.log(SecureWebViewBasePresenterImpl.TAG, "shouldOverrideUrlLoading", "Detected App " +
                            "Switching");
                    redirectUrl = null;
                } else if (url.toLowerCase().startsWith("bankid://")) {
                    FileLogger.log(SecureWebViewBasePresenterImpl.TAG, "shouldOverrideUrlLoading", "Detected Scheme " +
                            "Id App Switching");
                    redirectUrl = url;
                } else {
                    FileLogger.log(SecureWebViewBasePresenterImpl.TAG, "shouldOverrideUrlLoading", "no BankId or " +
                            "result not found -- url will be loaded in WebView");
                    return false;
                }

                presenter.view.onRedirectUrl(redirectUrl);
                return true;
            }
        } else {
            presenter.view.handleUnmatchedUrl(url);
            return false;
        }
    }
}
