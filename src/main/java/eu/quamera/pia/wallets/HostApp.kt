/*
 * Process-wide state shared by the wallet activities; when listenerReference is unset or cleared,
 * finishWithResult launches the activity named by getLaunchActivityName instead.
 */
package eu.quamera.pia.wallets

import android.content.Context
import android.content.SharedPreferences
import android.os.ResultReceiver
import java.lang.ref.WeakReference

internal object HostApp {
	var shouldInitSdk = false

	/**
	 * The resultReceiver received with the intent, used to deliver the result
	 */
	var resultReceiver: ResultReceiver? = null

	var listenerReference: WeakReference<MobileWalletListener>? = null

	fun getLaunchActivityName(wallet: MobileWallet, context: Context): String? {
		val prefs: SharedPreferences =
			context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
		// Returns null when no name was stored for this scheme.
		return prefs.getString(wallet.scheme, null)
	}
}
