package eu.quamera.pia

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Why a PayPal process failed.
 */
sealed class PayPalError : PaymentErrorType, Parcelable, java.io.Serializable {

    /** The registration reported an error, or no transaction: the error it gave, if any. */
    @Parcelize
    data class RegistrationResponse(val registrationError: Parcelable?) : PayPalError()
}
