/*
 * A handler that receives a provider, and a functional provider interface.
 */
package inject

interface DeferredHandler {
    fun handle(provider: DeferredProvider)
}

fun interface DeferredProvider {
    fun get(): Any?
}
