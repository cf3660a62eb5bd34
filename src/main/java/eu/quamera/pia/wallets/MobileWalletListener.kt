package eu.quamera.pia.wallets

/**
 * A listener to receive the [RedirectResult] received from the launch of a [MobileWallet]
 * @see MobileWalletError
 * @see RedirectResult
 */
interface MobileWalletListener {
	/**
	 * Each call names the wallet whose launch produced the result.
	 */
	fun onInterruption(wallet: MobileWallet)
	fun onSuccess(wallet: MobileWallet)
	fun onFailure(wallet: MobileWallet, error: MobileWalletError)
}
