@file:JvmName("PiASDKKt")

package eu.quamera.pia.wallets

import android.app.Activity
import android.content.Context
import android.content.Intent
import eu.quamera.pia.PiaSDK
import sdk.core.common.Token
import java.lang.ref.WeakReference

/**
 * Starts the app switch of [payment] from [activity]: the wallet's screen registers the payment
 * through [registration], opens the wallet at the URL the registration hands back, and tells the
 * payment's listener how the switch ended. The payment's redirect receiver activity, if set, is
 * started with the result instead when the listener is gone by then.
 */
fun launchWalletPayment(activity: Activity, payment: PaymentProcess.WalletPayment, registration: WalletPaymentRegistration) {
    PiaSDK.initSdk(activity)
    val listener = WeakReference(payment.listener)
    HostApp.listenerReference = listener
    payment.redirectReceiverActivityClass?.let {
        activity.getSharedPreferences(activity.packageName, Context.MODE_PRIVATE).edit()
            .putString(payment.wallet.scheme, it.name).apply()
    }
    val receiver = MobileWalletResultReceiver().also { it.wallet = payment.wallet; it.listenerReference = listener }
    val lifecycle = WalletAppLifecycle().also { it.registrationRef = Token(registration); it.paymentRef = Token(payment) }
    val screen = when (payment.wallet) {
        MobileWallet.MOBILEPAY -> MobilepayActivity::class.java
        MobileWallet.SWISH -> SwishActivity::class.java
        MobileWallet.VIPPS -> VippsActivity::class.java
        MobileWallet.VIPPS_TEST -> VippsTestActivity::class.java
    }
    activity.startActivity(Intent(activity, screen)
        .putExtra(getResultReceiverKey(), receiver)
        .putExtra(getWalletAppLifecycleKey(), lifecycle))
}
