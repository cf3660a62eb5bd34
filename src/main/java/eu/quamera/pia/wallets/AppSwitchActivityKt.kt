package eu.quamera.pia.wallets

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver

/**
 * Check if there is an installed app at this device that handles the deeplink url
 * @param scheme wallet app scheme
 */
fun Context.canOpenAppForScheme(scheme: String): Boolean {
	val intent = Intent(Intent.ACTION_VIEW)
	val appUrl: String = "$scheme://"
	intent.data = Uri.parse(appUrl)
	val packageManager: PackageManager = this.packageManager
	val resolveInfoList: List<ResolveInfo> =
		packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
	if (resolveInfoList.isEmpty()) {
		return false
	}
	return true
}

/**
 * Returns the intent key for the activity launch.
 */
fun getLauncherRedirectIntentKey(): String {
	return "LAUNCHER_REDIRECT_INTENT_KEY"
}

/**
 * Returns the key of the redirect result in a [Bundle]
 * @see AppSwitchActivity
 */
fun getRedirectResultKey(): String {
	return "redirectResultKey"
}


/**
 * Returns the receiver key in the [Intent]
 */
fun getResultReceiverKey(): String {
	return "resultReceiverKey"
}

/**
 * Returns the lifecycle key in the [Intent]
 */
fun getWalletAppLifecycleKey(): String {
	return "walletAppLifecycleKey"
}

/**
 * The result of the activity switch.
 */
val Bundle.redirectResult: RedirectResult?
	get() = this.getSerializable(getRedirectResultKey()) as? RedirectResult

/**
 * Stores the result of the activity switch.
 */
fun Bundle.setRedirectResult(result: RedirectResult) {
	this.putSerializable(getRedirectResultKey(), result)
}

/**
 * Key to get the intent data from a [Intent]
 */
fun getWalletIntentDataKey(): String {
	return "WalletIntentData"
}

/**
 * The [ResultReceiver] of an [Intent]
 */
val Intent.resultReceiver: ResultReceiver?
	get() = this.getParcelableExtra(getResultReceiverKey())

/**
 * Sets the redirect result in an [Intent] that was launched from a particular wallet
 */
fun <T : RedirectResult> Intent.setRedirectResultLaunchedBy(wallet: MobileWallet, result: T) {
	// The key includes the wallet's enum name, e.g. "LAUNCHER_REDIRECT_INTENT_KEY_SWISH", so the
	// host activity reads a separate result for each wallet.
	this.putExtra(getLauncherRedirectIntentKey() + "_$wallet", result)
}

/**
 * The [WalletAppLifecycle] in the [Intent]
 */
internal val Intent.walletAppLifecycle: WalletAppLifecycle?
	get() = this.getSerializableExtra(getWalletAppLifecycleKey()) as? WalletAppLifecycle

/**
 * The [WalletIntentData] of the [Intent]
 */
internal val Intent.walletData: WalletIntentData?
	get() = this.getParcelableExtra(getWalletIntentDataKey())
