package eu.quamera.pia

import android.os.Parcelable

/**
 * Why a card process failed.
 */
sealed class CardProcessError : Parcelable
