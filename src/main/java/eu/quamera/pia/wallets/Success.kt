package eu.quamera.pia.wallets

/**
 * Successful [Result] holding a value.
 */
data class Success<T>
/**
 * The internal constructor lets outside callers receive Success values but never create them.
 */
internal constructor(val value: T) : Result<T, Nothing>()
