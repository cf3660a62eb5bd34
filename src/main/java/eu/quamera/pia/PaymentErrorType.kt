package eu.quamera.pia

/**
 * Marks the errors a payment process can end with, the error of a [ProcessResult.Failure].
 */
interface PaymentErrorType
