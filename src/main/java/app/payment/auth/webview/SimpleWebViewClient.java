/*
 * Plain WebViewClient that, like PaymentWebViewClient, blocks touches on cancellable pages while
 * loading, sends each finished page's HTML to the HTMLInterceptor bridge and refreshes navigation.
 * It detects no payment results: shouldOverrideUrlLoading only logs and always returns false, so
 * every URL loads in the WebView.
 */
package app.payment.auth.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import eu.quamera.pia.ui.webview.base.SecureWebViewBasePresenterImpl;
import eu.quamera.pia.utils.FileLogger;

public class SimpleWebViewClient extends WebViewClient {

    public final SecureWebViewBasePresenterImpl presenter;

    public SimpleWebViewClient(final SecureWebViewBasePresenterImpl presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {

        if (presenter.view != null) {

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
        // Uses the view argument, so it works for whichever WebView this client is attached to.
        view.loadUrl("javascript:window.HTMLInterceptor.showHTML('<html>'+document.getElementsByTagName('html')[0]" +
                ".innerHTML+'</html>');");

        if (!url.contains("html")) {
            FileLogger.logData(SecureWebViewBasePresenterImpl.TAG, "onPageFinished", "URL", url);
        }

        // Releases the touch block set in onPageStarted.
        if (presenter.view != null && presenter.view.isCancellable()) {
            presenter.view.setInterceptTouch(false);
        }

        presenter.updateNavigationState();
    }


    @Override
    public boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
        FileLogger.logData(SecureWebViewBasePresenterImpl.TAG, "shouldOverrideUrlLoading", "URL", url);

        return false;
    }
}
