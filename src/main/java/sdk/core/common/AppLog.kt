package sdk.core.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * Activity result contract of a payment process: starts [activityClass] with the launcher input, and
 * reads the process result it finishes with. When it finishes without one, [noResult] builds the
 * result from the last input.
 */
open class AppLog<I : java.io.Serializable, O, A : Activity>(
    private val activityClass: Class<A>,
    private val noResult: (I?) -> O
) : ActivityResultContract<I, O>() {
    private var input: I? = null

    override fun createIntent(context: Context, input: I): Intent {
        this.input = input
        return Intent(context, activityClass).putExtra(LAUNCHER_INPUT_INTENT_KEY, input)
    }

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun parseResult(resultCode: Int, intent: Intent?): O =
        intent?.getSerializableExtra(PROCESS_RESULT_INTENT_KEY) as O? ?: noResult(input)

    companion object {
        const val LAUNCHER_INPUT_INTENT_KEY = "launcherInput"
        const val PROCESS_RESULT_INTENT_KEY = "PROCESS_RESULT_INTENT_KEY"
    }
}
