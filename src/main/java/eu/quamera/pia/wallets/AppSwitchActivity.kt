package eu.quamera.pia.wallets

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.ResultReceiver
import eu.quamera.pia.PiaSDK
import eu.quamera.pia.ensure
import java.lang.ref.WeakReference

/**
 * This class is responsible for launching wallets and receiving callbacks with the launch state,
 * such as success, interruption or failure.
 *
 * To launch a wallet a [WalletIntentData] must be given via intent extras, together with a result receiver
 * to monitor the changes in the launch state.
 *
 * If no result receiver is provided the activity finishes with [MobileWalletSuccess].
 *
 * The redirect result (Success, Interruption or Failure) of the wallet is delivered to a registered [MobileWalletListener]
 * if there is one, otherwise to the host activity configured for the wallet.
 *
 * @see MobileWalletListener
 */
internal abstract class AppSwitchActivity : Activity() {
	protected abstract val wallet: MobileWallet

	/**
	 * indicates that we are in the phase of launching a wallet
	 */
	private var awaitingWallet = false

	/**
	 * indicates that the activity was paused while awaiting the wallet
	 */
	private var pausedWhileAwaiting = false

	/**
	 * Back is ignored, so while a wallet launch is pending the screen closes only through finish
	 * or one of the finishWith methods.
	 */
	override fun onBackPressed() {}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Set before the intent is handled, so the companion always points at the newest instance.
		// It is weak, so it never keeps a finished activity alive.
		activityReference = WeakReference(this)
		// Must run before handleIntent, because MobilepayActivity.launchWallet looks up the web
		// view from this content.
		setupContent()
		handleIntent(intent)
		if (HostApp.shouldInitSdk) {
			PiaSDK.initSdk(this)
		}
		ensure(this, intent.walletAppLifecycle != null, "WalletAppLifecycle must be set")
		val lifecycle = intent.walletAppLifecycle
		lifecycle?.attachActivity(this)
	}

	override fun onNewIntent(intent: Intent?) {
		super.onNewIntent(intent)
		handleIntent(intent)
	}

	/**
	 * If we are in the phase of launching a wallet and the activity got back to active state, we assume that the launch was interrupted
	 * by the user.
	 */
	override fun onResume() {
		super.onResume()
		if (awaitingWallet && pausedWhileAwaiting) {
			finishWithInterruption()
		}
	}

	override fun onPause() {
		super.onPause()
		if (awaitingWallet) {
			pausedWhileAwaiting = true
		}
	}

	private fun handleIntent(intent: Intent?) {
		// Once the SDK flow has finished, a late intent only closes this screen and delivers no
		// result.
		if (PiaSDK.state.isFinished()) {
			finish()
			return
		}
		// With no receiver in the intent, the intent is treated as the wallet redirecting back,
		// and it is reported as success.
		if ((intent == null) || (intent.resultReceiver == null)) {
			finishWithSuccess(intent)
		} else {
			// Kept globally so finishWithResult still finds it after onNewIntent replaces the
			// intent.
			HostApp.resultReceiver = intent.resultReceiver
			val walletData: WalletIntentData? = intent.walletData
			launchWallet(walletData)
		}
	}

	/**
	 * sets up the content of the activity
	 */
	protected abstract fun setupContent()

	/**
	 * Launch the wallet if an app for the scheme of its url is installed,
	 * otherwise finish with [MobileWalletError.WALLET_APP_NOT_FOUND].
	 */
	open fun launchWallet(walletData: WalletIntentData?) {
		if (walletData == null) return

		if (canOpenAppForScheme(walletData.walletURL.scheme.toString())) {
			openWallet(walletData)
			// Set only after the wallet was opened. The next onResume after a pause then reports
			// an interruption.
			awaitingWallet = true
			pausedWhileAwaiting = false
		} else {
			// apply writes the description onto the shared enum constant, so it stays set for
			// later uses of WALLET_APP_NOT_FOUND.
			val error = MobileWalletError.WALLET_APP_NOT_FOUND.apply {
				description = "The wallet app for scheme: ${walletData.walletURL.scheme} is not found in the device"
			}
			finishWithError(error)
		}
	}

	/**
	 * Open the deeplink url of the given wallet to launch the wallet app in the device
	 * @param walletData the wallet intent data with the deeplink for triggering it
	 */
	protected abstract fun openWallet(walletData: WalletIntentData)

	/**
	 * To be called when the activity is interrupted, delivers a [MobileWalletInterruption].
	 */
	open fun finishWithInterruption() {
		finishWithResult(MobileWalletInterruption)
	}

	/**
	 * To be called when the activity failed before launching the wallet.
	 *
	 * @param error an instance of [MobileWalletError]
	 */
	fun finishWithError(error: MobileWalletError) {
		finishWithResult(MobileWalletFailure(error = error))
	}

	/**
	 * Finishes with a [MobileWalletSuccess].
	 */
	fun finishWithSuccess(redirectIntent: Intent?) {
		finishWithResult(MobileWalletSuccess)
	}

	fun <R : RedirectResult> finishWithResult(result: R) {
		// Cleared first so that an onResume during finishing cannot report a second result.
		awaitingWallet = false
		val receiver: ResultReceiver? = HostApp.resultReceiver
		val weakRef = HostApp.listenerReference
		val listener: MobileWalletListener = weakRef?.get()
			?: run {
				launchHostActivity(result)
				finish()
				return
			}
		val resultData = Bundle()
		resultData.setRedirectResult(result)
		// 1004 is the result code. MobileWalletResultReceiver reads only the bundle.
		receiver!!.send(1004, resultData)
		finish()
	}

	/**
	 * Launch an activity if one was set to in the preferences for the given wallet scheme
	 */
	private fun <R : RedirectResult> launchHostActivity(redirectResult: R) {

		// Null when no activity name is stored for this wallet's scheme. Then nothing is launched
		// and the result is dropped.
		val launchActivityName = HostApp.getLaunchActivityName(wallet, this)
		if (launchActivityName != null) {
			// The stored name must be a fully qualified class name, otherwise Class.forName throws
			// ClassNotFoundException.
			val klass = Class.forName(launchActivityName)
			val launchIntent = Intent(this@AppSwitchActivity, klass)
			launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
			launchIntent.setRedirectResultLaunchedBy(wallet, redirectResult)
			startActivity(launchIntent)
			if (HostApp.shouldInitSdk) {
				PiaSDK.initSdk(this)
			}
		}
	}

	companion object {
		/**
		 * Reference to the most recently created [AppSwitchActivity].
		 */
		var activityReference: WeakReference<AppSwitchActivity>? = null
	}
}
