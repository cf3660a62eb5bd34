package eu.quamera.pia

import android.os.Parcelable

/**
 * Why a Paytrail process failed.
 */
sealed class PaytrailError : PaymentErrorType, Parcelable, java.io.Serializable
