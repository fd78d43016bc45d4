// Stand-in for the sign-in SDK's resolver of a second-factor sign-in: app name [c], user [e], session [b].
package com.google.firebase.auth.internal

import com.google.firebase.auth.MultiFactorResolver
import com.google.firebase.auth.MultiFactorSession

class zzaj(@JvmField val c: String, @JvmField val e: Any?, @JvmField val b: MultiFactorSession) : MultiFactorResolver()
