/*
 * Stores the one outcome of a payment registration, either the redirect's transaction id or the
 * reported error. Subclasses pass their callback through captureResponse, so the result is saved
 * here before the caller sees it.
 */
package eu.quamera.pia.card

import android.net.Uri
import android.os.Parcelable
import eu.quamera.pia.checkState
import kotlinx.serialization.Serializable

@Serializable
abstract class RegistrationResponseCapture : java.io.Serializable {
    /**
     * Written only by onRedirect, because the setter is private.
     */
    internal var transactionId: String? = null
        private set
    internal var error: Parcelable? = null
        private set

    /** The error the registration reported, if any. */
    fun toParcelable(): Parcelable? = error

    // Wraps a callback so that its single result is recorded here; a second call fails the check.
    val captureResponse: (TransactionCallback) -> TransactionCallback = { callback: TransactionCallback ->
        object : TransactionCallback {
            override fun onRedirect(transactionID: String, redirectURL: Uri) {
                // The check runs before the field is set, so a repeated or mixed call fails
                // without overwriting the first result.
                checkState(this, transactionId == null && this@RegistrationResponseCapture.error == null, "Callback must be called only once")
                transactionId = transactionID
                callback.onRedirect(transactionID, redirectURL)
            }

            override fun onError(error: Parcelable?) {
                checkState(this, transactionId == null && this@RegistrationResponseCapture.error == null, "Callback must be called only once")
                // Qualified with the outer class, because the parameter has the same name.
                this@RegistrationResponseCapture.error = error
                callback.onError(error)
            }
        }
    }
}
