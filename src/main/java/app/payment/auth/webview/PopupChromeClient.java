/*
 * Chrome client for extra WebViews that keeps the presenter in step with the page on both window
 * close and window creation. Unlike NewWindowChromeClient, it does no logging.
 */
package app.payment.auth.webview;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import eu.quamera.pia.ui.webview.base.SecureWebViewBasePresenterImpl;

/**
 * Chrome client that sends a page's window close to the presenter's removeLastWebView(), and hands new-window
 * requests to the WebView from createWebView(presenter).
 */
public class PopupChromeClient extends WebChromeClient {

    public final SecureWebViewBasePresenterImpl presenter;

    public PopupChromeClient(final SecureWebViewBasePresenterImpl presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onCloseWindow(final WebView window) {
        // The superclass runs first, then the presenter removes its last WebView, the same removal
        // the activity's back and close buttons use.
        super.onCloseWindow(window);
        presenter.removeLastWebView();
    }

    @Override
    public boolean onCreateWindow(final WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

        final WebView webView = SecureWebViewBasePresenterImpl.createWebView(presenter);
        // A null WebView from createWebView means no window exists, so the page's request fails.
        if(webView == null) {
            return false;
        }

        final WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(webView);
        resultMsg.sendToTarget();
        return true;
    }
}
