package eu.quamera.pia.wallets

import kotlinx.serialization.Serializable

/**
 * The activity switch succeeded.
 */
@Serializable
object MobileWalletSuccess : RedirectResult()
