/*
 * Chrome client that logs each new-window request from a page and backs that window with a WebView
 * the presenter builds.
 */
package app.payment.auth.webview;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import eu.quamera.pia.ui.webview.base.SecureWebViewBasePresenterImpl;
import eu.quamera.pia.utils.FileLogger;

public class NewWindowChromeClient extends WebChromeClient {

    public final SecureWebViewBasePresenterImpl presenter;

    public NewWindowChromeClient(final SecureWebViewBasePresenterImpl presenter) {
        super();
        this.presenter = presenter;
    }

    /**
     * Routes a page's new-window request into the WebView from createWebView(presenter). Returning false when
     * there is none tells WebView no window was created.
     */
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

        FileLogger.log(SecureWebViewBasePresenterImpl.TAG, "onCreateWindow", "parent webView");

        final WebView webView = SecureWebViewBasePresenterImpl.createWebView(presenter);
        if (webView == null) {
            return false;
        }

        // WebView puts a WebViewTransport in the message. Setting the new WebView on it and
        // sending the message hands that view to the page's window.open.
        final WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(webView);
        resultMsg.sendToTarget();

        return true;
    }
}
