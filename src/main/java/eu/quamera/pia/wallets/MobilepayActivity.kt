/*
 * Loads the wallet URL in a web view; when the page navigates to a URL with the data's scheme, the
 * base launch opens that URL by ACTION_VIEW, and a main-frame load error finishes with a failure.
 */
package eu.quamera.pia.wallets

import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import eu.quamera.pia.R

internal class MobilepayActivity : AppSwitchActivity() {
	override val wallet: MobileWallet
		get() = MobileWallet.MOBILEPAY

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

	}

	override fun launchWallet(walletData: WalletIntentData?) {
		if (walletData == null) return
		// The view exists here because the base onCreate calls setupContent before handleIntent.
		loadWebView(findViewById<WebView>(R.id.webview)!!, walletData) { result ->
			when (result) {
				is Success -> super.launchWallet(
					WalletIntentData(scheme = walletData.scheme, walletURL = result.value)
				)
				is Failure -> finishWithError(result.error)
			}
		}
	}

	override fun openWallet(walletData: WalletIntentData) {
		val browserIntent = Intent(Intent.ACTION_VIEW)
		browserIntent.data = walletData.walletURL
		startActivity(browserIntent)
	}

	override fun setupContent() {
		setContentView(R.layout.app_switch_activity_webview)
	}
}
