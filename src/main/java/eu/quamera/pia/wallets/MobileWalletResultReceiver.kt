/*
 * Forwards the redirect result that AppSwitchActivity sends through this receiver to a weakly held
 * listener, as one callback for the set wallet; both lateinit fields must be set before a result
 * arrives.
 */
package eu.quamera.pia.wallets

import android.os.Bundle
import android.os.ResultReceiver
import eu.quamera.pia.PiaSDK
import java.lang.ref.WeakReference

/**
 * The [ResultReceiver] used to receive the [RedirectResult]
 */
internal class MobileWalletResultReceiver : ResultReceiver(null) {
	lateinit var wallet: MobileWallet

	/**
	 * The listener that receives the result
	 */
	lateinit var listenerReference: WeakReference<MobileWalletListener>

	override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
		super.onReceiveResult(resultCode, resultData)
		val result = resultData?.redirectResult
		// If the listener was cleared or the result is missing, the result is dropped silently.
		listenerReference.get()?.let { listener ->
			(result as? MobileWalletSuccess)?.let {
				listener.onSuccess(wallet)
			}
			(result as? MobileWalletFailure)?.let {
				PiaSDK.onWalletFailure()
				listener.onFailure(wallet, it.error)
			}
			(result as? MobileWalletInterruption)?.let {
				listener.onInterruption(wallet)
			}
		}
	}
}
