package eu.quamera.pia.wallets

import android.net.Uri

/**
 * Interface that is used to represent app switch callback (e.g Vipps) inside [WalletPaymentRegistration.registerCallback] method.
 */
interface WalletURLCallback {
    /**
     * Hands the wallet URL the registration got to the app switch, which opens the wallet there; null
     * when there is none, which ends the switch with [MobileWalletError.INVALID_WALLET_URL].
     */
    fun onWalletURL(walletURL: Uri?)
}
