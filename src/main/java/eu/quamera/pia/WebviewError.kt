/*
 * Defines a closed set of webview error cases, each a data class carrying URL strings; the base
 * class supplies java.io.Serializable, while each case adds Parcelable through Parcelize and
 * kotlinx serialization.
 */
package eu.quamera.pia

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

@Keep
sealed class WebviewError : Serializable {
    @Keep
    @Parcelize
    @kotlinx.serialization.Serializable
    data class UnknownRedirectURL(val webviewRedirectURL: String) : WebviewError(), Parcelable

    /**
     * Unlike the other cases, carries two URL strings rather than one.
     */
    @Keep
    @Parcelize
    @kotlinx.serialization.Serializable
    data class RedirectWithCancellation(
        val webviewRedirectURL: String,
        val cancellationRedirectURL: String
    ) : WebviewError(), Parcelable

    @Keep
    @Parcelize
    @kotlinx.serialization.Serializable
    data class RedirectURLWithUnrecognizedResponseCode(val webviewRedirectURL: String) : WebviewError(), Parcelable

    @Keep
    @Parcelize
    @kotlinx.serialization.Serializable
    data class TerminalResponseMissingRedirectURL(val redirectURL: String) : WebviewError(), Parcelable
}
