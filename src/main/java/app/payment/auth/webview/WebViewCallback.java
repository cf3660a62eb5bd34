/*
 * Marker type for the presenter held by SecureWebViewBaseActivity. It adds nothing to
 * BasePresenter.
 */
package app.payment.auth.webview;

import app.payment.base.BasePresenter;

public interface WebViewCallback extends BasePresenter {
}
