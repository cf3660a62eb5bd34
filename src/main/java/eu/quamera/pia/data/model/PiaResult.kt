package eu.quamera.pia.data.model

import android.os.Parcelable
import eu.quamera.pia.data.exception.PiaError
import kotlinx.android.parcel.Parcelize

/**
 * The outcome of a payment screen: whether it succeeded, and the error when it did not.
 */
@Parcelize
data class PiaResult @JvmOverloads constructor(val isSuccess: Boolean, private var error: PiaError? = null) : Parcelable {

    /** Sets the error the result carries. */
    fun setError(error: PiaError?) {
        this.error = error
    }
}
