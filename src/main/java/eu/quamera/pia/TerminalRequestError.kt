package eu.quamera.pia

import android.net.Uri
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

@Keep
@Serializable
sealed class TerminalRequestError {
    /**
     * Error raised when a networking error occurs during the process.
     *
     * The error property holds the [Throwable] raised by the networking operation.
     */
    @Keep
    @Parcelize
    @Serializable
    data class Networking(val error: Throwable) : TerminalRequestError(), java.io.Serializable, Parcelable

    /**
     * Error raised when a bad request is returned from the API.
     */
    @Keep
    @Parcelize
    @Serializable
    data class BadRequest(val errorCode: Int, val rawResponse: String) : TerminalRequestError(), java.io.Serializable, Parcelable

    /**
     * Error raised when the API returned a payload containing an error.
     */
    @Keep
    @Parcelize
    @Serializable
    data class ResponseContainsError(val response: String) : TerminalRequestError(), java.io.Serializable, Parcelable

    /**
     * Error raised when the redirect URL returned by the API was not the expected one.
     */
    @Keep
    @Parcelize
    @Serializable
    data class UnrecognizedRedirectURL(
        val redirectURL: Uri,
        val expectedRedirectURL: String,
        private val rawResponse: String
    ) : TerminalRequestError(), java.io.Serializable, Parcelable
}
