/*
 * Holds the error side of a Result; its success type is Nothing.
 */
package eu.quamera.pia.wallets

internal data class Failure<E>(val error: E) : Result<Nothing, E>()
