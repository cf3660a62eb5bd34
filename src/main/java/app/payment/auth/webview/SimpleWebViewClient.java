package app.payment.auth.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import eu.quamera.pia.ui.webview.base.SecureWebViewBasePresenterImpl;
import eu.quamera.pia.utils.FileLogger;

/**
 * Client that lets the WebView load every URL. It has none of PaymentWebViewClient's
 * terminal-page, authentication or redirect handling.
 */
public class SimpleWebViewClient extends WebViewClient {

    public final SecureWebViewBasePresenterImpl presenter;

    public SimpleWebViewClient(final SecureWebViewBasePresenterImpl presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {

        if (presenter.q != null) {

            if (presenter.q.isCancellable()) {
                presenter.q.setInterceptTouch(true);
            }

            presenter.e(false);
            presenter.e(false);
        }

        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Unlike PaymentWebViewClient, this runs the script on the WebView that finished rather
        // than a stored one.
        view.loadUrl("javascript:window.HTMLInterceptor.showHTML('<html>'+document.getElementsByTagName('html')[0]" +
                ".innerHTML+'</html>');");

        if (!url.contains("html")) {
            FileLogger.b(SecureWebViewBasePresenterImpl.u, "onPageFinished", "URL", url);
        }

        if (presenter.q != null && presenter.q.isCancellable()) {
            presenter.q.setInterceptTouch(false);
        }

        presenter.h();
    }


    @Override
    public boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
        FileLogger.b(SecureWebViewBasePresenterImpl.u, "shouldOverrideUrlLoading", "URL", url);

        // Returning false lets the WebView load every URL itself.
        return false;
    }
}
