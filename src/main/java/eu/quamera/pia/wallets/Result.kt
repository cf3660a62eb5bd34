package eu.quamera.pia.wallets

/**
 * Result type representing success or failure.
 */
sealed class Result<out Success, out Failure>
