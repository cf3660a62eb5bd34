package eu.quamera.pia.wallets

/**
 * error codes used for the [MobileWalletFailure]
 * You can retrieve some info about the failure by inspecting [description]
 * or extracting the underlying [data] and casting to the proper known type.
 */

enum class MobileWalletError(
	var description: String,
	var data: Any?
) {
	/**
	 * The wallet URL is invalid
	 */
	INVALID_WALLET_URL("The wallet URL is invalid", null),

	/**
	 * If there is no app installed for that wallet on the device
	 */
	WALLET_APP_NOT_FOUND("The wallet app was not found", null),

	/**
	 * If loading the wallet url failed or an error response was received
	 */
	NETWORK_ERROR("Network error", null)
}
