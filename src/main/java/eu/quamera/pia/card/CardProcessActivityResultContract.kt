/*
 * Binds the launcher input and result types to PiaActivity, with a lambda that builds a
 * Cancellation from its argument and UNEXPECTED_ERROR_MESSAGE.
 */
package eu.quamera.pia.card

import sdk.core.common.AppLog
import eu.quamera.pia.CardProcessError
import eu.quamera.pia.ProcessResult
import eu.quamera.pia.ui.main.PiaActivity

internal class CardProcessActivityResultContract: AppLog<CardProcessActivityLauncherInput, ProcessResult<out CardProcessError>, eu.quamera.pia.ui.main.PiaActivity>(
    PiaActivity::class.java,
    { ProcessResult.Cancellation(UNEXPECTED_ERROR_MESSAGE, it) }
) {
    companion object {
        private const val UNEXPECTED_ERROR_MESSAGE = ""
    }
}
