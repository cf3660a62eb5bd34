package eu.quamera.pia

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Why a Paytrail process failed.
 */
sealed class PaytrailError : PaymentErrorType, Parcelable, java.io.Serializable {

    /** The registration reported an error, or no transaction: the error it gave, if any. */
    @Parcelize
    data class RegistrationResponse(val registrationError: Parcelable?) : PaytrailError()

    /** The terminal's page ended on an error. */
    @Parcelize
    data class Webview(val webviewError: WebviewError) : PaytrailError()
}
