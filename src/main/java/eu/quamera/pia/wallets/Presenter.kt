/*
 * Presenter is held by WalletPayment and compared in its equals.
 */
package eu.quamera.pia.wallets

class Presenter
