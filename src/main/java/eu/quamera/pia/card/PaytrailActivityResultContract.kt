/*
 * Binds PaytrailActivityLauncherInput and ProcessResult<PaytrailError> to PaytrailActivity, with a
 * lambda that maps its argument to a ProcessResult.Cancellation.
 */
package eu.quamera.pia.card

import eu.quamera.pia.PaytrailError
import eu.quamera.pia.ProcessResult
import eu.quamera.pia.ui.webview.PaytrailActivity
import sdk.core.common.AppLog

class PaytrailActivityResultContract : AppLog<PaytrailActivityLauncherInput, ProcessResult<PaytrailError>, PaytrailActivity>(
    PaytrailActivity::class.java, { ProcessResult.Cancellation("", it) }) {

    companion object
}
