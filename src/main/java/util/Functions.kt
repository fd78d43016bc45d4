/*
 * Untyped one-method interfaces: one maps a value, the other supplies one.
 */
package util

interface ValueFunction {
    fun apply(value: Any?): Any?
}

interface ValueSupplier {
    fun get(): Any?
}
