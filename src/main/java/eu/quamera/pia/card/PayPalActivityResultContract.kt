/*
 * Binds PayPalActivityLauncherInput and ProcessResult<PayPalError> to PayPalActivity, with a
 * lambda that maps its argument to a ProcessResult.Cancellation.
 */
package eu.quamera.pia.card

import eu.quamera.pia.PayPalError
import eu.quamera.pia.ProcessResult
import eu.quamera.pia.ui.webview.PayPalActivity
import sdk.core.common.AppLog

class PayPalActivityResultContract : AppLog<PayPalActivityLauncherInput, ProcessResult<PayPalError>, PayPalActivity>(
    PayPalActivity::class.java, { ProcessResult.Cancellation("", it) }) {

    companion object
}
