/*
 * Holds a token listener, an optional AuthTokenSource and a counter that onProviderReady raises by
 * one.
 */
package credentials

import auth.AuthTokenSource

class AuthCredentialsSource(@JvmField val tokenListener: Any?) {
    @JvmField var authProvider: AuthTokenSource? = null
    @JvmField var tokenCounter = 0

    /** A new provider makes token requests begun before it stale. */
    fun onProviderReady() {
        tokenCounter++
    }
}
