package eu.quamera.pia.wallets

/**
 * Interface that is used to represent app switch callback (e.g Vipps) inside [WalletPaymentRegistration.registerCallback] method.
 */
interface WalletURLCallback
