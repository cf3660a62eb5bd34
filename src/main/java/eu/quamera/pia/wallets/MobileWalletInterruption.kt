package eu.quamera.pia.wallets

import kotlinx.serialization.Serializable

/**
 * The user returned to the app while the wallet was being launched.
 */
@Serializable
object MobileWalletInterruption : RedirectResult()
