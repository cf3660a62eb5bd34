package eu.quamera.pia

import android.util.Log

/**
 * Throws IllegalStateException with [message] when [condition] is false; [owner] names who checks.
 */
fun checkState(owner: Any, condition: Boolean, message: String) {
    check(condition) { "${owner.javaClass.simpleName}: $message" }
}

/**
 * Logs [message] as an error of [owner] when [condition] is false; the caller goes on.
 */
fun ensure(owner: Any, condition: Boolean, message: String) {
    if (!condition) Log.e(owner.javaClass.simpleName, message)
}

/**
 * Logs [message] as an error of the SDK when [condition] is false; the caller goes on.
 */
fun checkCondition(condition: Boolean, message: String) {
    if (!condition) Log.e("PiaSDK", message)
}
