package eu.quamera.pia

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.android.parcel.RawValue

/**
 * Why a PayPal process failed.
 */
sealed class PayPalError : PaymentErrorType, Parcelable, java.io.Serializable {

    /** The registration reported an error, or no transaction: the error it gave, if any. */
    @Parcelize
    data class RegistrationResponse(val registrationError: Parcelable?) : PayPalError()

    /** PayPal's page ended on an error. */
    @Parcelize
    data class Webview(val webviewError: WebviewError) : PayPalError()

    /** The request to the payment terminal failed. */
    @Parcelize
    data class TerminalRequest<T : TerminalRequestError>(val terminalRequestError: @RawValue T) : PayPalError()
}
