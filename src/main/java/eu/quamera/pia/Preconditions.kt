package eu.quamera.pia

/**
 * Throws IllegalStateException with [message] when [condition] is false; [owner] names who checks.
 */
fun checkState(owner: Any, condition: Boolean, message: String) {
    check(condition) { "${owner.javaClass.simpleName}: $message" }
}
