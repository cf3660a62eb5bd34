package eu.quamera.pia.data.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A saved (tokenized) card as the token card screen shows it.
 */
@Parcelize
data class TokenCardInfo(
    val token: String,
    val scheme: SchemeType,
    val expiryDate: String,
    val isCVCMandatory: Boolean,
    val customSchemeImageResourceID: Int?,
    /** Whether paying without the security code first asks for the device's screen lock credential. */
    val isDeviceCredentialRequired: Boolean = false
) : Parcelable
