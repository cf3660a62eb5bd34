package eu.quamera.pia

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.android.parcel.RawValue

/**
 * Why a card process failed. Each case is Parcelable and, like the [ProcessResult] that carries it,
 * java.io.Serializable.
 */
sealed class CardProcessError : PaymentErrorType, Parcelable, java.io.Serializable {

    /** The terminal asked for 3-D Secure without the page to show. */
    @Parcelize
    data class Missing3DSHtml(val html: String?) : CardProcessError()

    /** The 3-D Secure page ended on an error. */
    @Parcelize
    data class ThreeDSWebview(val webviewError: WebviewError) : CardProcessError()

    /** The registration reported an error, or no transaction: the error it gave, if any. */
    @Parcelize
    data class RegistrationResponse(val registrationError: Parcelable?) : CardProcessError()

    /** The request to the payment terminal failed. */
    @Parcelize
    data class TerminalRequest<T : TerminalRequestError>(val terminalRequestError: @RawValue T) : CardProcessError()
}
