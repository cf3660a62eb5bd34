package eu.quamera.pia.card

import android.util.Pair

import eu.quamera.pia.PiaSDK
import eu.quamera.pia.data.model.MerchantInfo

import kotlinx.serialization.Serializable

/**
 * Holds the identifying details of the merchant.
 *
 * - [merchantID] is the merchant identifier.
 * - [environment] is the [PiaSDK.Environment] to use.
 *
 * Optional settings:
 * @param isTest Run in test mode. Defaults to true when [environment] is [PiaSDK.Environment.TEST].
 */
@Serializable
data class MerchantDetails
    /**
     * Internal, so outside code uses the Pair constructor, which always takes the default
     * [isTest]: true only for TEST.
     */
    internal constructor(
        internal val merchantID: String,
        internal val environment: PiaSDK.Environment,
        internal val isTest: Boolean = environment == PiaSDK.Environment.TEST
    ): java.io.Serializable {

    /**
     * @param merchantIDAndEnvironmentPair [Pair] of [merchantID] and [environment]
     */
    constructor(merchantIDAndEnvironmentPair: Pair<String, PiaSDK.Environment>):
            this(
                merchantIDAndEnvironmentPair.first,
                merchantIDAndEnvironmentPair.second,
            )
}

/** The merchant as the terminal requests name it, for the Java screens. */
fun MerchantDetails.toMerchantInfo(): MerchantInfo = MerchantInfo(merchantID)

/** Whether the merchant works against the test server, for the Java screens. */
fun MerchantDetails.isTestMode(): Boolean = isTest
