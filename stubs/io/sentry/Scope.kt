// Stand-ins for the crash-report SDK's scope, session, span context, observer and scope callbacks.
package io.sentry

import io.sentry.protocol.c_2
import io.sentry.protocol.t_2
import io.sentry.util.a_2
import java.util.Date
import java.util.Random
import tracing.ContextHolder

interface o0_2

interface j2_2

interface l2_2 {
    fun g(scope: o0_2)
}

interface y3_2 {
    fun b(context: ContextHolder)
}

class k2_2(@JvmField val l: v3_2) : o0_2 {
    @JvmField var s = ContextHolder(14)
    @JvmField var e: String? = null
    @JvmField val q = c_2()
    @JvmField var m: e4_2? = null
    @JvmField var r: t_2? = null

    constructor(scope: k2_2) : this(scope.l) {
        s = scope.s
        e = scope.e
        q.putAll(scope.q)
        m = scope.m
        r = scope.r
    }

    /** Sets the replay id. */
    fun b(replayId: t_2?) {
        r = replayId
    }

    /** Hands [callback] the current transaction name. */
    fun f(callback: a_2) = callback.accept(e)
}

/** A session and its start date. */
class e4_2(@JvmField val a: Date?)

class u4_2 {
    @JvmField val a = Random().nextLong()
}

class s4_2(@JvmField val a: t_2, @JvmField val b: u4_2, @JvmField val c: String, @JvmField val d: u4_2?, @JvmField val e: Any?) {
    @JvmField var v: String? = null
}

interface p0_2 {
    fun b(spanContext: s4_2, scope: o0_2) {}

    fun k(contexts: c_2) {}
}
