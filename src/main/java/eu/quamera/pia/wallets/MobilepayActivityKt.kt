package eu.quamera.pia.wallets

import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * loads the given web view with the given wallet intent data
 * @param view the web view that will be used to load the url of the wallet
 * @param data the wallet data
 * @param callback a callback with the result of the request
 */
internal fun loadWebView(
	view: WebView,
	data: WalletIntentData,
	callback: ((Result<Uri, MobileWalletError>) -> Unit)?
) {
	return setupWebView(view, data, callback)
}

private fun setupWebView(
	webView: WebView,
	data: WalletIntentData,
	mobilePayURLCallback: ((Result<Uri, MobileWalletError>) -> Unit)?
) {
	webView.settings.javaScriptEnabled = true
	webView.settings.domStorageEnabled = true
	// the callback is delivered at most once
	var pendingCallback = mobilePayURLCallback
	// The finally clears the callback even if it throws, so a later error or redirect never calls
	// it again.
	val deliverResult: (Result<Uri, MobileWalletError>) -> Unit = { result ->
		try {
			pendingCallback?.invoke(result)
		} finally {
			pendingCallback = null
		}
	}
	webView.webViewClient = object : WebViewClient() {
		override fun shouldOverrideUrlLoading(
			view: WebView?,
			request: WebResourceRequest?
		): Boolean {
			// Only navigation to the wallet's own scheme counts as success. Other URLs load as
			// usual.
			if (data.scheme == request?.url?.scheme) {
				deliverResult.invoke(Success(request.url))
			}
			// The default returns false, so the web view still tries the scheme URL. Any error
			// that follows is dropped because the callback was already used.
			return super.shouldOverrideUrlLoading(view, request)
		}

		override fun onReceivedError(
			view: WebView?,
			request: WebResourceRequest?,
			error: WebResourceError?
		) {
			// This can fire for any request the page makes, not only the main one. Only a main
			// frame failure ends the flow with NETWORK_ERROR.
			if (request?.isForMainFrame == true) deliverResult(
				Failure(error = MobileWalletError.NETWORK_ERROR.apply {
					description = "Error loading request: ${request?.url}"
					// data carries the WebResourceError, so listeners can cast it.
					this.data = error
				})
			)
			super.onReceivedError(view, request, error)

		}

		override fun onReceivedHttpError(
			view: WebView?,
			request: WebResourceRequest?,
			errorResponse: WebResourceResponse?
		) {
			if (request?.isForMainFrame == true) deliverResult(
				Failure(error = MobileWalletError.NETWORK_ERROR.apply {
					description = "Error loading request: ${request?.url}"
					// Here data holds the WebResourceResponse instead.
					this.data = errorResponse
				})
			)
			super.onReceivedHttpError(view, request, errorResponse)
		}
	}
	webView.loadUrl(data.walletURL.toString())
}
