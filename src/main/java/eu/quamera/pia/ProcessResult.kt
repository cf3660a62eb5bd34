package eu.quamera.pia

import eu.quamera.pia.card.RegistrationResponseCapture

/**
 * Outcome of a payment process, returned to the app through the process's activity result contract.
 * The transaction id is the one the process's registration reported, if any.
 */
sealed class ProcessResult<out T>(private val launcherInput: RegistrationResponseCapture?) : java.io.Serializable {

    val transactionID: String?
        get() = launcherInput?.transactionId

    class Success(launcherInput: RegistrationResponseCapture?) : ProcessResult<Nothing>(launcherInput)

    class Failure<out T>(launcherInput: RegistrationResponseCapture?, val processError: T) : ProcessResult<T>(launcherInput)

    class Cancellation(val reason: String, launcherInput: RegistrationResponseCapture?) : ProcessResult<Nothing>(launcherInput)
}
