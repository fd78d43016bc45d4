/*
 * fail never returns; it throws AssertionError with a fixed prefix.
 */
package failures

object Assertions {
    fun fail(message: String): Nothing = throw AssertionError("Internal assertion failed: $message")
}
