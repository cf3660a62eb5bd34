package eu.quamera.pia.wallets

/**
 * Interface representing registration of wallet payments.
 */
interface WalletPaymentRegistration {
    /**
     * Registers the callback receiving the wallet URL.
     *
     * @param callbackWithWalletURL - represents URL callback responsible for accepting URL supplied from wallet API (Vipps/Swish/MobilePay).
     */
    fun registerCallback(callbackWithWalletURL: WalletURLCallback)
}
