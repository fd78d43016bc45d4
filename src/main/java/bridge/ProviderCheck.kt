/*
 * Returns a provider's value unchanged, and throws NullPointerException when it is null.
 */
package bridge

object ProviderCheck {
    fun check(value: Any?): Any = value ?: throw NullPointerException("Provider gave null")
}
