package eu.quamera.pia.wallets

import kotlinx.serialization.Serializable

/**
 * The activity switch failed with a [MobileWalletError].
 */
@Serializable
data class MobileWalletFailure(val error: MobileWalletError) : RedirectResult()
