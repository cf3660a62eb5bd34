package eu.quamera.pia.card

import android.net.Uri
import android.os.Parcelable

/**
 * Wrapped by RegistrationResponseCapture, only one of these methods may run per registration.
 */
interface TransactionCallback {
    /**
     * Callback which gets executed on successfully redirect during card registration
     *
     * @param transactionID TransactionID
     * @param redirectURL Redirect URL
     */
    fun onRedirect(transactionID: String, redirectURL: Uri)

    /**
     * Callback which gets executed should error occurs during the card registration
     */
    fun onError(error: Parcelable?)
}
