/*
 * Second-factor assertions for phone and TOTP, each fixing its factor id as "phone" or "totp".
 * Also a sign-in callback in which each call overwrites the result stored by the call before it.
 */
package mfa

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthCredential

/** Told of each sign-in; keeps its result as the auth's signed-in user. */
class AuthCallback(private val auth: FirebaseAuth) {
    fun onSignIn(result: Any?) {
        auth.f = result
    }
}

abstract class SecondFactorAssertion(@JvmField val factorId: String)

class PhoneSecondFactorAssertion(val credential: PhoneAuthCredential) : SecondFactorAssertion("phone")

class TotpSecondFactorAssertion(val oneTimePassword: String) : SecondFactorAssertion("totp")
