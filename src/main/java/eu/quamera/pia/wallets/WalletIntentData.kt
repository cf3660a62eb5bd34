/*
 * Wallet scheme and URL handed to the app switch activity.
 */
package eu.quamera.pia.wallets

import android.net.Uri
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
internal data class WalletIntentData(val scheme: String, val walletURL: Uri) : Parcelable
