package eu.quamera.pia.wallets

import android.net.Uri
import eu.quamera.pia.PiaSDK
import eu.quamera.pia.checkCondition
import sdk.core.common.Token
import java.io.Serializable

/**
 * Lifecycle of the wallet app switch, holding references to the [WalletPaymentRegistration]
 * and the [PaymentProcess.WalletPayment] until they are used.
 */
internal class WalletAppLifecycle : Serializable {
    lateinit var registrationRef: Token<WalletPaymentRegistration>
    lateinit var paymentRef: Token<PaymentProcess.WalletPayment>
    var sdkShutdownRequested = false

    /**
     * The !! throws once paymentRef has been cleared, so read this only before either runnable has
     * run.
     */
    val walletPayment
        get() = paymentRef.getOrNull()!!

    /**
     * Registers the wallet URL callback at the stored [WalletPaymentRegistration] and releases the registration reference.
     */
    fun <T: AppSwitchActivity> attachActivity(appSwitchActivity: T) {
        val registration = registrationRef.getOrNull()
        // The safe call below still skips registration if checkCondition returns on null.
        checkCondition(registration != null, "Instance of WalletPaymentRegistration must not be null")
        registration?.registerCallback(object :
            WalletURLCallback {
            override fun onWalletURL(walletURL: Uri?) {
                val lifecycle = this@WalletAppLifecycle
                appSwitchActivity.runOnUiThread(if (walletURL != null) {
                    WalletUrlDeliverer().also { it.lifecycle = lifecycle; it.uri = walletURL; it.activity = appSwitchActivity }
                } else {
                    WalletErrorNotifier().also {
                        it.lifecycle = lifecycle; it.error = MobileWalletError.INVALID_WALLET_URL; it.activity = appSwitchActivity
                    }
                })
            }
        })
        // Released after registering, so a second attach finds no registration.
        registrationRef.invalidate()
    }

    /**
     * Finishes the app switch activity and reports the wallet error to the payment listener.
     */
    internal class WalletErrorNotifier : Runnable {
        lateinit var lifecycle: WalletAppLifecycle
        lateinit var error: MobileWalletError
        lateinit var activity: AppSwitchActivity

        override fun run() {
            // The activity is finished before the listener hears of the failure.
            activity.finish()
            lifecycle.walletPayment.listener.onFailure(lifecycle.walletPayment.wallet, error)
            if (lifecycle.sdkShutdownRequested) PiaSDK.shutdown()
            // Cleared last, because the listener call above reads walletPayment through this
            // reference; a second run would throw.
            lifecycle.paymentRef.invalidate()
        }
    }

    /**
     * Passes the wallet scheme and URL to the app switch activity.
     */
    internal class WalletUrlDeliverer : Runnable {
        lateinit var lifecycle: WalletAppLifecycle
        lateinit var uri: Uri
        lateinit var activity: AppSwitchActivity

        override fun run() {
            val walletIntentData = WalletIntentData(lifecycle.walletPayment.wallet.scheme, uri)
            activity.launchWallet(walletIntentData)
            // Cleared only after launching, because building the intent data reads walletPayment.
            lifecycle.paymentRef.invalidate()
        }
    }
}
