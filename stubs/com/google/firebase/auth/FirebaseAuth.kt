// Stand-in for the sign-in SDK's auth entry point, its second-factor backend and its credentials.
package com.google.firebase.auth

import auth.AuthTokenSource
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import mfa.AuthCallback
import mfa.SecondFactorAssertion
import platform.AppHandle

/** One per app: [e] backend, [k] tenant id, [c] token listeners, [f] the signed-in result. */
class FirebaseAuth(@JvmField val a: AppHandle) : AuthTokenSource {
    @JvmField val e = AuthBackend()
    @JvmField var k: String? = null
    @JvmField val c = ArrayList<Any?>()
    @JvmField var f: Any? = null
    private val refresher = TokenRefresher()

    fun s() = refresher

    companion object {
        private val instances = HashMap<String, FirebaseAuth>()

        @JvmStatic
        fun getInstance(app: AppHandle) = synchronized(instances) { instances.getOrPut(app.name) { FirebaseAuth(app) } }
    }
}

/** Refreshes tokens ahead of expiry while anyone listens. */
class TokenRefresher {
    @JvmField var active = false

    fun a(count: Int) {
        active = count > 0
    }
}

/** Signs second factors in at once: the result names the factor and the session. */
class AuthBackend {
    fun zza(app: AppHandle, user: Any?, assertion: SecondFactorAssertion, sessionId: String, callback: AuthCallback) =
        signIn(assertion, sessionId, callback)

    fun zza(app: AppHandle, user: Any?, assertion: SecondFactorAssertion, sessionId: String, tenantId: String?, callback: AuthCallback) =
        signIn(assertion, sessionId, callback)

    private fun signIn(assertion: SecondFactorAssertion, sessionId: String, callback: AuthCallback): Task<Any?> {
        val result = SignInResult(assertion.factorId, sessionId)
        callback.onSignIn(result)
        return Tasks.forResult(result)
    }
}

class SignInResult(@JvmField val factorId: String, @JvmField val sessionId: String)

abstract class MultiFactorResolver

class MultiFactorSession(@JvmField val b: String)

class PhoneAuthCredential(val verificationId: String, val smsCode: String) {
    companion object {
        @JvmStatic
        fun k(id: String, code: String) = PhoneAuthCredential(id, code)
    }
}
