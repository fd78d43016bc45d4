package checks

import shared.Support

object Checks {
    fun wrapException(e: Exception): List<Any?> = Support.wrapError(e)

    fun checkNotNull(value: Any?): Any = value ?: throw NullPointerException("null reference")

    fun checkNotEmpty(value: String?): String =
        if (value.isNullOrEmpty()) throw IllegalArgumentException("empty or null string") else value
}
