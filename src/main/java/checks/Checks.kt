/*
 * Thin helpers: error wrapping and the non-empty check go to Support and Validation, and
 * checkNotNull throws on null.
 */
package checks

import shared.Support
import util.Validation

object Checks {
    fun wrapException(e: Exception): List<Any?> = Support.wrapError(e)

    fun checkNotNull(value: Any?): Any = value ?: throw NullPointerException("null reference")

    fun checkNotEmpty(value: String?) = Validation.checkNotEmpty(value)
}
