package eu.quamera.pia.data.exception

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * An error of a payment: its [code] and, where one was given, a [message].
 */
@Parcelize
data class PiaError @JvmOverloads constructor(val code: PiaErrorCode, val message: String? = null) : Parcelable
