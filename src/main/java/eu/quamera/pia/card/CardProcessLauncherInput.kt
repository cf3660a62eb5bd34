/*
 * Launcher input contract: a card process, its CVC flag, registration, and an optional parcelable
 * form.
 */
package eu.quamera.pia.card

import android.os.Parcelable

import java.io.Serializable

internal sealed interface CardProcessLauncherInput: Serializable {
    val cardProcess: CardProcess
    val isCVCRequired: Boolean
    fun register(shouldStoreCard: Boolean, transactionCallback: TransactionCallback)
    fun toParcelable(): Parcelable?
}
