/*
 * Holds a card process and its CVC flag; register wraps the caller's callback, passes it to the
 * registration handle of the process when one is present, then invalidates that handle.
 */
package eu.quamera.pia.card

import kotlinx.serialization.Serializable

@Serializable
internal data class CardProcessActivityLauncherInput(override val cardProcess: CardProcess,
                                                override val isCVCRequired: Boolean): RegistrationResponseCapture(),
    CardProcessLauncherInput {
    override fun register(shouldStoreCard: Boolean, transactionCallback: TransactionCallback) {

        val callback = captureResponse.invoke(transactionCallback)
        // Only a card payment forwards shouldStoreCard; the other two kinds register with the
        // callback alone.
        when (cardProcess) {
            is CardProcess.CardPayment -> {
                cardProcess.paymentRegistration.getOrNull()?.run {
                    register(shouldStoreCard, callback)
                }
            }

            is CardProcess.CardTokenization -> {
                cardProcess.paymentRegistration.getOrNull()?.run {
                    register(callback)
                }
            }

            is CardProcess.TokenizedCardPayment -> {
                cardProcess.paymentRegistration.getOrNull()?.run {
                    register(callback)
                }
            }
        }?.exhaustive()
        // Runs in every case, including when getOrNull returned null and nothing was registered.
        cardProcess.paymentRegistration.invalidate()
    }
}
